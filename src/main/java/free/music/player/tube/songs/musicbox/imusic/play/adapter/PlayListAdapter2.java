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
 * Rows come from data2, which may stay null until the first playlist is added.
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

        // The position is used directly as an index into data2, so no header offset is expected
        // here.
        holder.bind(data2.get(position));
    }

    @Override
    public int getItemCount() {
        // Before anything is added, data2 may be null and the list shows no rows.
        return data2 == null ? 0 : data2.size();
    }

    /**
     * Null playlists are ignored and the list is created on first add. Nothing is notified, so the
     * caller must refresh the view.
     */
    public void addPlayList(PlayList playList) {
        if (playList != null) {
            if (data2 == null) {
                data2 = new ArrayList<>();
            }
            data2.add(playList);
        }
    }
}
