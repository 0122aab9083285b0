/*
 * Binds a category header that holds a nested two-column grid of OnlineSecondType items. A full
 * bind copies the outer adapter's listener and selection mode into the nested adapter and refills
 * it from the data's contents. Payload binds only pass on a new selection mode, which depends on
 * an earlier full bind having created the nested adapter.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemOnlineHeaderBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.OnlineSecondTypeAdapter;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class OnlineTypeHolder extends BaseViewHolder2<OnlineMusicBean.OnlineTypeData, ItemOnlineHeaderBinding> implements View.OnClickListener {

    /**
     * One list per holder, cleared and refilled on each bind so the nested adapter always gets the
     * same instance.
     */
    private List<OnlineSecondType> secondTypes;
    /**
     * Created on the first full bind and reused when the holder is recycled.
     */
    private OnlineSecondTypeAdapter secondTypeAdapter;

    public OnlineTypeHolder(ItemOnlineHeaderBinding binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(OnlineMusicBean.OnlineTypeData data, List<Object> payloads) {
        super.bindWithPayloads(data, payloads);
        if (payloads.isEmpty()) {
            bind(data);
        } else {
            // Payload updates only copy the selection mode to the nested adapter and redraw it.
            // secondTypeAdapter comes from an earlier full bind.
            secondTypeAdapter.setSelectionMode(adapter.isSelectionMode());
            secondTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bind(OnlineMusicBean.OnlineTypeData data) {
        super.bind(data);
        if (secondTypeAdapter == null) {
            secondTypeAdapter = new OnlineSecondTypeAdapter();
        }
        // Without an outer adapter, the nested adapter keeps its earlier listener and selection
        // mode.
        if (adapter != null) {
            secondTypeAdapter.setBaseListener(adapter.getBaseListener());
            secondTypeAdapter.setSelectionMode(adapter.isSelectionMode());
        }
        // Stops the grid from taking touch focus while still asking for focus once.
        binding.recyclerView.setFocusableInTouchMode(false);
        binding.recyclerView.requestFocus();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recyclerView.setAdapter(secondTypeAdapter);
        // this.data is the value super.bind just stored.
        buildSecondTypes(this.data);
        secondTypeAdapter.setData(secondTypes);
        secondTypeAdapter.notifyDataSetChanged();
        // The header text is hidden only when the primary title is exactly "Recommendation".
        if (TextUtils.equals(this.data.getPrimaryTitle(), "Recommendation")) {
            binding.musicTypeTv.setVisibility(View.GONE);
        } else {
            binding.musicTypeTv.setVisibility(View.VISIBLE);
        }

        // A null title leaves the text from an earlier bind in place.
        if (this.data.getTitle() != null) {
            binding.musicTypeTv.setText(this.data.getTitle());
        }
    }

    private void buildSecondTypes(final OnlineMusicBean.OnlineTypeData data) {
        if (secondTypes == null) {
            secondTypes = new ArrayList<>();
        } else {
            secondTypes.clear();
        }
        if (data.getContents() != null) {
            secondTypes.addAll(data.getContents());
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on the header text open the category content.
        if (v.getId() == R.id.music_type_tv) {
            IntentNavigator.openOnlineMusicContent(context, data);
        }
    }
}
