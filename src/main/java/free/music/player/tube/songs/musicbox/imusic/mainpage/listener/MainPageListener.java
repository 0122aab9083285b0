/*
 * Callback interface that reports a checked state as one boolean.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage.listener;

public interface MainPageListener{
    void onChecked(boolean check);
}
