/*
 * The ordinal maps to and from the stored preference value, so reordering the constants changes
 * how saved values read back.
 */
package free.music.player.tube.songs.musicbox.imusic.constant;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Order in which the queue is played. The ordinal is the value stored in the "play_mode"
 * preference and the level of the mode icons.
 */
public enum PlayMode {
    /** Plays the queue in order and starts over at its end. */
    LOOP(R.string.play_mode_loop_lite),
    SHUFFLE(R.string.play_mode_shuffle_lite),
    /** Repeats the current song. */
    SINGLE(R.string.play_mode_single_lite);

    /** String resource naming the mode. */
    public final int titleResId;

    PlayMode(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * The mode with the given ordinal; LOOP for a value out of range.
     */
    public static PlayMode fromValue(int value) {
        // 1 gives SHUFFLE; 3 or -1 fall outside the three modes and give LOOP.
        PlayMode[] modes = values();
        if (value < 0 || value >= modes.length) {
            return LOOP;
        }
        return modes[value];
    }
}
