/*
 * Wraps one lazily built MediaPlayer behind the MusicPlayer interface: setDataSource, prepareAsync
 * or start create and configure it on first use, the transport methods forward to it, and every
 * MediaPlayer callback is passed on to the matching notify method. While no core exists, including
 * after release(), the other methods skip it or return 0. In video mode a SurfaceView is put into
 * the current container, and its surface reaches the core either at prepareAsync, if already
 * valid, or later through surfaceCreated; hideView and surfaceDestroyed detach it again.
 */
package com.free.music.lite.player.local;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.free.music.lite.player.MusicPlayer;

import java.io.IOException;

/**
 * Plays files and stream URLs through android.media.MediaPlayer. In video mode the picture is
 * drawn on a SurfaceView placed in the video container.
 */
public class LocalPlayer extends MusicPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

    /**
     * Kept for setWakeMode, which each newly built core needs.
     */
    private final Context context;
    private MediaPlayer core;
    private ViewGroup videoContainer;
    private SurfaceView surfaceView;
    /**
     * Read by prepareAsync and attachView; when false no SurfaceView is ever created.
     */
    private boolean videoMode;
    /**
     * Stored here as well so a value set before the core exists is applied when ensureCore builds
     * it.
     */
    private boolean looping;

    public LocalPlayer(Context context) {
        // The application context outlives any screen that built the player; the passed context is
        // used only when getApplicationContext() returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The MediaPlayer behind this player. It is made when a data source is set, so it is null
     * for a player that has played nothing yet and again after release().
     */
    public MediaPlayer getCore() {
        return core;
    }

    /**
     * Builds and configures the core only when none exists, so repeated calls return the same
     * instance until release() clears it.
     */
    private MediaPlayer ensureCore() {
        if (core == null) {
            core = new MediaPlayer();
            core.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            core.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            core.setLooping(looping);
            core.setOnPreparedListener(this);
            core.setOnCompletionListener(this);
            core.setOnErrorListener(this);
            core.setOnInfoListener(this);
            core.setOnSeekCompleteListener(this);
            core.setOnBufferingUpdateListener(this);
            core.setOnVideoSizeChangedListener(this);
        }
        return core;
    }

    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    public void setVideoContainer(ViewGroup videoContainer) {
        this.videoContainer = videoContainer;
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        // MediaPlayer accepts a data source only in its idle state, so a core that already has one
        // needs reset() before this call.
        ensureCore().setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        MediaPlayer player = ensureCore();
        // The surface may not be ready yet; if it is not valid now, surfaceCreated attaches it
        // once it is.
        if (videoMode) {
            showView();
            if (surfaceView != null && surfaceView.getHolder().getSurface() != null
                    && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
        }
        // Returns at once; the core's onPrepared callback later reaches notifyPrepared.
        player.prepareAsync();
    }

    @Override
    public void start() {
        ensureCore().start();
        // Progress updates begin only after the core has been asked to start.
        startProgress();
    }

    @Override
    public void pause() {
        stopProgress();
        if (core != null) {
            core.pause();
        }
        // The paused state is reported even when no core exists.
        notifyStateChanged(STATE_PAUSED);
    }

    @Override
    public void stop() {
        stopProgress();
        if (core != null) {
            // MediaPlayer throws IllegalStateException when stop() is called in a state that does
            // not allow it; that case is swallowed so stop() never fails.
            try {
                core.stop();
            } catch (IllegalStateException e) {
                // not prepared yet: nothing to stop
            }
        }
    }

    @Override
    public void reset() {
        stopProgress();
        if (core != null) {
            // Puts the core back in its idle state with its listeners kept, so setDataSource can
            // be called again.
            core.reset();
        }
    }

    @Override
    public void release() {
        stopProgress();
        if (core != null) {
            core.release();
            // Clearing the field makes the next setDataSource build a fresh core and makes the
            // other methods skip the released one.
            core = null;
        }
    }

    @Override
    public void seekTo(int position) {
        if (core != null) {
            core.seekTo(position);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Gives 0 when there is no core or its state does not allow the query.
        try {
            return core == null ? 0 : core.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        try {
            // MediaPlayer reports -1 when no duration is known, as for a live stream; Math.max
            // turns that into 0.
            return core == null ? 0 : Math.max(core.getDuration(), 0);
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // The flag is kept even without a core, so ensureCore can apply it later.
        this.looping = looping;
        if (core != null) {
            core.setLooping(looping);
        }
    }

    @Override
    public int getSessionId() {
        return core == null ? 0 : core.getAudioSessionId();
    }

    @Override
    public void setLevel(float level) {
        if (core != null) {
            // The same level goes to both channels; MediaPlayer expects 0.0 to 1.0.
            core.setVolume(level, level);
        }
    }

    @Override
    public void attachView(ViewGroup container, boolean active) {
        // On a new container the surface is removed from the old one first; the same container
        // keeps its view.
        if (container != videoContainer) {
            hideView();
            videoContainer = container;
        }
        // A surface is added only for an active container in video mode.
        if (active && videoMode) {
            showView();
        }
    }

    @Override
    public void hideView() {
        if (surfaceView != null) {
            if (surfaceView.getParent() instanceof ViewGroup) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            // Unregistering stops this discarded view from reaching surfaceCreated or
            // surfaceDestroyed again.
            surfaceView.getHolder().removeCallback(this);
            surfaceView = null;
        }
        // The display is cleared here as well, so the core never keeps the holder of a removed
        // view.
        if (core != null) {
            core.setDisplay(null);
        }
    }

    private void showView() {
        // Nothing to do without a container, or when the current view already sits in it.
        if (videoContainer == null || (surfaceView != null && surfaceView.getParent() == videoContainer)) {
            return;
        }
        // Drops any SurfaceView left in another container before a new one is made.
        hideView();
        surfaceView = new SurfaceView(videoContainer.getContext());
        surfaceView.getHolder().addCallback(this);
        // Added as the first child, so the container's other children are drawn over the video.
        videoContainer.addView(surfaceView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches a surface that became ready after prepareAsync ran.
        if (core != null) {
            core.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display before the surface is gone, so the core does not draw to a dead
        // surface.
        if (core != null) {
            core.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        notifyPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // MediaPlayer calls onCompletion after an error only when this returns false, so the
        // result of notifyError decides whether completion also fires.
        return notifyError(what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return notifyInfo(what, extra);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        notifySeekComplete();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        notifyBufferingUpdate(percent);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Only the change is reported; the width and height are not passed on.
        notifyVideoSizeChanged();
    }
}
