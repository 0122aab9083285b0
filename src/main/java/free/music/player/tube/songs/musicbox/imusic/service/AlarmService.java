/*
 * Plays a single URL on a loop for an alarm, using only the local player. It tracks its own
 * PlayState through idle, preparing, playing and pause. playUrl starts asynchronous preparation,
 * onPrepared starts playback once audio focus is granted, and stop returns the service to idle.
 * Transitions notify the PlaybackListener when one is set, and start and stop send broadcast
 * actions through PlayService.sendAction.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.free.music.lite.player.MusicPlayer;

import free.music.player.tube.songs.musicbox.imusic.IPlayAidlInterface;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayState;

import java.io.IOException;

public class AlarmService extends AbstractPlayService implements PlaybackControl {

    private AudioFocusManager playbackController;
    private PlayState state = PlayState.STATE_IDLE;
    private String songUrl;
    private PlaybackListener listener;

    @Override
    public void onCreate() {
        // This must come before super.onCreate, because the base onCreate checks enabled before
        // building the YouTube player. With it off, that player is never created.
        setEnabled(false);
        super.onCreate();
        playbackController = new AudioFocusManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playbackController != null) {
            playbackController.abandonAudioFocus();
        }
    }

    @Override
    public boolean isPreparing() {
        return state == PlayState.STATE_PREPARING;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayState.STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == PlayState.STATE_PAUSE;
    }

    public boolean isIdle() {
        return state == PlayState.STATE_IDLE;
    }


    public void stop() {
        // Does nothing while idle, so no stop action is broadcast then.
        if (isIdle()) {
            return;
        }
        // Pausing first sends onPaused if the alarm was playing; the players are then stopped and
        // the state returns to idle.
        pause();
        stopPlayers();
        state = PlayState.STATE_IDLE;
        if (listener != null) {
            listener.onStopped();
        }
        sendAlarmStopAction();
    }

    @Override
    public void pauseOrStop() {
        if (isPlaying()) {
            pause();
        } else if (isPreparing()) {
            stop();
        }
    }

    @Override
    public void playPause() {
        // From idle, the last stored URL is played again. If there is none, playUrl returns at
        // once.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPaused()) {
            play();
        } else {
            playUrl(songUrl);
        }
    }

    @Override
    public boolean onError(MusicPlayer player, int what, int extra) {
        if (listener != null) {
            listener.onError();
        }
        return super.onError(player, what, extra);
    }

    @Override
    public void onPrepared(MusicPlayer player) {
        super.onPrepared(player);
        // If pause() moved the state from preparing to idle while loading, the prepared player
        // stays silent.
        if (isPreparing() || isPaused()) {
            play();
        }
    }

    void play() {
        if (!(isPreparing() || isPaused())) {
            return;
        }
        // If focus is refused, the player does not start and the state stays preparing or paused.
        if (playbackController.requestAudioFocus()) {
            getCurrentPlayer().start();
            state = PlayState.STATE_PLAYING;
            if (listener != null) {
                listener.onPlaying();
            }
        }
    }

    /**
     * While preparing there is nothing to pause on the player, so only the state drops to idle,
     * which later makes onPrepared skip play.
     */
    void pause() {
        if (isPlaying()) {
            getCurrentPlayer().pause();
            state = PlayState.STATE_PAUSE;
            if (listener != null) {
                listener.onPaused();
            }
        } else if (isPreparing()) {
            //pause when preparing
            state = PlayState.STATE_IDLE;
        }
    }

    public void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.songUrl = url;
        // This rebuilds the local player when it is current, so each URL starts on a fresh
        // instance.
        refreshPlayer();
        try {
            // If setDataSource or prepareAsync throws, the state is not changed, looping is not
            // set and no start action is sent.
            getCurrentPlayer().setDataSource(url);
            getCurrentPlayer().prepareAsync();
            state = PlayState.STATE_PREPARING;
            getCurrentPlayer().setLooping(true);
            sendAlarmStartAction();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    protected void sendAlarmStartAction() {
        PlayService.sendAction(this, "online.oflline.music.player.local.player.ACTION_ALARM_MUSIC_START");
    }

    protected void sendAlarmStopAction() {
        PlayService.sendAction(this, "online.oflline.music.player.local.player.ACTION_ALARM_MUSIC_STOP");

    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Gives the binder an empty updatePlayback, so LocalBinder needs no body of its own.
     */
    abstract class PlaybackCallback extends IPlayAidlInterface.PlayAidlStub {
        @Override
        public void updatePlayback(int repeatMode, long playlistIndex, boolean prepared, float speed, double pitch, String lastPlayUrl) {

        }

    }


    /**
     * The object returned by onBind; it has no fields of its own.
     */
    public class LocalBinder extends PlaybackCallback {
        public LocalBinder() {
        }
    }

    /**
     * Called on stop, player error, start of playback and pause.
     */
    public interface PlaybackListener {
        void onStopped();

        void onError();

        void onPlaying();

        void onPaused();
    }
}
