/*
 * Binds one top-level music type as a section whose first second-level category is shown as a
 * headline cover and name, with the remaining categories scrolling horizontally in an inner grid
 * adapter. loadSecondTypes splits the contents into that first entry and the rest, and bind then
 * fills both views from the result. Clicking the cover or the name opens the headline playlist,
 * clicking the title opens the content screen, and payload binds only resync the inner selection
 * mode.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemOnlineSongBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.OnlineSecondTypeGridAdapter;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class OnlineTypeHolder2 extends BaseViewHolder2<OnlineMusicBean.OnlineTypeData, ItemOnlineSongBinding> implements View.OnClickListener {
    private List<OnlineSecondType> secondTypes;
    /**
     * Headline entry taken from the first content. It is overwritten only when new contents are
     * non-empty, so empty or null contents keep the previous value.
     */
    private OnlineSecondType firstType;
    private OnlineSecondTypeGridAdapter secondTypeGridAdapter;

    public OnlineTypeHolder2(ItemOnlineSongBinding binding) {
        super(binding);
    }

    /**
     * A non-empty payload only pushes the outer adapter's selection mode into the inner list,
     * without reloading data. It relies on a full bind having run first, because secondTypeGridAdapter is only
     * created in bind.
     */
    @Override
    public void bindWithPayloads(OnlineMusicBean.OnlineTypeData item, List<Object> payloads) {
        super.bindWithPayloads(item, payloads);
        if (payloads.isEmpty()) {
            bind(item);
        } else {
            secondTypeGridAdapter.setSelectionMode(adapter.isSelectionMode());
            secondTypeGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bind(OnlineMusicBean.OnlineTypeData item) {
        super.bind(item);
        if (secondTypeGridAdapter == null) {
            secondTypeGridAdapter = new OnlineSecondTypeGridAdapter();
        }
        // Without an outer adapter, the inner adapter keeps its previous listener and selection
        // mode.
        if (adapter != null) {
            secondTypeGridAdapter.setBaseListener(adapter.getBaseListener());
            secondTypeGridAdapter.setSelectionMode(adapter.isSelectionMode());
        }
        binding.recyclerView.setFocusableInTouchMode(false);
        binding.recyclerView.requestFocus();
        // The inner list scrolls horizontally, unlike the vertical list in the grid holder.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(secondTypeGridAdapter);
        loadSecondTypes(data);
        secondTypeGridAdapter.setData(secondTypes);
        secondTypeGridAdapter.notifyDataSetChanged();
        if (data.getTitle() != null) {
            binding.musicTypeTv.setText(data.getTitle());
        }

        binding.ivCover.setOnClickListener(this);
        binding.musicTypeTv.setOnClickListener(this);
        binding.tvName.setOnClickListener(this);
        // The headline views are updated only when firstType exists; otherwise they keep what they
        // showed before.
        if (firstType != null) {
            binding.tvName.setText(firstType.getTitle());
            GlideHelper.with(binding.getRoot().getContext())
                    .load(firstType.getImg())
                    .placeholder(R.mipmap.img_secound_default_img_lite)
                    .error(R.mipmap.img_secound_default_img_lite)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .into(binding.ivCover);
        }
    }

    private void loadSecondTypes(OnlineMusicBean.OnlineTypeData data) {
        if (secondTypes == null) {
            secondTypes = new ArrayList<>();
        } else {
            secondTypes.clear();
        }
        // Copies the contents so that removing the first entry does not change the bound data's
        // own list. For example, four contents give firstType the first one and leave three in
        // secondTypes.
        List<OnlineSecondType> datas = data.getContents() == null ? null : new ArrayList<>(data.getContents());
        if (datas != null) {
            if (datas.size() > 0) {
                firstType = datas.get(0);
                datas.remove(0);
            }
            secondTypes.addAll(datas);
        }
    }

    @Override
    public void onClick(View v) {
        // The cover and the name fall through to open the headline playlist. The title opens the
        // content screen and returns, and any other view id returns without action.
        int i = v.getId();
        if (i != R.id.iv_cover) {
            if (i == R.id.music_type_tv) {
                IntentNavigator.openOnlineMusicContent(context, data);
                return;
            }
            if (i != R.id.tv_name) {
                return;
            }
        }
        // With no headline entry, a cover or name click does nothing.
        if (firstType == null) {
            return;
        }
        IntentNavigator.openPlaylistWithAds(binding.getRoot().getContext(), firstType, 0);
    }
}
