/*
 * Drives the iframe player by loading a generated HTML page into a WebView and sending commands as
 * javascript: URLs through run(). Commands are fire-and-forget: state changes come back later
 * through Bridge, which posts them to handler, and onPlayerState turns them into MusicPlayer
 * notifications. Position and duration are mirrored in fields refreshed by a once-per-second poll
 * in the page, so getters never query the page. The call order is setDataSource, prepareAsync,
 * wait for onPrepared, then start; commands sent before the page's player object exists are
 * ignored by run().
 */
package com.free.music.lite.player.youtube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.free.music.lite.player.MusicPlayer;

/**
 * Plays a YouTube video, given by its id, with YouTube's iframe player inside a WebView. The page
 * reports back through a JavaScript interface; its callbacks are handed to the main thread.
 * Building the WebView throws a RuntimeException on devices without one.
 */
public class YoutubePlayer extends MusicPlayer {

    /**
     * Serves both as the base URL of the loaded page and as the host of the iframe_api script.
     */
    private static final String BASE_URL = "https://www.youtube.com";

    // iframe player states
    private static final int YT_ENDED = 0;
    private static final int YT_PLAYING = 1;
    private static final int YT_PAUSED = 2;
    private static final int YT_BUFFERING = 3;
    // iframe error: the video was removed or does not exist
    private static final int YT_ERROR_NOT_FOUND = 100;

    /**
     * Null after destroy(); every method that uses it checks for that.
     */
    private WebView webView;
    private String videoId;
    private boolean looping;
    /**
     * Together with playing, this keeps repeated state reports from firing the same notification
     * twice.
     */
    private boolean buffering;
    private boolean playing;
    /**
     * Milliseconds, updated by seekTo and by the page's progress poll.
     */
    private int position;
    private int duration;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public YoutubePlayer(Context context) {
        // The application context outlives any screen that built the player; the passed context is
        // used only when getApplicationContext() returns null.
        webView = new WebView(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets start() begin playback from code without a user tap; the setting exists only
            // from API 17.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebChromeClient(new WebChromeClient());
        // The page reaches the Bridge methods through this global name; destroy() removes it.
        webView.addJavascriptInterface(new Bridge(), "YoutubeBridge");
    }

    @Override
    public void setDataSource(String videoId) {
        // Only stored; the page is built from it in prepareAsync.
        this.videoId = videoId;
    }

    /** Loads the iframe player with the video cued; onPrepared follows once the player is ready. */
    @Override
    public void prepareAsync() {
        // Clears the mirrored state of any earlier video before the new page loads.
        position = 0;
        duration = 0;
        playing = false;
        buffering = false;
        webView.loadDataWithBaseURL(BASE_URL, buildPage(videoId), "text/html", "utf-8", null);
    }

    /**
     * The page creates the player once the iframe API calls onYouTubeIframeAPIReady, reports ready
     * with the duration, forwards state changes and errors, and polls every 1000 ms; seconds
     * become milliseconds and the loaded fraction a percent, so a current time of 12.3456 s gives
     * 12346 and a fraction of 0.42 gives 42.
     */
    private static String buildPage(String videoId) {
        return "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}"
                + "#player{width:100%;height:100%}</style></head><body><div id=\"player\"></div>"
                + "<script src=\"" + BASE_URL + "/iframe_api\"></script><script>"
                + "var player;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
                + "videoId:'" + escape(videoId) + "',"
                + "playerVars:{autoplay:0,controls:0,playsinline:1,rel:0,showinfo:0,modestbranding:1,iv_load_policy:3},"
                + "events:{"
                + "onReady:function(e){YoutubeBridge.onReady(Math.round(player.getDuration()*1000));},"
                + "onStateChange:function(e){YoutubeBridge.onStateChange(e.data);},"
                + "onError:function(e){YoutubeBridge.onError(e.data);}}});"
                + "setInterval(function(){if(player&&player.getCurrentTime){"
                + "YoutubeBridge.onProgress(Math.round(player.getCurrentTime()*1000),"
                + "Math.round(player.getDuration()*1000),Math.round(player.getVideoLoadedFraction()*100));}},1000);}"
                + "</script></body></html>";
    }

    private static String escape(String value) {
        // Backslashes are doubled first so the ones added before quotes are not doubled again: a'b
        // becomes a\'b. Dropping '<' keeps a value from closing the script tag. A null id gives an
        // empty string.
        return value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "");
    }

    private void run(String script) {
        if (webView != null) {
            // The guard in the script makes a command a no-op until the iframe player has been
            // created.
            webView.loadUrl("javascript:if(player&&player.playVideo){" + script + "}");
        }
    }

    @Override
    public void start() {
        // Progress starts only when the page later reports the playing state.
        run("player.playVideo();");
    }

    @Override
    public void pause() {
        // The paused state is notified only when the page reports it.
        run("player.pauseVideo();");
    }

    @Override
    public void stop() {
        stopProgress();
        playing = false;
        run("player.stopVideo();");
    }

    @Override
    public void reset() {
        stopProgress();
        playing = false;
        // A later prepareAsync without setDataSource builds a page with an empty video id.
        videoId = null;
        position = 0;
        duration = 0;
        if (webView != null) {
            // Unloading the page stops the iframe player; prepareAsync loads a new one.
            webView.loadUrl("about:blank");
        }
    }

    @Override
    public void release() {
        destroy();
    }

    public void destroy() {
        stopProgress();
        if (webView != null) {
            hideView();
            // Detached from its container before the interface is removed and the WebView
            // destroyed.
            webView.removeJavascriptInterface("YoutubeBridge");
            webView.destroy();
            // Later calls see null and skip the WebView.
            webView = null;
        }
    }

    @Override
    public void seekTo(int position) {
        // Stored at once so getCurrentPosition shows the target before the next poll.
        this.position = position;
        // Milliseconds become seconds: 90500 gives 90.5; true lets the player fetch data beyond
        // what is buffered.
        run("player.seekTo(" + (position / 1000f) + ",true);");
        // Reported at once, without waiting for the page to finish seeking.
        notifySeekComplete();
    }

    @Override
    public int getCurrentPosition() {
        // Can lag playback by up to a second, the poll interval.
        return position;
    }

    @Override
    public int getDuration() {
        // 0 until onReady or a poll reports a positive duration.
        return duration;
    }

    @Override
    public void setLooping(boolean looping) {
        // Only read when the page reports the ended state.
        this.looping = looping;
    }

    @Override
    public int getSessionId() {
        // There is no audio session to report, so 0 is returned.
        return 0;
    }

    @Override
    public void setLevel(float level) {
        // The 0 to 1 level becomes the iframe player's 0 to 100 scale: 0.75 gives 75.
        run("player.setVolume(" + Math.round(level * 100) + ");");
    }

    @Override
    public void attachView(ViewGroup container, boolean active) {
        // An inactive or null container changes nothing; the WebView stays where it is.
        if (webView == null || container == null || !active) {
            return;
        }
        // A view can have only one parent, so it is removed from the old container before being
        // added to this one.
        if (webView.getParent() != container) {
            hideView();
            container.addView(webView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void hideView() {
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    private void onPlayerState(int state) {
        // Any state other than buffering ends a buffering spell, so the end notice fires before
        // the new state is handled.
        if (state != YT_BUFFERING && buffering) {
            buffering = false;
            notifyInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        }
        switch (state) {
            case YT_PLAYING:
                // The page can report the playing state more than once; progress starts only on
                // the first.
                if (!playing) {
                    playing = true;
                    startProgress();
                }
                break;
            case YT_PAUSED:
                if (playing) {
                    playing = false;
                    stopProgress();
                    notifyStateChanged(STATE_PAUSED);
                }
                break;
            case YT_BUFFERING:
                if (!buffering) {
                    buffering = true;
                    notifyInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                }
                break;
            case YT_ENDED:
                playing = false;
                // With looping on, the video restarts: seekTo(0) also reports a seek completion,
                // and the next playing report starts progress again because playing was cleared.
                if (looping) {
                    seekTo(0);
                    start();
                } else {
                    notifyCompletion();
                }
                break;
            default:
                break;
        }
    }

    /** Called by the page on a binder thread. */
    private class Bridge {
        /**
         * The page calls these methods off the main thread; each one posts its work to handler
         * rather than touching the fields directly.
         */
        @JavascriptInterface
        public void onReady(final int durationMs) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A negative duration from the page becomes 0.
                    duration = Math.max(durationMs, 0);
                    notifyPrepared();
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(final int state) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPlayerState(state);
                }
            });
        }

        @JavascriptInterface
        public void onError(final int code) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Playback is marked stopped before the error is reported.
                    playing = false;
                    // a removed video is reported like a missing file, so the track is dropped
                    notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN,
                            code == YT_ERROR_NOT_FOUND ? MediaPlayer.MEDIA_ERROR_UNSUPPORTED : code);
                }
            });
        }

        @JavascriptInterface
        public void onProgress(final int positionMs, final int durationMs, final int loadedPercent) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A negative position from the page becomes 0.
                    position = Math.max(positionMs, 0);
                    // A poll made before metadata arrives reports 0, which would otherwise wipe
                    // the duration from onReady.
                    if (durationMs > 0) {
                        duration = durationMs;
                    }
                    // The loaded percent of the video is passed on as the buffering percent.
                    notifyBufferingUpdate(loadedPercent);
                }
            });
        }
    }
}
