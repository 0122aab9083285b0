/*
 * Binds a collapsible section header in the playlist list: a title with an item count, an expand
 * arrow, and an add button. Click listeners are registered on the buttons so the adapter's
 * child-click handling receives the taps.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.ControllerBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.entity.HeaderItem;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;

import java.util.List;

public class ControllerHolder extends BasePlayingHolder<HeaderItem, ControllerBinding> {

    public ControllerHolder(ControllerBinding binding, PlayListSelection callback) {
        super(binding, callback);
    }

    @Override
    public void bind(HeaderItem data) {
        super.bind(data);
        List<MultiItemEntity> subItems = data.getSubItems();
        // The add button shows only for headers other than the online playlist title. For that
        // header it stays INVISIBLE, keeping its layout space, and gets no click listener.
        if (data.value != R.string.play_list_online_title_lite) {
            binding.addButton.setVisibility(View.VISIBLE);
            addOnClickListener(binding.addButton.getId());
        } else {
            binding.addButton.setVisibility(View.INVISIBLE);
        }
        addOnClickListener(binding.expandButton.getId());
        binding.arrowImage.setImageResource(data.isExpanded() ? R.mipmap.ic_down_lite : R.mipmap.ic_right_lite);
        // data.value is a string resource used as a format with the count. The count is the number
        // of sub-items minus data.count, so 5 sub-items and a count of 1 show 4; a null sub-item
        // list shows 0.
        binding.titleText.setText(this.context.getString(data.value, (subItems == null ? 0 : subItems.size() - data.count)));
        // In SELECT mode both buttons are removed with GONE, overriding the visibility set above.
        if (mCallback.getSelectionCallback() == PlayListAdapter.PlayListMode.SELECT){
            binding.addButton.setVisibility(View.GONE);
            binding.expandButton.setVisibility(View.GONE);
        }
    }
}
