package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * Posted when a song is added to the download queue.
 */
public class DownloadAddedEvent {
}
