/*
 * Abstract base for BaseQuickAdapter lists whose items are IDownloadItem and whose holders are
 * LikeManagerHolder; its package-private constructor only passes the data list up.
 */
package free.music.player.tube.songs.musicbox.imusic.like.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;
import free.music.player.tube.songs.musicbox.imusic.like.holder.LikeManagerHolder;

import java.util.List;

public abstract class LikeManagerAdapter<T extends IDownloadItem, K extends LikeManagerHolder>
  extends BaseQuickAdapter<T, K> {

  LikeManagerAdapter(List<T> data) {
    super(data);
  }
}
