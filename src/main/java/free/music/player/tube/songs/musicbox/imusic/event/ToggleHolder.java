/*
 * Holds one public boolean, the same shape as FlagHolder but a separate type.
 */
package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * 标记持有
 *
 */

public class ToggleHolder {

    public boolean flag;

    public ToggleHolder(boolean flag) {
        this.flag = flag;
    }
}
