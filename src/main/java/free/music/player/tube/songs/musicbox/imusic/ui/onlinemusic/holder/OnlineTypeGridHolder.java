/*
 * Binds one top-level music type as a section with a title, a see-more link and a vertical inner
 * list showing at most two of its second-level categories. A full bind reuses one inner adapter
 * per holder, copies the outer adapter's listener and selection mode into it, and refills a reused
 * list from the bound data. Clicking the title or see-more opens the full content screen for the
 * type.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemOnlineGenreBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.OnlineSecondTypeListAdapter;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class OnlineTypeGridHolder extends BaseViewHolder2<OnlineMusicBean.OnlineTypeData, ItemOnlineGenreBinding> implements View.OnClickListener {
    /**
     * Reused list handed to the inner adapter; it is cleared and refilled on each full bind rather
     * than replaced.
     */
    private List<OnlineSecondType> secondTypes;
    private OnlineSecondTypeListAdapter secondTypeListAdapter;

    public OnlineTypeGridHolder(ItemOnlineGenreBinding binding) {
        super(binding);
    }

    /**
     * Payload binds refresh only the inner list's selection mode; secondTypeListAdapter must already exist from
     * an earlier full bind.
     */
    @Override
    public void bindWithPayloads(OnlineMusicBean.OnlineTypeData item, List<Object> payloads) {
        super.bindWithPayloads(item, payloads);
        if (payloads.isEmpty()) {
            bind(item);
        } else {
            secondTypeListAdapter.setSelectionMode(adapter.isSelectionMode());
            secondTypeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bind(OnlineMusicBean.OnlineTypeData item) {
        super.bind(item);
        // Created once and kept across rebinds, so a recycled holder keeps the same inner adapter.
        if (secondTypeListAdapter == null) {
            secondTypeListAdapter = new OnlineSecondTypeListAdapter();
        }
        // Without an outer adapter, the inner one keeps whatever listener and selection mode it
        // had before.
        if (adapter != null) {
            secondTypeListAdapter.setBaseListener(adapter.getBaseListener());
            secondTypeListAdapter.setSelectionMode(adapter.isSelectionMode());
        }
        binding.recyclerView.setFocusableInTouchMode(false);
        binding.recyclerView.requestFocus();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(secondTypeListAdapter);
        // Reads the inherited data field set by the base bind, not the item parameter.
        loadSecondTypes(data);
        secondTypeListAdapter.setData(secondTypes);
        secondTypeListAdapter.notifyDataSetChanged();
        // A null title leaves the previous text in place, which on a recycled view is the last
        // bound title.
        if (data.getTitle() != null) {
            binding.musicTypeTv.setText(data.getTitle());
        }
        binding.tvSeeMore.setOnClickListener(this);
        binding.musicTypeTv.setOnClickListener(this);
    }

    private void loadSecondTypes(OnlineMusicBean.OnlineTypeData data) {
        if (secondTypes == null) {
            secondTypes = new ArrayList<>();
        } else {
            secondTypes.clear();
        }
        List<OnlineSecondType> datas = data.getContents();
        if (datas != null) {
            // Caps the list at two entries: five contents yield the first two, one content yields
            // one, and null contents leave the list empty.
            if (datas.size() > 2) {
                secondTypes.addAll(datas.subList(0, 2));
            } else {
                secondTypes.addAll(datas);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.music_type_tv || i == R.id.tv_see_more) {
            IntentNavigator.openOnlineMusicContent(context, data);
        }
    }

}
