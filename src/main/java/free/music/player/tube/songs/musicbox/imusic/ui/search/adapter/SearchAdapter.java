/*
 * Binds song search results into list rows through BaseQuickAdapter, with convert passing each row
 * to bindMusicEntity. That method loads a rounded cover and shows a video badge for YouTube items.
 * When downloads are enabled it also sets up the download flag, then fills in the title, artist
 * and view count. Music items get their artist name later from an Rx stream, and a view tag guards
 * against writing it into a recycled row. Other entities show the artist and view count directly.
 * Taps on the menu button, and on the flag of items not yet downloaded, are registered as child
 * clicks for the owner's listener.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkTipCache;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {
    public SearchAdapter(int layoutId, List<MusicEntity> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicEntity item) {
        bindMusicEntity(helper, item);
    }

    protected void bindMusicEntity(final BaseViewHolder helper, MusicEntity item) {
        ImageView ivCover = helper.getView(R.id.ivCover);
        // The placeholder and error image are the same drawable, and the corner radius is 2 dp
        // converted to pixels for the screen.
        GlideHelper.with(ivCover).load(CoverPathHelper.resolveCover(item)).apply
                (new RequestOptions().error(R.mipmap.img_secound_default_img_lite).placeholder(R.mipmap.img_secound_default_img_lite).transform(new RoundedCorners
                        (ScreenUtils.dpToPx(2.0F)))).into(ivCover);
        helper.setVisible(R.id.iv_video, item.getMusicType() == Music.MusicType.YOUTUBE);
        // The iv_anim flag is set up only when downloads are enabled; otherwise this block leaves
        // that view as it already is.
        if (PrefsHelper.isDownloadEnabled()) {
            helper.setImageResource(R.id.iv_anim, R.drawable
                    .ic_like_flag_selector_lite);
            helper.setVisible(R.id.iv_anim, true);
            ImageView ivAnim = helper.getView(R.id.iv_anim);
            // Local MP3 items get no flag. Every other item shows it, selected when DownloadUtils
            // reports the item as downloaded.
            if (item.getMusicType() == Music.MusicType.LOCAL_MP3) {
                helper.setVisible(R.id.iv_anim, false);
            } else {
                boolean isDownloaded = DownloadUtils.isDownloaded(item);
                ivAnim.setSelected(isDownloaded);
                if (isDownloaded) {
                    // A downloaded item's flag has its click listener cleared. An item not yet
                    // downloaded registers the flag as a child click, which reaches the adapter's
                    // item-child listener.
                    ivAnim.setOnClickListener(null);
                } else {
                    helper.addOnClickListener(R.id.iv_anim);
                }
            }
        }
        TextView tvViewCount = helper.getView(R.id.tv_view_count);
        if (item instanceof Music) {
            final Music music = (Music) item;
            // The tag records which Music this row now shows. The artist callback below writes
            // only if the tag still points to that same object, so a reused row never gets the
            // artist of an item it no longer shows. The text is blanked first so the previous
            // item's artist does not linger while the lookup runs.
            helper.getView(R.id.tvAuthor).setTag(R.id.tvAuthor, music);
            helper.setText(R.id.tvAuthor, "");
            music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    if (helper.getView(R.id.tvAuthor).getTag(R.id.tvAuthor) == music) {
                        helper.setText(R.id.tvAuthor, s);
                    }
                }
            });
            helper.setText(R.id.tvName, item.getShowTitle()).addOnClickListener(R.id.ivMenu);
            // Music items never show a view count.
            tvViewCount.setVisibility(View.GONE);
        } else {
            // The tag is still replaced here, so a pending artist lookup from a Music item this
            // row showed earlier fails its identity check and leaves this artist alone.
            helper.getView(R.id.tvAuthor).setTag(R.id.tvAuthor, item);
            helper.setText(R.id.tvName, item.getShowTitle()).setText(R.id.tvAuthor, item.getArtistName())
                    .addOnClickListener(R.id.ivMenu);
            // A view count of zero hides the field; any other value is shown in the form
            // NetworkTipCache.formatCount produces.
            if (item.getViewCount() == 0L) {
                tvViewCount.setVisibility(View.GONE);
            } else {
                tvViewCount.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_view_count, NetworkTipCache.formatCount(mContext, item.getViewCount()));
            }
        }
    }
}
