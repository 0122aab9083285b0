/*
 * Shows OnlineSecondType items as grid cells, one OnlineSecondTypeCardHolder per cell built from
 * an ItemSecondTypeGridBinding. RecyclerView's create and bind calls are sent to
 * createItemViewHolder and bindItem. The base adapter's bind logic runs before the item at the
 * given position in the shared data list goes to the holder.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemSecondTypeGridBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.OnlineSecondTypeCardHolder;

import java.util.List;

public class OnlineSecondTypeGridAdapter extends BaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast holds because onCreateViewHolder gets every holder from createItemViewHolder,
        // which returns a BaseViewHolder2.
        bindItem((BaseViewHolder2) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2<OnlineSecondType, ItemSecondTypeGridBinding> viewHolder = new OnlineSecondTypeCardHolder(ItemSecondTypeGridBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
        viewHolder.setAdapter(this);
        return viewHolder;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position, List payloads) {
        super.bindItem(holder, position, payloads);
        if (payloads.isEmpty()) {
            // The holder gets a full bind when RecyclerView sent no payloads, and a partial bind
            // with those payloads otherwise.
            holder.bind(data.get(position));
        } else {
            holder.bind(data.get(position), payloads);
        }
    }

}
