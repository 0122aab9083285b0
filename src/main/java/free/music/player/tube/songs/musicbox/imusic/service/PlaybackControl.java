/*
 * The narrow view of a player service that AudioFocusManager uses to read the play state, pause,
 * stop or resume, and reach a Context.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.content.Context;

/**
 * What AudioFocusManager needs from a player service.
 */
public interface PlaybackControl {
    boolean isPlaying();

    boolean isPreparing();

    /** Pauses while playing, stops while preparing. */
    void pauseOrStop();

    void playPause();

    Context getContext();
}
