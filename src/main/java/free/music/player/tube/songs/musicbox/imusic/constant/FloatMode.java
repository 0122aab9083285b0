/*
 * Used as a two-value switch between no floating window and a floating one.
 */
package free.music.player.tube.songs.musicbox.imusic.constant;

/**
 * Whether the player shows as a floating window over other apps.
 */
public enum FloatMode {
    NONE,
    FLOAT
}
