/*
 * Lists PlayListData rows with PlayListHolder2 and marks the row whose id matches the playing list
 * id saved in preferences. refreshPlayingState keeps that row in playingIndex and redraws rows
 * with payload 1. The payload reaches bindItem as a non-empty list, so the holder gets a partial
 * bind instead of a full one.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemPlayListBinding2;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.PlayListHolder2;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import com.free.music.lite.common.log.Logger;

import java.util.List;

public class PlayListAdapter2 extends BaseAdapter {
    /**
     * Row last marked as playing, or -1 for none; kept so the next refresh can redraw it.
     */
    private int playingIndex = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItem((BaseViewHolder2) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2<PlayListData, ItemPlayListBinding2> viewHolder = new PlayListHolder2(ItemPlayListBinding2.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
        viewHolder.setAdapter(this);
        return viewHolder;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position, List payloads) {
        super.bindItem(holder, position, payloads);
        if (payloads.isEmpty()) {
            holder.bind(data.get(position));
        } else {
            holder.bind(data.get(position), payloads);
        }
    }


    public void refreshPlayingState() {
        try {
            if (data != null && data.size() > 0) {
                if (playingIndex != -1) {
                    // The old row is redrawn first so it can drop its mark. For example,
                    // playingIndex 2 and a match at 5 notify row 2 and then row 5, leaving
                    // playingIndex at 5.
                    notifyItemChanged(playingIndex, 1);
                }
                String playingListId = PreferenceUtils.getPlayingListId();
                // No saved id means the index is reset, after the old row has already been
                // redrawn.
                if (TextUtils.isEmpty(playingListId)) {
                    playingIndex = -1;
                    return;
                }
                // Only the first matching row is marked. If no row matches, playingIndex keeps its
                // old value. Any exception, such as an item that fails the cast, is logged and
                // swallowed.
                for (int i = 0; i < data.size(); i++) {
                    PlayListData item = (PlayListData) data.get(i);
                    if (item != null) {
                        if (TextUtils.equals(item.getPlayingListIdLiteMethod(), playingListId)) {
                            playingIndex = i;
                            notifyItemChanged(i, 1);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("TAG", e.toString());
        }
    }

}
