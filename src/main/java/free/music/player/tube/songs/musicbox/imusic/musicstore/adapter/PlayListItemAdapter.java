/*
 * Shows Music entries as plain rows, each a MusicSizeHolder inflated from the like-music item
 * layout and tied back to this adapter. Both the BaseAdapter bind path and the RecyclerView bind
 * path lead to bindHolder. That method runs the base binding and then binds the item at the given
 * position.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.MusicSizeHolder;

public class PlayListItemAdapter extends BaseAdapter<BaseViewHolder2, Music> {

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        // The cast assumes every holder came from createHolder.
        bindHolder((MusicSizeHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((MusicSizeHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public MusicSizeHolder createHolder(ViewGroup parent, int viewType) {
        MusicSizeHolder musicSizeHolder = new MusicSizeHolder(ItemLikeMusicBinding.
                inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // Gives the holder a reference back to this adapter.
        musicSizeHolder.setAdapter(this);
        return musicSizeHolder;
    }

    public void bindHolder(MusicSizeHolder holder, int position) {
        // The base binding runs before the item is bound into the row.
        super.bindItem(holder, position);
        holder.bind(super.data.get(position));

    }
}
