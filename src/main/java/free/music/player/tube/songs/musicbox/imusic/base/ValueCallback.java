/*
 * Declares a callback that receives one value of type T.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

public interface ValueCallback<T> {
   void onValue(T value);
}
