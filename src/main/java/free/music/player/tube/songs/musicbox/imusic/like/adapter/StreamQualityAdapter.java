/*
 * Lists VideoResolution2 choices and keeps one of them as the selected quality, starting at
 * STANDARD. Each row is built from the stream quality binding and bound by its
 * StreamQualityHolder; binding does not read the stored selection.
 */
package free.music.player.tube.songs.musicbox.imusic.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.player.tube.songs.musicbox.imusic.databinding.StreamQualityHolderBinding;
import free.music.player.tube.songs.musicbox.imusic.like.holder.StreamQualityHolder;

import java.util.List;

public class StreamQualityAdapter
    extends BaseQuickAdapter<VideoResolution2, StreamQualityHolder> {

  private VideoResolution2 selectedQuality = VideoResolution2.STANDARD;

  public StreamQualityAdapter(List<VideoResolution2> data) {
    super(data);
  }

  @Override protected StreamQualityHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return new StreamQualityHolder(StreamQualityHolderBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override protected void convert(StreamQualityHolder helper, VideoResolution2 item) {
    bindQuality(helper, item);
  }

  protected void bindQuality(StreamQualityHolder holder, VideoResolution2 data) {
    holder.bind(data);
  }

  /**
   * Stores the choice without rebinding any rows.
   */
  public void setSelectedQuality(VideoResolution2 selectedQuality) {
    this.selectedQuality = selectedQuality;
  }

  public VideoResolution2 getSelectedQuality() {
    return selectedQuality;
  }
}
