/*
 * Header row of a mixed list: getType always returns 0, and the public index field carries the
 * string resource to show.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * A header row (type 0) that holds a string resource id.
 */
public class IndexedItem implements ITyped {

    public int index;

    public IndexedItem(int index) {
        this.index = index;
    }

    @Override
    public int getType() {
        return 0;
    }
}
