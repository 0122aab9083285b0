/*
 * Binds a built-in playlist row, such as recently added or downloads, with an icon, name, count,
 * menu button, favourites flag and playing animation. The count comes from one of three sources: a
 * database count of downloaded or LOCAL_MP3 tracks, the download limit, or the size of the list's
 * own table. The first and last of these are computed on an io thread. The download-count query
 * keeps its Subscription so that a rebind cancels a still-pending query before starting a new one.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.databinding.SystemPlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import com.free.music.lite.business.rx.SimpleSubscriber;

import java.util.List;

/**
 * @Note 系统列表
 */
public class SystemPlayListHolder extends BasePlayingHolder<PlayList, SystemPlayListBinding> {
    /**
     * Tracks only the download-count query; the table-size query in bind is not kept here.
     */
    private Subscription subscription;

    public SystemPlayListHolder(SystemPlayListBinding binding, PlayListSelection callback) {
        super(binding, callback);
    }

    @Override
    public void bind(PlayList data) {
        super.bind(data);

        // 是否播放列表的专辑
        boolean playing = TextUtils.equals(PreferenceUtils.getPlayingListId(), data.getPlayingListIdLiteMethod());

        binding.iconImage.setImageResource(data.getDefaultIcon());

        // In SELECT mode a RECENT_ADD list shows the local music title instead of its display
        // name; every other case uses the display name.
        if (mCallback.getSelectionCallback() == PlayListAdapter.PlayListMode.SELECT) {
            if (data.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                binding.nameText.setText(R.string.play_list_local_music_lite);
            } else {
                binding.nameText.setText(data.getDisPlayName(context));
            }
        } else {
            binding.nameText.setText(data.getDisPlayName(context));
        }

        // 设置默认Local Music Downloads 显示数量
        if (data.getItemType() == -4 || PlayList.PlayListType.RECENT_ADD.equals(data.getPlayListType())) {
            loadDownloadCount();
        } else if (data.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
            // The DOWNLOAD list shows the download limit from DownloadUtils rather than a count of
            // songs.
            binding.countText.setText(context.getString(R.string.integer, DownloadUtils.getDownloadLimit()));
        } else {
            // 加载数量
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    List<PlayMusicTable> list = data.getPlayMusicTables();
                    // A null table list counts as 0.
                    subscriber.onNext(list == null ? 0 : (list.size()));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer count) {
                            super.onNext(count);
                            binding.countText.setText(context.getString(R.string.integer, count));
                        }
                    });
        }

        binding.animImage.setImageResource(R.drawable.anim_playing_lite);
        binding.animImage.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable anim = (AnimationDrawable) binding.animImage.getDrawable();
        // The animation runs only when this list is playing and the callback is in selection mode.
        if (playing && mCallback.isSelectionMode()) {
            anim.start();
        } else {
            anim.stop();
        }

        // 显示图片
        binding.playListMenuButton.setVisibility(View.VISIBLE);
        // The menu button is shown and the flag hidden first, so only the branches below change
        // them and a recycled row cannot keep a previous row's state.
        binding.favoritesFlagImage.setVisibility(View.GONE);
        if (data.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
            // INVISIBLE keeps the button's space, so RECENT_ADD rows keep the same layout as the
            // others.
            binding.playListMenuButton.setVisibility(View.INVISIBLE);
        } else if (data.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
            // 显示喜欢图标
            binding.favoritesFlagImage.setVisibility(PreferenceUtils.getBoolean("PREFS_KEY_LIKING_TIPS", false) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Cancels any pending count from an earlier bind, then counts music rows where Downloaded is
     * true or MusicType is LOCAL_MP3. A track that matches both is counted once, since it is a
     * single OR query.
     */
    private void loadDownloadCount() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                // MusicType is compared by LOCAL_MP3's ordinal, so the enum's declared order must
                // match the values stored in that column.
                Long count = DaoManager.getInstance().getDaoSession().getMusicDao().queryBuilder()
                        .whereOr(MusicDao.Properties.Downloaded.eq(true),
                                MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()))
                        .count();

                subscriber.onNext(count);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long count) {
                        super.onNext(count);
                        binding.countText.setText(context.getString(R.string.integer, count));
                    }
                });
    }

}
