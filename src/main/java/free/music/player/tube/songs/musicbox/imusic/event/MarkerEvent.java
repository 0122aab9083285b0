package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * Identifier class
 *
 */

public class MarkerEvent {
}
