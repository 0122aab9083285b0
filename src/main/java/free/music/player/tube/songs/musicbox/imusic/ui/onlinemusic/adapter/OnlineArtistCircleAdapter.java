/*
 * Binds OnlineArtist entries to CircleViewHolder rows built from an inflated
 * OnlineMusicCircleItemBinding. Each bind runs the base adapter first, then either a full bind or
 * a payload bind on the holder, depending on whether payloads are present.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlineMusicCircleItemBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.CircleViewHolder;

import java.util.List;

public class OnlineArtistCircleAdapter extends BaseQuickAdapter {

    protected OnlineArtistCircleAdapter() {
        // A layout id of 0 is passed because onCreateDefViewHolder builds its holders from the
        // binding instead.
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        // Forwards to convertArtist, which is empty here; a subclass can override it to add
        // binding.
        convertArtist((CircleViewHolder) viewHolder, (OnlineArtist) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder((CircleViewHolder) holder, position, payloads);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createCircleViewHolder(parent, viewType);
    }

    protected void convertArtist(CircleViewHolder viewHolder, OnlineArtist item) {

    }

    protected CircleViewHolder createCircleViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(OnlineMusicCircleItemBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    public void bindViewHolder(CircleViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // With no payloads the holder rebinds everything; otherwise it receives the payloads for a
        // partial update.
        if (payloads.isEmpty()) {
            holder.bind((OnlineArtist) mData.get(position));
        } else {
            holder.bindWithPayloads((OnlineArtist) mData.get(position), payloads);
        }
    }
}
