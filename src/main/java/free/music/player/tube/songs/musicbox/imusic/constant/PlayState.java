/*
 * Reordering these constants would change which drawable level the play button shows.
 */
package free.music.player.tube.songs.musicbox.imusic.constant;

/**
 * State of the player. The play button's level-lists follow the ordinal.
 */
public enum PlayState {
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PLAYING,
    STATE_PAUSE
}
