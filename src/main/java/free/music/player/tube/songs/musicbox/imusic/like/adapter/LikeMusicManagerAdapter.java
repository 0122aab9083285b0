/*
 * Adapter for Music items whose rows are LikeMusicManagerHolder views built from the like-music
 * item binding; all binding work is delegated to the holder.
 */
package free.music.player.tube.songs.musicbox.imusic.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.like.holder.LikeMusicManagerHolder;

import java.util.List;

public class LikeMusicManagerAdapter extends LikeManagerAdapter<Music, LikeMusicManagerHolder> {

  public LikeMusicManagerAdapter(List<Music> data) {
    super(data);
  }

  /**
   * Creates the holder from the generated binding, giving each row typed access to its views.
   */
  @Override protected LikeMusicManagerHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return new LikeMusicManagerHolder(ItemLikeMusicBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override protected void convert(LikeMusicManagerHolder helper, Music item) {
    bindMusic(helper, item);
  }

  /**
   * Subclasses can override this to change row binding without touching convert.
   */
  protected void bindMusic(LikeMusicManagerHolder holder, Music data) {
    holder.bind(data);
  }

}
