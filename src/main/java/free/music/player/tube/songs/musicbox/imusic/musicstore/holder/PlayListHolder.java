/*
 * Binds a user or YouTube playlist row: cover, display name, song count, YouTube logo, favourites
 * flag, menu button and playing animation. The row is playing when the stored playing list id
 * equals the list's own id. The song tables are read on an io thread, and their size sets the
 * count text. That list and the network state together decide whether the name and count are shown
 * enabled. The selection callback's mode decides the menu button: in SELECT mode it is made inert,
 * otherwise its clicks are registered through addOnClickListener.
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListItemBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import com.free.music.lite.business.rx.SimpleSubscriber;

import java.util.List;

public class PlayListHolder extends BasePlayingHolder<PlayList, PlayListItemBinding> {

    public PlayListHolder(PlayListItemBinding binding, PlayListSelection callback) {
        super(binding, callback);
    }

    @Override
    public void bind(PlayList data) {
        super.bind(data);
        // 是否播放列表的专辑
        boolean playing = TextUtils.equals(PreferenceUtils.getPlayingListId(), data.getPlayingListIdLiteMethod());

        // Both the placeholder and the error image use the list's own default picture, so a
        // missing picture path still shows that list's icon.
        GlideHelper.with(context)
                .load(data.getPicPath())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .fitCenter()
                        .error(data.getDefaultPic())
                        .placeholder(data.getDefaultPic()))
                .into(binding.coverImage);

        binding.nameText.setText(data.getDisPlayName(itemView.getContext()));

        binding.countText.setVisibility(View.VISIBLE);

        // 加载数量
        Observable.create(new Observable.OnSubscribe<List<PlayMusicTable>>() {
            @Override
            public void call(Subscriber<? super List<PlayMusicTable>> subscriber) {
                subscriber.onNext(data.getPlayMusicTables());
                subscriber.onCompleted();
            }
        })
                .filter(new Func1<List<PlayMusicTable>, Boolean>() {
                    @Override
                    public Boolean call(List<PlayMusicTable> playMusicTables) {
                        return playMusicTables != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<PlayMusicTable>>() {
                    @Override
                    public void onNext(List<PlayMusicTable> songs) {
                        super.onNext(songs);
                        // The count and the enabled state come from the same list; for example, a
                        // list of five tables formats play_list_count_lite with 5.
                        binding.countText.setText(context.getString(R.string.play_list_count_lite, songs.size()));
                        updateEnabled(context, songs);
                    }
                });


        // The logo gets explicit 14x10 dp bounds because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
        if (data.getPlayListType() == PlayList.PlayListType.YOUTUBE) {
            Drawable drawable = binding.nameText.getContext().getResources().getDrawable(R.mipmap.ic_youtube_logo_samll_lite);
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(10));
            binding.nameText.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing the drawables keeps a recycled row that showed a YouTube list from keeping
            // the logo.
            binding.nameText.setCompoundDrawables(null, null, null, null);
        }

        // 显示图片
        binding.playListMenuButton.setVisibility(View.VISIBLE);
        // In SELECT mode the listener, clickability and background are all cleared, so the button
        // neither reacts nor shows a background.
        if (mCallback.getSelectionCallback() == PlayListAdapter.PlayListMode.SELECT) {
            // 选择模式
            binding.playListMenuButton.setOnClickListener(null);
            binding.playListMenuButton.setClickable(false);
            binding.playListMenuButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Outside SELECT mode, clicks on the button are registered by view id through the base
            // holder.
            addOnClickListener((binding.playListMenuButton).getId());
        }
        // 显示喜欢图标
        binding.favoritesFlagImage.setVisibility(data.getPlayListType() == PlayList.PlayListType.FAVORITE ? View.VISIBLE : View.GONE);

        binding.animImage.setImageResource(R.drawable.anim_playing_lite);
        binding.animImage.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable anim = (AnimationDrawable) binding.animImage.getDrawable();
        // The animation runs only when this list is playing and the callback is in selection mode.
        if (playing && mCallback.isSelectionMode()) {
            anim.start();
        } else {
            anim.stop();
        }

        // The button's image level follows the mode's ordinal, so a level-list drawable can show a
        // different icon for each PlayListMode value.
        binding.playListMenuButton.setImageLevel(mCallback.getSelectionCallback().ordinal());
    }

    /**
     * Greys out the name and count only when there is no network and no song in the list can play
     * offline. With a network, or with even one local song, both stay enabled.
     */
    private void updateEnabled(Context context, List<PlayMusicTable> songs) {
        if (!NetworkUtils.isNetworkAvailable(this.context) && !hasLocalContent(context, songs)) {
            binding.nameText.setEnabled(false);
            binding.countText.setEnabled(false);
        } else {
            binding.nameText.setEnabled(true);
            binding.countText.setEnabled(true);
        }
    }

    /**
     * A song counts as local if it is cached, downloaded or a LOCAL_MP3 track. Tables whose music
     * is null are skipped, and a null or empty list gives false.
     */
    private boolean hasLocalContent(Context context, List<PlayMusicTable> songs) {
        if (songs != null) {
            for (PlayMusicTable table : songs) {
                Music song = table.getMusic();
                if (song != null && (song.isCached(context) || song.isDownloaded() || song.getMusicType() == Music.MusicType.LOCAL_MP3)) {
                    return true;
                }
            }
        }
        return false;
    }

}
