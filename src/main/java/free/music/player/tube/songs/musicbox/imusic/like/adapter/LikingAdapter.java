/*
 * Lists Music items in LikingMusicHolder rows built from the liking item binding. Row binding is
 * delegated to the holder, and single songs can be removed from the backing data.
 */
package free.music.player.tube.songs.musicbox.imusic.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikingBinding;
import free.music.player.tube.songs.musicbox.imusic.like.holder.LikingMusicHolder;

public class LikingAdapter extends BaseQuickAdapter<Music, LikingMusicHolder> {

  public LikingAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected LikingMusicHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return new LikingMusicHolder(ItemLikingBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override protected void convert(LikingMusicHolder helper, Music item) {
    bindMusic(helper, item);
  }

  protected void bindMusic(LikingMusicHolder holder, Music data) {
    holder.bind(data);
  }

  /**
   * Returns false when the data list or the song is null, or the song is not present. It removes
   * the song from the data only and does not notify the view, so the caller has to refresh it.
   */
  public boolean removeMusic(Music music) {
    return mData != null && music != null && mData.contains(music) && mData.remove(music);
  }
}
