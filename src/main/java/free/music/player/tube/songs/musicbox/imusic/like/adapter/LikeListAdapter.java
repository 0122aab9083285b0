/*
 * Binds MusicEntity rows to MusicEntityHolder views for a selectable list. RecyclerView's create
 * and bind callbacks are routed into createHolder and bindHolder, so each holder is built from an
 * inflated item binding and keeps a reference back to this adapter.
 */
package free.music.player.tube.songs.musicbox.imusic.like.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.like.holder.MusicEntityHolder;

public class LikeListAdapter
    extends BaseAdapter<MusicEntityHolder, MusicEntity> {

  /**
   * Inflates without attaching to the parent so RecyclerView can add the view itself; setAdapter
   * gives the holder access to this adapter.
   */
  public MusicEntityHolder createHolder(ViewGroup parent, int viewType) {
    MusicEntityHolder holder =
        new MusicEntityHolder(ItemLikeMusicBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false));
    holder.setAdapter(this);
    return holder;
  }

  /**
   * The base bindItem runs first, then the holder binds the entity at this position from items.
   */
  public void bindHolder(MusicEntityHolder holder, int position) {
    super.bindItem(holder, position);
    holder.bind(items.get(position));
  }

  /**
   * Both bind entry points go through bindHolder. The cast assumes every holder came from
   * createHolder.
   */
  @Override public void bindItem(MusicEntityHolder holder, int position) {
    bindHolder(holder, position);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((MusicEntityHolder) holder, position);
  }

  /**
   * Every view type gets the same holder type, so viewType is only passed along.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
