/*
 * View holder for the add-new row of the playlist list. Its bind only delegates to the base
 * holder, setting no views and registering no click listeners here, so the row's content comes
 * from its layout.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListAddNewItemBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.entity.ItemTypeEntity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;

public class PlayListAddNewHolder extends BasePlayingHolder<ItemTypeEntity, PlayListAddNewItemBinding> {

    public PlayListAddNewHolder(PlayListAddNewItemBinding binding, PlayListSelection callback) {
        super(binding, callback);
    }

    @Override
    public void bind(ItemTypeEntity data) {
        super.bind(data);
    }
}
