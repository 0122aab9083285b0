/*
 * Shows OnlineSecondType items in a RecyclerView, one OnlineSecondTypeHolder per row built from an
 * ItemSecondTypeBinding. RecyclerView's create call is sent to createItemViewHolder. Its
 * payload-aware bind call is sent to bindItem, which runs the BaseAdapter logic and then gives the
 * holder the item at that position in the shared data list.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemSecondTypeBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.OnlineSecondTypeHolder;

import java.util.List;

public class OnlineSecondTypeAdapter extends BaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItem((BaseViewHolder2) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the view to RecyclerView.
        BaseViewHolder2<OnlineSecondType, ItemSecondTypeBinding> viewHolder = new OnlineSecondTypeHolder(ItemSecondTypeBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
        viewHolder.setAdapter(this);
        return viewHolder;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position, List payloads) {
        super.bindItem(holder, position, payloads);
        // An empty payload list means a full rebind; a non-empty one is passed on so the holder
        // can apply a partial update.
        if (payloads.isEmpty()) {
            holder.bind(data.get(position));
        } else {
            holder.bind(data.get(position), payloads);
        }
    }

}
