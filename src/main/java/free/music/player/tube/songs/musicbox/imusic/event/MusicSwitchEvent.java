package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * Posted when the player switches to another song.
 */
public class MusicSwitchEvent {
}
