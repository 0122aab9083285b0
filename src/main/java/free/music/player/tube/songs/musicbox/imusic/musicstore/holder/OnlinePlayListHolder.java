/*
 * Binds an online playlist row: a Glide-loaded cover with a default image, a name with a small
 * YouTube logo for YouTube and imported-YouTube lists, a track count, a menu button and a playing
 * animation. The count comes from the cached entity when it is fresh; otherwise it is fetched
 * through an OnlinePlayListUpdater, and the result is applied only if the holder still shows the
 * same playlist. Name and count are disabled while no network is available, and the menu button's
 * icon and clickability follow the callback's PlayListMode.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlinePlayListItemBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListRefresher;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListUpdater;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.concurrent.TimeUnit;

public class OnlinePlayListHolder extends BasePlayingHolder<OnlinePlayList, OnlinePlayListItemBinding> {

    /**
     * Created on the first stale count and then reused for later binds of this holder.
     */
    private OnlinePlayListUpdater mInteractor;

    public OnlinePlayListHolder(OnlinePlayListItemBinding binding, PlayListSelection callback) {
        super(binding, callback);
    }

    @Override
    public void bind(OnlinePlayList data) {
        super.bind(data);
        // The row is active when the stored playing-list id matches this playlist's id; this
        // drives the playing animation below.
        boolean isActive = TextUtils.equals(PreferenceUtils.getPlayingListId(), data.getPlayingListIdLiteMethod());
        // The placeholder and the error image are the same default image, so a slow or failed load
        // still shows a cover.
        GlideHelper.with(context)
                .load(data.getDisPlayCoverLiteMethod())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .fitCenter()
                        .error(R.mipmap.img_secound_default_img_lite).placeholder(R.mipmap.img_secound_default_img_lite))

                .into(binding.coverImage);

        binding.nameText.setText(data.getDisPlayNameLiteMethod());
        binding.countText.setVisibility(View.VISIBLE);
        loadTrackCount(data);
        updateEnabledState(context);

        if (data.getPlayListType() == OnlinePlayList.OnlinePlayListType.YOUTUBE
            || data.getPlayListType() == OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT) {
            // setCompoundDrawables needs explicit bounds, so the logo is sized to 14 by 10 dp
            // here. Other playlist types clear the drawable so a recycled row does not keep an old
            // logo.
            Drawable drawable = binding.nameText.getContext().getResources().getDrawable(R.mipmap.ic_youtube_logo_samll_lite);
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(14f),
                    ScreenUtils.dpToPx(10f));
            binding.nameText.setCompoundDrawables(null, null, drawable, null);
        } else {
            binding.nameText.setCompoundDrawables(null, null, null, null);
        }

        binding.playListMenuButton.setVisibility(View.VISIBLE);
        // In SELECT mode the menu button becomes inert and transparent. Otherwise taps on it go to
        // the adapter's child-click handling.
        if (mCallback.getSelectionCallback() == PlayListAdapter.PlayListMode.SELECT){
            binding.playListMenuButton.setOnClickListener(null);
            binding.playListMenuButton.setClickable(false);
            binding.playListMenuButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            addOnClickListener(binding.playListMenuButton.getId());
        }

        binding.animImage.setImageResource(R.drawable.anim_playing_lite);
        binding.animImage.setVisibility(isActive ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable)binding.animImage.getDrawable();
        if (isActive && mCallback.isSelectionMode()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }

        // The mode's ordinal selects the drawable level, so reordering PlayListMode's constants
        // changes which icon shows.
        binding.playListMenuButton.setImageLevel(mCallback.getSelectionCallback().ordinal());
    }

    private void loadTrackCount(OnlinePlayList data) {
        int musicCount = data.getMusicCount();
        long updateTime = data.getUpdateTime();
        // The cached count is trusted only when it is known (not -1) and updated less than a day
        // ago in either direction, since the absolute difference is used. Example: 20 tracks
        // updated 3 hours ago shows the formatted 20. An update 25 hours ago, or a count of -1,
        // leaves the text blank and triggers a refresh.
        if (musicCount != -1 && (Math.abs(System.currentTimeMillis() - updateTime) < TimeUnit.DAYS.toMillis(1))) {
            binding.countText.setText(context.getString(R.string.play_list_count_lite, musicCount));
        } else {
            // Cleared first so a recycled row does not show the previous playlist's count while
            // the refresh is pending.
            binding.countText.setText("");
            if (mInteractor == null) {
                mInteractor = new OnlinePlayListRefresher();
            }
            mInteractor.refresh(data).subscribe(new SimpleSubscriber<OnlinePlayList>() {
                @Override
                public void onNext(OnlinePlayList onlinePlayList) {
                    super.onNext(onlinePlayList);
                    // By the time the result arrives the holder may be bound to another playlist,
                    // and the equals check drops such stale results. A matching count is also
                    // copied into the bound entity.
                    if (OnlinePlayListHolder.this.data.equals(onlinePlayList)) {
                        OnlinePlayListHolder.this.data.setMusicCount(onlinePlayList.getMusicCount());
                        binding.countText.setText(context.getString(R.string.play_list_count_lite, onlinePlayList.getMusicCount()));
                    }
                }
            });
        }
    }

    /**
     * 更新 item 网络可用时的状态
     *
     * @param context 默认的 context
     * @see NetworkUtils
     */
    private void updateEnabledState(Context context) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            binding.nameText.setEnabled(false);
            binding.countText.setEnabled(false);
        } else {
            binding.nameText.setEnabled(true);
            binding.countText.setEnabled(true);
        }
    }
}
