package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * Asks the visible screen to show the share dialog if it is due.
 */
public class ShareDialogEvent {
}
