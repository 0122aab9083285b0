/*
 * Grid version of the online song list on top of BaseSongAdapter. Each cell is a MusicItemHolder
 * built from the grid item layout and tied back to this adapter. On bind, the song is filled in
 * and the cell is marked as playing only when playback is active and its music id equals
 * playingMusicId. The selection mode is passed along with that flag.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.databinding.ItemMusicGridBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.BaseMusicHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.MusicItemHolder;

public class OnlineSongGridAdapter extends BaseSongAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Holders come from createHolder, so the cast to BaseMusicHolder holds.
        bindItem((BaseMusicHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public BaseMusicHolder createHolder(ViewGroup parent, int viewType) {
        MusicItemHolder musicItemHolder = new MusicItemHolder(ItemMusicGridBinding.
                inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // Gives the holder a reference back to this adapter.
        musicItemHolder.setAdapter(this);
        return musicItemHolder;
    }

    @Override
    public void bindItem(BaseMusicHolder holder, int position) {
        super.bindItem(holder, position);
        holder.bind(super.data.get(position));
        // True only while playing and for the matching id. With isPlaying true and playingMusicId
        // 7, only the cell for music id 7 is highlighted.
        holder.updatePlaying(isPlaying && playingMusicId ==
                super.data.get(position).getMusicId(), super.selectionMode);

    }
}
