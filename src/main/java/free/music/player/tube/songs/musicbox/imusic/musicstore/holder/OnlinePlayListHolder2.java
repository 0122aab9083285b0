/*
 * Shows an online playlist's name and sets a checkbox from its checked field; the holder only
 * reads that field and registers no listener on the box.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlinePlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;

public class OnlinePlayListHolder2 extends BaseViewHolder2<OnlinePlayList, OnlinePlayListBinding> {
    public OnlinePlayListHolder2(OnlinePlayListBinding binding) {
        super(binding);
    }

    @Override
    public void bind(OnlinePlayList data) {
        super.bind(data);
        binding.nameText.setText(data.getPlayListName());
        // Each rebind sets the box from the model, replacing any checked state left over from a
        // recycled row.
        binding.checkBox.setChecked(data.checked);
    }
}
