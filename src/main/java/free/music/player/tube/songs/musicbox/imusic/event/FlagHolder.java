/*
 * Carries a single boolean in a public mutable field, set at construction.
 */
package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * 标记持有
 *
 */
public class FlagHolder {
    public boolean flag;
    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
