/*
 * Shows online songs as list rows on top of BaseSongAdapter. Each row is a MusicHolder tied back
 * to this adapter. On bind, the song is filled in and the row is marked as playing only when
 * playback is active and the song's music id equals the adapter's playingMusicId. The selection
 * mode is passed along with that flag.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.databinding.ItemMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.BaseMusicHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.MusicHolder;

public class OnlineSongAdapter extends BaseSongAdapter {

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
        MusicHolder musicHolder = new MusicHolder(ItemMusicBinding.
                inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // Gives the holder a reference back to this adapter.
        musicHolder.setAdapter(this);
        return musicHolder;
    }

    @Override
    public void bindItem(BaseMusicHolder holder, int position) {
        super.bindItem(holder, position);
        holder.bind(super.data.get(position));
        // The row shows as playing only if both hold. With isPlaying true and playingMusicId 7,
        // only rows whose music id is 7 get true; if isPlaying is false, every row gets false.
        holder.updatePlaying(isPlaying && playingMusicId ==
                super.data.get(position).getMusicId(), super.selectionMode);

    }

}
