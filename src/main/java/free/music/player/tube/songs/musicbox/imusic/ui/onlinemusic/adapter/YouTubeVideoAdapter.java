/*
 * Binds a single list of YouTubeVideo that mixes video rows (item type 2) with native ad rows
 * (item type 1, YouTubeVideoAd). listType, fixed in the constructor, picks the video row layout: 0
 * uses a cover-image row, and 1 or 2 use a numbered row. bindVideo dispatches on the item type and
 * logs each new highest bound position. getDataPosition converts an adapter position into an index
 * that skips ad entries. Menu and download clicks are routed to the base adapter's child-click
 * listener.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.common.log.Logger;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.NativeAdHelper;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideoAd;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

public class YouTubeVideoAdapter extends BaseMultiItemQuickAdapter<YouTubeVideo, BaseViewHolder> {

    /**
     * Any value other than 0, 1 or 2 registers no layout for type 2 and binds neither a cover nor
     * a number.
     */
    private int listType;
    /**
     * Highest adapter position bound so far; it only grows.
     */
    private int maxPosition;

    @Override
    protected void convert(BaseViewHolder holder, YouTubeVideo item) {
        bindVideo(holder, item);
    }

    public YouTubeVideoAdapter(List<YouTubeVideo> data, int listType) {
        super(data);
        this.listType = listType;
        // The ad layout is registered for every list type.
        addItemType(1, R.layout.ads_empty_layout);
        switch (this.listType) {
            case 0:
                addItemType(2, R.layout.fragment_yt_video_item);
                break;
            case 1:
            case 2:
                addItemType(2, R.layout.fragment_yt_video_number_item);
                break;
        }
    }

    protected void bindVideo(BaseViewHolder holder, YouTubeVideo item) {
        if (item.getItemType() == 1) {
            bindAdItem(holder, item);
        } else if (item.getItemType() == 2) {
            bindVideoItem(holder, item);
        }

        int position = holder.getAdapterPosition();
        if (maxPosition < position) {
            maxPosition = position;
            Logger.log(TAG, "adapterPosition: " + position);
        }
    }

    /**
     * Counts the ads before the position. For data [video, ad, video, video] and position 3: the
     * ad at i=1 makes adCount 1, and at i=3 the method returns 3 - 1 = 2. Empty data, or a
     * position past the last index, returns 0.
     */
    public int getDataPosition(int position) {
        int dataPosition = 0;
        if (mData == null || mData.size() <= 0) {
            return dataPosition;
        }
        int adCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (position <= i) {
                return position - adCount;
            }
            YouTubeVideo video = mData.get(i);
            if (video instanceof YouTubeVideoAd) {
                adCount++;
            }
        }
        return dataPosition;
    }

    private void bindAdItem(BaseViewHolder holder, YouTubeVideo item) {
        YouTubeVideoAd nativeAd = (YouTubeVideoAd) item;
        FrameLayout container = holder.getView(R.id.ads_container);
        // An ad is rendered only into an empty container, so rebinding a recycled ad row keeps the
        // view already rendered in it.
        if (container.getChildCount() == 0) {
            bindAdView(nativeAd.getResId(), holder);
        }
    }

    private void bindAdView(int adId, BaseViewHolder holder) {
        FrameLayout container = holder.getView(R.id.ads_container);
        // When rendering succeeds, a tap anywhere on the container is forwarded to the rendered ad
        // view, which is its first child.
        boolean success = NativeAdHelper.getInstance().renderAd(adId, R.layout.playlist_item_ads_layout, container);
        if (success) {
            View adView = container.getChildAt(0);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adView.performClick();
                }
            });
        }
    }

    private void bindVideoItem(BaseViewHolder holder, YouTubeVideo item) {
        switch (listType) {
            case 0:
                ImageView coverIv = holder.getView(R.id.yt_cover_img);
                if (coverIv != null) {
                    // Covers load at low priority, decoded as RGB_565 at a fixed 64x36 dp, with a
                    // 0.6 thumbnail pass and a 1200 ms crossfade.
                    GlideHelper.with(coverIv)
                            .load(CoverPathHelper.resolveCover(item))
                            .thumbnail(0.6f)
                            .apply(new RequestOptions()
                                    .priority(Priority.LOW)
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .error(R.mipmap.ic_default_video_small_lite)
                                    .override(ScreenUtils.dpToPx(64), ScreenUtils.dpToPx(36))
                                    .placeholder(R.mipmap.ic_default_video_small_lite))
                            .transition(new DrawableTransitionOptions()
                                    .crossFade(1200))
                            .into(coverIv);
                }
                break;
            case 1:
            case 2:
                TextView numberTv = holder.getView(R.id.yt_num_tv);
                if (numberTv != null) {
                    // Numbers are the adapter position plus one, and ad rows count toward that
                    // position. Single digits get a leading space so they line up with two-digit
                    // numbers: position 4 shows " 5", position 9 shows "10".
                    if ((holder.getAdapterPosition() + 1) >= 10) {
                        numberTv.setText(mContext.getString(R.string.integer, holder.getAdapterPosition() + 1));
                    } else {
                        numberTv.setText(String.format(" %s", mContext.getString(R.string.integer, holder.getAdapterPosition() + 1)));
                    }
                }
                break;
        }
        // The download icon shows only when downloads are enabled, and its selected state marks a
        // video that has already been downloaded.
        holder.getView(R.id.yt_item_download).setVisibility(PrefsHelper.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.yt_item_download).setSelected(DownloadUtils.isVideoDownloaded(item));
        holder.setText(R.id.yt_title, item.getShowTitle());
        String artistName = item.getArtistName();
        // The artist is set only for a non-empty name; an empty name hides the view.
        if (!TextUtils.isEmpty(artistName)) {
            holder.getView(R.id.yt_artist).setVisibility(View.VISIBLE);
            holder.setText(R.id.yt_artist, artistName);
        } else {
            holder.getView(R.id.yt_artist).setVisibility(View.GONE);
        }

        // The position is read when the click happens, not at bind time, so it stays correct after
        // rows shift.
        holder.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(YouTubeVideoAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(YouTubeVideoAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
    }
}
