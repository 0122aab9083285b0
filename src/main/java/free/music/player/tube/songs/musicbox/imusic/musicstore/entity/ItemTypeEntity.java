/*
 * List entity whose item type is fixed at construction; transient keeps that type out of Java
 * serialization.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemTypeEntity implements MultiItemEntity {
    private transient int itemType;

    public ItemTypeEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
