/*
 * Binds YouTube search results that mix native ad slots with video rows. BaseMultiItemQuickAdapter
 * picks the layout from each item's type: 1 gives ads_empty_layout and 2 gives
 * fragment_yt_video_item. bindMusicEntity sends YouTubeVideoAd items to ad rendering and all
 * others to bindMusicItem. An ad is rendered only into an empty container, and taps on the
 * container are passed on to it. Video rows get a small low-priority cover, the download state,
 * the title and artist, and child-click forwarding for the menu and download buttons.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.NativeAdHelper;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideoAd;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

public class YouTubeSearchMusicAdapter extends BaseMultiItemQuickAdapter<MusicEntity, BaseViewHolder> {
    public YouTubeSearchMusicAdapter(List<MusicEntity> data) {
        super(data);
        // These numbers must match the item types the items report; a type with no registered
        // layout has no row layout to inflate.
        addItemType(1, R.layout.ads_empty_layout);
        addItemType(2, R.layout.fragment_yt_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicEntity item) {
        bindMusicEntity(helper, item);
    }

    protected void bindMusicEntity(final BaseViewHolder helper, MusicEntity item) {
        // Ad items go through bindVideo, which casts them back to YouTubeVideoAd to read their ad
        // layout id.
        if (item instanceof YouTubeVideoAd) {
            bindVideo(helper, (YouTubeVideo) item);
        } else {
            bindMusicItem(helper, item);
        }
    }

    private void bindVideo(BaseViewHolder helper, YouTubeVideo item) {
        YouTubeVideoAd videoAd = (YouTubeVideoAd) item;
        FrameLayout adContainer = helper.getView(R.id.ads_container);
        // A rendered ad stays in the container across rebinds. An ad is rendered only when the
        // container is empty, so a reused holder that already holds an ad keeps showing it.
        if (adContainer.getChildCount() == 0) {
            bindAds(videoAd.getResId(), helper);
        }
    }

    private void bindAds(int layoutId, BaseViewHolder holder) {
        FrameLayout adsContainer = holder.getView(R.id.ads_container);
        // Only when renderAd returns true is the container's first child taken as the ad view.
        if (NativeAdHelper.getInstance().renderAd(layoutId, R.layout.playlist_item_ads_layout,
                adsContainer)) {
            final View adView = adsContainer.getChildAt(0);
            // A tap anywhere on the container is passed to the ad view with performClick, so the
            // whole slot acts as the ad.
            adsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adView.performClick();
                }
            });
        }
    }

    private void bindMusicItem(final BaseViewHolder helper, MusicEntity item) {

        ImageView yt_cover_img = helper.getView(R.id.yt_cover_img);
        // If the row's layout has no yt_cover_img, nothing else in the row is bound.
        if (yt_cover_img != null) {

            // The cover is fixed at 64 by 36 dp in pixels, then scaled by the 0.6 size multiplier.
            // For example, if dpToPx gives 128 by 72, Glide requests about 77 by 43 pixels.
            // RGB_565 uses two bytes per pixel instead of four, and low priority puts these loads
            // behind other requests.
            GlideHelper.with(yt_cover_img).load(CoverPathHelper.resolveCover(item)).sizeMultiplier(0.6f).apply(new RequestOptions().priority(Priority
                    .LOW)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(R.mipmap.ic_default_video_small_lite).override(ScreenUtils.dpToPx(64.0F), ScreenUtils.dpToPx(36.0F))
                    .placeholder(R.mipmap.ic_default_video_small_lite)).transition(new DrawableTransitionOptions().crossFade(1200))
                    .into(yt_cover_img);

            // Visibility follows the download setting, while the selected state follows
            // DownloadUtils; the selected state is set even when the button is hidden.
            helper.getView(R.id.yt_item_download).setVisibility(PrefsHelper.isDownloadEnabled() ? View.VISIBLE : View
                    .GONE);
            helper.getView(R.id.yt_item_download).setSelected(DownloadUtils.isDownloaded(item));
            helper.setText(R.id.yt_title, item.getShowTitle());
            helper.setVisible(R.id.yt_artist, true).setText(R.id.yt_artist, item.getArtistName());
            // Menu and download taps report the raw adapter position, read at the moment of the
            // tap, with no header offset.
            helper.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener listener = getOnItemChildClickListener();
                    if (listener != null) {
                        listener.onItemChildClick(YouTubeSearchMusicAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });
            helper.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener listener = getOnItemChildClickListener();
                    if (listener != null) {
                        listener.onItemChildClick(YouTubeSearchMusicAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });
        }
    }
}
