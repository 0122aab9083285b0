/*
 * List adapter for video resolutions. It inflates a data-bound row for each item and lets the
 * row's holder bind the resolution. It also stores a selected resolution, starting at STANDARD,
 * that is read and written only through its getter and setter and is not passed to the rows here.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.player.tube.songs.musicbox.imusic.databinding.StreamQualityHolderBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.holder.LikeQualityViewHolder;

import java.util.List;

public class LikeQualityAdapter extends BaseQuickAdapter<VideoResolution2, LikeQualityViewHolder> {

    private VideoResolution2 selectedQuality = VideoResolution2.STANDARD;

    public LikeQualityAdapter(List<VideoResolution2> data) {
        super(data);
    }

    @Override
    protected LikeQualityViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new LikeQualityViewHolder(StreamQualityHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(LikeQualityViewHolder holder, VideoResolution2 item) {
        bindQuality(holder, item);
    }

    /**
     * Protected hook, so a subclass can change how a row shows its resolution without overriding
     * convert.
     */
    protected void bindQuality(LikeQualityViewHolder holder, VideoResolution2 quality) {
        holder.bind(quality);
    }

    /**
     * Only stores the value; rows are not refreshed, so a caller that needs them redrawn must
     * notify the adapter itself.
     */
    public void setSelectedQuality(VideoResolution2 selectedQuality) {
        this.selectedQuality = selectedQuality;
    }

    public VideoResolution2 getSelectedQuality() {
        return selectedQuality;
    }
}
