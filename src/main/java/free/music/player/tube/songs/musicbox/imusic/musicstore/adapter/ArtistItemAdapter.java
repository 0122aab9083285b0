/*
 * Each row is built by inflating ArtistItemBinding without attaching it to the parent, and the
 * holder gets a back-reference to the adapter. Binding runs the base class's own step first, then
 * binds the RepeatRunnable at that position. A null item list reports zero rows.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.ArtistItemBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.MenuHolder;

/**
 * Adapter whose items are RepeatRunnable menu actions, each bound into a MenuHolder.
 */
public class ArtistItemAdapter extends BaseAdapter<MenuHolder, RepeatRunnable> {

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuHolder holder = new MenuHolder(ArtistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindItem(MenuHolder holder, int position) {
        super.bindItem(holder, position);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
