/*
 * Holds a private loaded flag, read through isLoaded, that starts false.
 */
package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * 加载状态标记
 *
 */
public class LoadState {

    private boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }
}
