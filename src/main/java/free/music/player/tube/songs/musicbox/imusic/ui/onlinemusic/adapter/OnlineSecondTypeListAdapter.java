/*
 * Shows OnlineSecondType items as list tiles, one OnlineSecondTypeTileHolder per row built from an
 * ItemSecondTypeListBinding. onCreateViewHolder and the payload form of onBindViewHolder only
 * forward to createItemViewHolder and bindItem. bindItem runs the base adapter's logic first and
 * then binds the item at that position in the shared data list.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemSecondTypeListBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.OnlineSecondTypeTileHolder;

import java.util.List;

public class OnlineSecondTypeListAdapter extends BaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItem((BaseViewHolder2) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes the parent's layout params while RecyclerView
        // stays in charge of adding it.
        BaseViewHolder2<OnlineSecondType, ItemSecondTypeListBinding> viewHolder = new OnlineSecondTypeTileHolder(ItemSecondTypeListBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
        viewHolder.setAdapter(this);
        return viewHolder;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position, List payloads) {
        super.bindItem(holder, position, payloads);
        // No payloads means a full bind. With payloads, the holder receives them with the item for
        // a partial refresh.
        if (payloads.isEmpty()) {
            holder.bind(data.get(position));
        } else {
            holder.bind(data.get(position), payloads);
        }
    }

}
