/*
 * Declares a callback with no arguments and no result, run through execute.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

public interface ActionCallback {
   void execute();
}
