package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * Posted when the rating dialog is due; the main activity shows it.
 */
public class ShowScoreEvent {
}
