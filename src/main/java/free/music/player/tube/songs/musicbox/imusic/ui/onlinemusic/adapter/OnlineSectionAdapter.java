/*
 * Lists OnlineMusicBean.OnlineTypeData sections, each drawn by one of three holder kinds chosen
 * from the section's primary title. getItemViewType maps the title to type 1, 2 or 3.
 * createItemViewHolder turns that type into an OnlineTypeHolder, an OnlineTypeGridHolder or an
 * OnlineTypeHolder2, each given a reference back to this adapter. bindItem then passes the section
 * to the holder's full bind or payload bind.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemOnlineGenreBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemOnlineHeaderBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemOnlineSongBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.OnlineTypeGridHolder;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.OnlineTypeHolder;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.OnlineTypeHolder2;

import java.util.List;

public class OnlineSectionAdapter extends BaseAdapter<BaseViewHolder2, OnlineMusicBean.OnlineTypeData> {

    private int defaultViewType = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItem((BaseViewHolder2) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, the base adapter's type is used, and createItemViewHolder treats it as
        // the default song layout.
        if (items.size() <= 0) {
            return super.getItemViewType(position);
        }
        // For example, "Mixed Choices" gives 2 (grid), an empty or null title gives 1 (header),
        // and any title not listed gives 3.
        String adapterType = items.get(position).getPrimaryTitle();
        if (TextUtils.isEmpty(adapterType)) {
            return 1;
        }

        switch (adapterType) {
            case "Recommendation":
            case "CLIENT_RECOMMENDATION":
                return 1;
            case "Genres":
            case "Mixed Choices":
            case "Editor's Picks":
                return 2;
            default:
                return 3;
        }
    }

    public void reset() {
        // Payload 1 lets each section copy the selection mode into its inner list and redraw it.
        notifyItemRangeChanged(0, getItemCount(), 1);
    }

    /**
     * Type 1 uses the header binding and type 2 the genre grid; every other value, including 3,
     * falls through to the song list.
     */
    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 onlineHolder;
        switch (viewType) {
            case 1:
                onlineHolder = new OnlineTypeHolder(ItemOnlineHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case 2:
                onlineHolder = new OnlineTypeGridHolder(ItemOnlineGenreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            default:
                onlineHolder = new OnlineTypeHolder2(ItemOnlineSongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        // Each holder keeps this adapter, so it can reach it after creation.
        onlineHolder.setAdapter(this);
        return onlineHolder;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position, List payloads) {
        // The base bind runs first, then the holder fills its section.
        super.bindItem(holder, position, payloads);
        if (payloads.isEmpty()) {
            holder.bind(items.get(position));
        } else {
            holder.bind(items.get(position), payloads);
        }
    }
}
