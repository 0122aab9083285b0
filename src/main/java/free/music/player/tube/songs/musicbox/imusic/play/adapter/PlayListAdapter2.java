package free.music.player.tube.songs.musicbox.imusic.play.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemPlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.play.holder.PlayListHolder2;

import java.util.ArrayList;

/**
 * Rows come from items, which may stay null until the first playlist is added.
 */
public class PlayListAdapter2 extends BaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder2<PlayList, ItemPlayListBinding> createHolder(ViewGroup parent, int viewType) {
        return new PlayListHolder2(ItemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        super.bindItem(holder, position);

        // The position is used directly as an index into items, so no header offset is expected
        // here.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Before anything is added, items may be null and the list shows no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Null playlists are ignored and the list is created on first add. Nothing is notified, so the
     * caller must refresh the view.
     */
    public void addPlayList(PlayList playList) {
        if (playList != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(playList);
        }
    }
}
