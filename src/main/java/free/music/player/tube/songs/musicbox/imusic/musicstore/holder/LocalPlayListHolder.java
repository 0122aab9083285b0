/*
 * Binds the fixed local-music row of the playlist screen: an icon, a title, a playing animation,
 * and a track count loaded off the main thread. The animation is visible when the stored
 * playing-list id equals "LOCAL_PLAY_LIST_ID", and it runs only while the callback reports
 * selection mode.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import rx.Subscription;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao;
import free.music.player.tube.songs.musicbox.imusic.databinding.LocalPlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

public class LocalPlayListHolder extends BasePlayingHolder<MultiItemEntity, LocalPlayListBinding> {

    /**
     * The count query in flight for this holder, kept so a rebind can cancel it before starting
     * another.
     */
    private Subscription mSubscription;

    public LocalPlayListHolder(LocalPlayListBinding binding, PlayListSelection callback) {
        super(binding, callback);
    }

    @Override
    public void bind(MultiItemEntity data) {
        super.bind(data);
        boolean playing = TextUtils.equals(PreferenceUtils.getPlayingListId(), "LOCAL_PLAY_LIST_ID");
        binding.iconImage.setImageResource(R.mipmap.ic_play_local_music_lite);
        binding.titleText.setText(R.string.library_local_lite);
        loadLocalMusicCount();

        // The cast below relies on anim_playing_lite loading as an AnimationDrawable. INVISIBLE
        // keeps the indicator's space when nothing is playing.
        binding.animImage.setImageResource(R.drawable.anim_playing_lite);
        binding.animImage.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable)binding.animImage.getDrawable();
        if (playing && mCallback.isSelectionMode()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    private void loadLocalMusicCount() {
        // A recycled holder can be rebound before its earlier query finishes. Unsubscribing stops
        // that older result from overwriting the new row's count.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = rx.Observable.create((rx.Observable.OnSubscribe<Long>) subscriber -> {
            // Counts music rows whose type is LOCAL_MP3 or that are marked downloaded; a row
            // matching both is counted once. The query runs on the io scheduler, and the result is
            // delivered on the main thread, where the text can be set.
            Long count = DaoManager.getInstance().getDaoSession().getMusicDao().queryBuilder().whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()), MusicDao.Properties.Downloaded.eq(true)).buildCount().count();
            subscriber.onNext(count);
            subscriber.onCompleted();
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                binding.countText.setText(context.getString(R.string.integer, aLong));
            }
        });
    }
}
