/*
 * Shows a list of Artist items in a RecyclerView, one ArtistHolder per row inflated from
 * ArtistBinding. Each holder gets a reference back to this adapter. Besides the inherited items
 * list, the adapter stores a selection-mode flag and an artist id, both read and written only
 * through their accessors.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.databinding.ArtistBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.ArtistHolder;

public class ArtistAdapter extends BaseAdapter<ArtistHolder, Artist> {
    private long artistId;

    @Override
    public ArtistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ArtistHolder holder = new ArtistHolder(ArtistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // Gives the holder a reference back to this adapter.
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindItem(ArtistHolder holder, int position) {
        super.bindItem(holder, position);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Changes only the backing list and sends no change notification, so the visible rows update
     * only after the caller notifies the adapter. An artist that is not in the list is ignored,
     * and List.remove drops only the first equal entry.
     */
    public void removeArtist(Artist artist) {
        if (items.contains(artist)) {
            items.remove(artist);
        }
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public long getArtistId() {
        return artistId;
    }
}
