/*
 * Binds draggable rows of Music items for a song list. Each row shows a small rounded cover, the
 * title, an artist name that arrives asynchronously, badges for downloaded and video songs, and an
 * animated indicator on the playing song. The playing state lives in three fields set together by
 * setPlayingState, and convertSong reads them on every bind. The setter does not rebind rows, so
 * the caller notifies the adapter afterwards.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

public class SongsAdapter extends BaseItemDraggableAdapter<Music, BaseViewHolder> {
    private long playingMusicId = -1;
    private boolean playing;
    private boolean animating;

    public SongsAdapter(int layoutResId, List<Music> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Music item) {
        convertSong(holder, item);
    }

    protected void convertSong(final BaseViewHolder holder, final Music music) {
        ImageView ivCover = holder.getView(R.id.ivCover);
        // The cover is requested at 24x24 dp with 4 dp rounded corners and cross-fades in; the
        // default image serves as both the placeholder and the error image.
        GlideHelper.with(ivCover)
                .load(CoverPathHelper.resolveCover(music))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .error(R.mipmap.img_secound_default_img_lite)
                        .override(ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(24))
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(4)))
                )
                .into(ivCover);

        // addOnClickListener registers ivMenu for item-child clicks, so taps on it reach the
        // OnItemChildClickListener with this row's position.
        holder.setText(R.id.tvName, music.getShowTitle())
                .addOnClickListener(R.id.ivMenu);

        // The author is set when the Rx stream emits, not during this bind; a name that arrives
        // after the holder has been rebound to another song is dropped.
        final TextView tvAuthor = holder.getView(R.id.tvAuthor);
        tvAuthor.setTag(R.id.tvAuthor, music);
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>(){
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (tvAuthor.getTag(R.id.tvAuthor) == music) {
                    holder.setText(R.id.tvAuthor,s);
                }
            }
        });
        TextView tv_like = holder.getView(R.id.tv_like);
        tv_like.setCompoundDrawablePadding(0);
        // The like view is shown for downloaded songs and for the LOCAL_MP4 type and removed from
        // the layout otherwise. The video icon is shown for the YOUTUBE and LOCAL_MP4 types.
        boolean show_tv_like = music.isDownloaded() || music.getMusicType() == Music.MusicType.LOCAL_MP4;
        tv_like.setVisibility(show_tv_like ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.iv_video,(music.getMusicType() == Music.MusicType.YOUTUBE || music.getMusicType() == Music.MusicType.LOCAL_MP4));
        ImageView ivAnim = (ImageView) holder.itemView.findViewById(R.id.iv_anim);
        // Setting the resource on every bind resets the drawable, and the cast below assumes this
        // resource is an AnimationDrawable.
        ivAnim.setImageResource(R.drawable.anim_playing_lite);
        // Both conditions must hold. Example: with playingMusicId 42 and playing true, the row for
        // song 42 is visible and selected, while the row for song 7 is invisible; a paused song 42
        // also shows nothing.
        boolean isPlaying = playing && playingMusicId == music.getMusicId();
        ivAnim.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(isPlaying);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnim.getDrawable();
        // Whether the animation runs depends only on animating, not on whether this row is the
        // playing one.
        if (animating) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    public void setPlayingState(long playingMusicId, boolean playing, boolean animating) {
        this.playingMusicId = playingMusicId;
        this.playing = playing;
        this.animating = animating;
    }
}
