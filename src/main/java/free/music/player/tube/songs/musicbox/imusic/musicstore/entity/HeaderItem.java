/*
 * Expandable list header at level 0 of a multi-type list, holding public int value and count
 * fields alongside its child items.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HeaderItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    public int value;

    public int count;

    public HeaderItem(int value) {
        this.value = value;
    }

    // Header rows use a fixed item type
    @Override
    public int getItemType() {
        return -2;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
