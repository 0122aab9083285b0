/*
 * Binds Music rows that show a cover, title, artist, downloaded file size and a playing indicator.
 * bindMusic does all the view work for each row. setPlayingState only stores which song is current
 * and whether the indicator animates; rows pick up that state the next time they are bound.
 */
package free.music.player.tube.songs.musicbox.imusic.like.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.io.File;
import java.util.List;

public class LikeMusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

  /**
   * Together with hasCurrent being false by default, this means no row shows as playing until
   * setPlayingState is called.
   */
  private long currentMusicId = -1;
  private boolean hasCurrent;
  private boolean animating;

  public LikeMusicAdapter(@LayoutRes int layoutResId, @Nullable List<Music> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, Music item) {
    bindMusic(helper, item);
  }

  protected void bindMusic(BaseViewHolder holder, Music data) {
    ImageView cover = holder.getView(R.id.ivCover);
    Object coverPath = CoverPathHelper.resolveCover(data);
    GlideHelper.with(cover)
        .load(coverPath)
        .transition(new DrawableTransitionOptions().crossFade())
        .apply(new RequestOptions().placeholder(R.mipmap.img_secound_default_img_lite)
            .error(R.mipmap.img_secound_default_img_lite)
            .override(ScreenUtils.dpToPx(24.0F),
                ScreenUtils.dpToPx(24.0F))
            .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))))
        .into(cover);

    holder.setText(R.id.tvName, data.getShowTitle()).addOnClickListener(R.id.ivMenu);

    // The row is tagged with this Music so the artist name, which may arrive later, is written
    // only if the holder has not been rebound to another song in the meantime.
    holder.getView(R.id.tvAuthor).setTag(R.id.tvAuthor, data);
    data.getArtistNameRx()
        .subscribe(new SimpleSubscriber<String>() {
          @Override public void onNext(String name) {
            super.onNext(name);
            if (holder.getView(R.id.tvAuthor).getTag(R.id.tvAuthor) == data) {
              holder.setText(R.id.tvAuthor, name);
            }
          }
        });

    TextView like = holder.getView(R.id.tv_like);
    if (data.isDownloaded()) {
      like.setVisibility(View.VISIBLE);
      long fileSize = data.getFileSize();
      // A stored size of 0 is read from the file on disk and written back to the database, so
      // later binds skip the file lookup. A missing file has length 0, so it is read again on the
      // next bind.
      if (fileSize == 0) {
        fileSize = new File(data.getDownloadPath()).length();
        data.setFileSize(fileSize);
        DaoManager.getInstance()
            .getDaoSession()
            .getMusicDao()
            .rx()
            .update(data)
            .subscribe(new SimpleSubscriber<>());
      }
      like.setText(Formatter.formatFileSize(mContext, fileSize));
    } else {
      like.setVisibility(View.GONE);
    }
    holder.setVisible(R.id.iv_video, data.getMusicType() == Music.MusicType.YOUTUBE);

    ImageView mPlayImage = holder.itemView.findViewById(R.id.iv_anim);
    mPlayImage.setImageResource(R.drawable.anim_playing_lite);
    // A row counts as playing only when hasCurrent is set and its id matches; for example, id 7
    // with hasCurrent false shows no indicator.
    boolean isPlaying = hasCurrent && currentMusicId == data.getMusicId();
    mPlayImage.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
    holder.itemView.setSelected(isPlaying);
    // The image resource is reset just above, so the drawable is the playing animation. Every row
    // starts or stops it, including rows where it is invisible.
    AnimationDrawable anim = ((AnimationDrawable) mPlayImage.getDrawable());

    if (animating) {
      anim.start();
    } else {
      anim.stop();
    }
  }

  /**
   * Only stores the state; the list must be rebound for rows to show it.
   */
  public void setPlayingState(long musicId, boolean hasCurrent, boolean animating) {
    currentMusicId = musicId;
    this.hasCurrent = hasCurrent;
    this.animating = animating;
  }
}
