/*
 * An adapter for music entities that marks one row as the current track. Each row gets a
 * binding-based PlayingHolder, shows its item, and is told whether it is the current row and
 * whether playback is active. setPlayState only stores the index and the flag, so the caller must
 * refresh the list before the rows change.
 */
package free.music.player.tube.songs.musicbox.imusic.play.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.databinding.ItemPlayingBinding;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.play.holder.PlayingHolder;

import java.util.List;

public class PlayingAdapter<T extends MusicEntity> extends BaseQuickAdapter<T, PlayingHolder<T>> {

    private int position;
    private boolean playing;

    public PlayingAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    protected PlayingHolder<T> createHolder(ViewGroup parent, int viewType) {
        return new PlayingHolder<>(ItemPlayingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected PlayingHolder<T> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(PlayingHolder<T> helper, T item) {
       bindHolder(helper, item);
    }

    /**
     * The holder is bound first, then given its playing state, so the state always matches the
     * latest item.
     */
    protected void bindHolder(PlayingHolder<T> helper, T item) {
        helper.bind(item);
        // The adapter position counts header rows, so the header count is taken off before
        // comparing with the data index. For example, with one header, a holder at adapter
        // position 3 is data row 2, and it is marked only when position is 2.
        helper.setPlayingState(helper.getAdapterPosition() - getHeaderLayoutCount() == position, playing);
    }

    /**
     * No notify happens here. Until this is first called, position is 0 and playing is false.
     */
    public void setPlayState(int position, boolean playing) {
        this.position = position;
        this.playing = playing;
    }

}
