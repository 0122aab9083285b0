/*
 * Base for the playback services: it owns a local player and a YouTube player and routes work to
 * whichever one is current. onCreate builds both players, registers this service as every listener
 * on each, and starts with the local player as current. selectPlayer switches the current player
 * from a track's type and download state, and hides the view of the player being left. Player
 * callbacks come back to this class, and onStateChanged forwards only the current player's events
 * to the overridable hooks. The enabled flag gates every use of the YouTube player; it turns off
 * when building that player throws, or when a subclass clears it before onCreate.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.app.Service;
import android.view.ViewGroup;

import com.free.music.lite.player.MusicPlayer;
import com.free.music.lite.player.local.LocalPlayer;
import com.free.music.lite.player.youtube.YoutubePlayer;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

public abstract class AbstractPlayService extends Service implements MusicPlayer.OnPreparedListener, MusicPlayer.OnCompletionListener,
        MusicPlayer.OnErrorListener, MusicPlayer.OnInfoListener, MusicPlayer.OnSeekListener, MusicPlayer.OnBufferingListener,
        MusicPlayer.OnStateChangeListener, MusicPlayer.OnVideoSizeListener {
    protected YoutubePlayer youtubePlayer;
    protected LocalPlayer localPlayer;
    private MusicPlayer currentPlayer;
    // whether the YouTube player may be created and used
    protected boolean enabled = true;


    @Override
    public void onCreate() {
        super.onCreate();
        createLocalPlayer();
        createYoutubePlayer();
        currentPlayer = localPlayer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayers();
    }

    /**
     * Releases any earlier YouTube player first, so each call leaves at most one live instance. If
     * the constructor or listener setup throws a RuntimeException, YouTube support stays off until
     * setEnabled turns it back on.
     */
    private void createYoutubePlayer() {
        if (!enabled) {
            return;
        }
        try {
            releaseYoutubePlayer();
            youtubePlayer = new YoutubePlayer(this);
            attachListeners(youtubePlayer);
        } catch (RuntimeException e) {
            enabled = false;
        }
    }

    /**
     * Rebuilds the local player while keeping its state. It carries over the video container and
     * the video-mode flag, and makes the new instance current if the old one was current.
     */
    protected void createLocalPlayer() {
        // On the first call from onCreate both fields are null, so this is true. Later it stops
        // currentPlayer from pointing at a released instance after a rebuild.
        boolean savedPlayingChoice = currentPlayer == localPlayer;
        boolean wasPlaying = false;
        ViewGroup viewGroup = null;
        if (localPlayer != null) {
            // If the existing player reports no core, it is kept as it is and nothing is rebuilt.
            if (localPlayer.getCore() == null) {
                return;
            }
            viewGroup = localPlayer.getVideoContainer();
            wasPlaying = localPlayer.isVideoMode();
        }
        releaseLocalPlayer();
        localPlayer = new LocalPlayer(this);
        attachListeners(localPlayer);
        if (savedPlayingChoice) {
            currentPlayer = localPlayer;
        }
        if (viewGroup != null) {
            localPlayer.setVideoContainer(viewGroup);
        }
        localPlayer.setVideoMode(wasPlaying);
    }

    /**
     * Registers this service for all eight callback kinds, so both players report through the same
     * overridden methods.
     */
    private void attachListeners(MusicPlayer musicPlayer) {
        if (musicPlayer != null) {
            musicPlayer.setOnCompletionListener((MusicPlayer.OnCompletionListener) this);
            musicPlayer.setOnErrorListener((MusicPlayer.OnErrorListener) this);
            musicPlayer.setOnInfoListener((MusicPlayer.OnInfoListener) this);
            musicPlayer.setOnStateChangeListener((MusicPlayer.OnStateChangeListener) this);
            musicPlayer.setOnPreparedListener((MusicPlayer.OnPreparedListener) this);
            musicPlayer.setOnVideoSizeListener((MusicPlayer.OnVideoSizeListener) this);
            musicPlayer.setOnBufferingListener((MusicPlayer.OnBufferingListener) this);
            musicPlayer.setOnSeekListener((MusicPlayer.OnSeekListener) this);
        }
    }

    /**
     * Clears every callback before a player is torn down, so a dying player cannot call back into
     * the service.
     */
    private void detachListeners(MusicPlayer musicPlayer) {
        if (musicPlayer != null) {
            musicPlayer.setOnCompletionListener((MusicPlayer.OnCompletionListener) null);
            musicPlayer.setOnErrorListener((MusicPlayer.OnErrorListener) null);
            musicPlayer.setOnInfoListener((MusicPlayer.OnInfoListener) null);
            musicPlayer.setOnStateChangeListener((MusicPlayer.OnStateChangeListener) null);
            musicPlayer.setOnPreparedListener((MusicPlayer.OnPreparedListener) null);
            musicPlayer.setOnVideoSizeListener((MusicPlayer.OnVideoSizeListener) null);
            musicPlayer.setOnBufferingListener((MusicPlayer.OnBufferingListener) null);
            musicPlayer.setOnSeekListener((MusicPlayer.OnSeekListener) null);
        }
    }

    protected void releasePlayers() {
        releaseLocalPlayer();
        releaseYoutubePlayer();
    }

    /**
     * Detaches the listeners first, then resets, releases and hides the player, and finally clears
     * the field so later null checks skip it.
     */
    private void releaseLocalPlayer() {
        if (localPlayer != null) {
            detachListeners(localPlayer);
            localPlayer.reset();
            localPlayer.release();
            localPlayer.hideView();
            localPlayer = null;
        }
    }

    private void releaseYoutubePlayer() {
        if (enabled && youtubePlayer != null) {
            detachListeners(youtubePlayer);
            youtubePlayer.destroy();
            youtubePlayer = null;
        }
    }

    /**
     * Prepares the current player for a new source. A current YouTube player is stopped and reset
     * in place, while a current local player is replaced by a new instance through
     * createLocalPlayer.
     */
    protected void refreshPlayer() {
        if (enabled && youtubePlayer != null && currentPlayer == youtubePlayer) {
            youtubePlayer.stop();
            youtubePlayer.reset();
        }
        if (localPlayer != null && currentPlayer == localPlayer) {
            createLocalPlayer();
        }

    }

    protected void stopPlayers() {
        if (enabled && youtubePlayer != null)
        {
            youtubePlayer.stop();
        }
        if (localPlayer != null) {
            localPlayer.stop();
            localPlayer.reset();
            localPlayer.release();
        }
    }

    /**
     * A YouTube track that is not downloaded goes to the YouTube player, as long as it is enabled;
     * every other case goes to the local player. For example, a downloaded YouTube track or a
     * LOCAL_MP4 file plays locally in video mode, while any other type plays locally as audio with
     * the view hidden.
     */
    protected void selectPlayer(Music music) {
        if (music == null) {
            return;
        }
        if (enabled
                && music.getMusicType() == Music.MusicType.YOUTUBE
                && !music.isDownloaded()) {
            if (currentPlayer != youtubePlayer) {
                currentPlayer = youtubePlayer;
                if (localPlayer != null) {
                    localPlayer.hideView();
                }
            }
        } else {
            if (currentPlayer != localPlayer) {
                currentPlayer = localPlayer;
                if (enabled && youtubePlayer != null) {
                    youtubePlayer.hideView();
                }
            }
            boolean isYoutube = false;
            if (music.getMusicType() == Music.MusicType.YOUTUBE
                    || music.getMusicType() == Music.MusicType.LOCAL_MP4) {
                isYoutube = true;
            }
            localPlayer.setVideoMode(isYoutube);
            if (!isYoutube) {
                localPlayer.hideView();
            }
        }
    }

    /**
     * Both players get the container, and the flag tells each one whether it is the current
     * player.
     */
    public void attachView(ViewGroup screenView) {
        MusicPlayer current = getCurrentPlayer();
        if (localPlayer != null) {
            localPlayer.attachView(screenView, current == localPlayer);
        }
        if (youtubePlayer != null) {
            youtubePlayer.attachView(screenView, current == youtubePlayer);
        }
    }

    public MusicPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    protected void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void onCompletion(MusicPlayer player) {

    }

    @Override
    public boolean onError(MusicPlayer player, int what, int extra) {
        return true;
    }

    @Override
    public void onStateChanged(MusicPlayer player, int playbackState) {
        // Only the current player drives the hooks.
        if (player != currentPlayer) {
            return;
        }
        // STATE_PROGRESS passes the player's current position to onPlayerProgress. Any other state
        // is ignored.
        if (playbackState == MusicPlayer.STATE_STARTED) {
            onPlayerStarted();
        } else if (playbackState == MusicPlayer.STATE_PAUSED) {
            onPlayerPaused();
        } else if (playbackState == MusicPlayer.STATE_PROGRESS) {
            onPlayerProgress(player.getCurrentPosition());
        }
    }

    /**
     * The hooks are empty here; subclasses override them to react to start, pause and progress of
     * the current player.
     */
    protected void onPlayerStarted() {
    }

    protected void onPlayerPaused() {
    }

    protected void onPlayerProgress(int position) {
    }

    @Override
    public boolean onInfo(MusicPlayer player, int what, int extra) {
        return true;
    }

    @Override
    public void onPrepared(MusicPlayer player) {

    }

    @Override
    public void onSeekComplete(MusicPlayer player) {

    }

    @Override
    public void onBufferingUpdate(MusicPlayer player, int percent) {

    }

    @Override
    public void onVideoSizeChanged() {

    }


}
