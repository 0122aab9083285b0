/*
 * Binds Music search results with a cover, title, artist and a playing indicator driven by
 * setPlayingState. There is no hasCurrent flag here: a row is marked playing whenever its id
 * equals currentMusicId.
 */
package free.music.player.tube.songs.musicbox.imusic.like.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

public class MusicSearchAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

  private long currentMusicId = -1;
  private boolean animating;

  public MusicSearchAdapter(@LayoutRes int layoutResId, @Nullable List<Music> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder baseViewHolder, Music music) {
    bindMusic(baseViewHolder, music);
  }

  protected void bindMusic(BaseViewHolder holder, Music data) {
    ImageView cover = holder.getView(R.id.ivCover);

    Object coverPath = CoverPathHelper.resolveCover(data);
    // The cover loads at 0.6 of its size with rounded 4 dp corners, and the default image serves
    // as both placeholder and error image.
    GlideHelper.with(cover)
        .load(coverPath)
        .sizeMultiplier(0.6F)
        .transition(new DrawableTransitionOptions().crossFade())
        .apply(new RequestOptions().error(R.mipmap.img_secound_default_img_lite)
            .placeholder(R.mipmap.img_secound_default_img_lite)
            .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))))
        .into(cover);
    // iv_anim is set visible here and set again below from the playing state, so the later call
    // decides.
    holder.setVisible(R.id.iv_anim, true);
    holder.setText(R.id.tvName, data.getShowTitle()).addOnClickListener(R.id.ivMenu);

    // The tag lets the late-arriving artist name be written only while the holder still shows this
    // song.
    holder.getView(R.id.tvAuthor).setTag(R.id.tvAuthor, data);
    data.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
      @Override public void onNext(String name) {
        super.onNext(name);
        if (holder.getView(R.id.tvAuthor).getTag(R.id.tvAuthor) == data) {
          holder.setText(R.id.tvAuthor, name);
        }
      }
    });
    holder.setVisible(R.id.iv_video, data.getMusicType() == Music.MusicType.YOUTUBE);
    holder.itemView.setSelected(currentMusicId == data.getMusicId());

    ImageView mPlayImage = holder.getView(R.id.iv_anim);
    mPlayImage.setImageResource(R.drawable.anim_playing_lite);

    // currentMusicId starts at -1, so no row is selected or playing until setPlayingState supplies
    // an id.
    boolean isPlaying = currentMusicId == data.getMusicId();
    mPlayImage.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
    AnimationDrawable anim = ((AnimationDrawable) mPlayImage.getDrawable());

    // Every row starts or stops its animation from the shared flag, even rows whose indicator is
    // hidden.
    if (animating) {
      anim.start();
    } else {
      anim.stop();
    }
  }

  /**
   * Only stores the state; rows change the next time they are bound.
   */
  public void setPlayingState(long musicId, boolean animating) {
    currentMusicId = musicId;
    this.animating = animating;
  }
}
