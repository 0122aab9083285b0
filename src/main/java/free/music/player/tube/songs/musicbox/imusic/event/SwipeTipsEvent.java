package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * Asks the player screen to show the swipe tips.
 */
public class SwipeTipsEvent {
}
