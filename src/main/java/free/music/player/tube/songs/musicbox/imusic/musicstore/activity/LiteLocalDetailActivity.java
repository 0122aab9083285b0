/*
 * Shows one artist's local songs. loadData reads the Artist from the "PLAY_LIST_DATA" argument and
 * builds its music loader. bindListeners paints the blurred background, cover and title from that
 * artist, and refreshList subscribes to the loader to fill the adapter and the song count. When
 * the artist or loader is missing, loadData closes the page and the other two loading steps return
 * early. The per-song menu offers play-next, add-to-playlist, share and delete; delete drops the
 * row at once and removes the database record and file on a background thread.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.os.Bundle;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

import rx.functions.Func1;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListActivityBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.BaseSongAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.OnlineSongAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;
import free.music.player.tube.songs.musicbox.imusic.util.image.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 本地列表页
 */
public class LiteLocalDetailActivity extends LiteBaseDetailActivity {

    /**
     * Created in loadData from the artist; it stays null when no artist arrived, and then
     * refreshList does nothing.
     */
    private PlayListInteractor2<Music> musicLoader;

    /**
     * Read from the bundle in loadData. getPlayListKey dereferences it without a null check, so it
     * has to be set before that call.
     */
    private Artist artist;

    /**
     * Builds the page with the caller's bundle as its arguments; loadData expects an Artist under
     * "PLAY_LIST_DATA".
     */
    public static LiteLocalDetailActivity newInstance(final Bundle bundle) {
        LiteLocalDetailActivity fragment = new LiteLocalDetailActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            artist = bundle.getParcelable("PLAY_LIST_DATA");
        }

        // 如果未能获取数据, 则退出fragment
        if (artist == null) {
            closePage();
            return;
        }

        // The loader is bound to the host context here and subscribed to later in refreshList.
        musicLoader = artist.getMusicLoaderLiteMethod(getHostContext());
    }

    @Override
    protected void bindListeners() {
        // Without an artist there is no cover or name to show. Below, a null cover falls back to
        // the translucent black color resource, which also serves as placeholder and error image
        // for both the blurred background and the header cover.
        if (artist == null) {
            return;
        }

        // 拿到播放列表封面
        Object cover = artist.getDisPlayCoverLiteMethod();

        // 背景图片
        GlideHelper.with(this)
                .load(cover == null ? R.color.black_10p_color : cover)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .transform(new BlurTransformation(getHostContext(), 50, 4))
                        .error(R.color.black_10p_color)
                        .placeholder(R.color.black_10p_color))
                .into(binding.blurCover);

        // 封面
        GlideHelper.with(this)
                .load(cover == null ? R.color.black_10p_color : cover)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .error(R.color.black_10p_color)
                        .placeholder(R.color.black_10p_color))
                .into(binding.header.coverImage);

        // 标题
        String title = artist.getDisPlayNameLiteMethod();
        binding.header.nameText.setText(title);
        // The same display name goes to the header text and to the toolbar.
        setToolbarTitle(title);
    }

    @Override
    protected void refreshList() {
        if (musicLoader == null) {
            return;
        }
        // Each list that loadVideos emits replaces the adapter data wholesale, and a null list
        // counts as zero songs.
        musicLoader.loadVideos().subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> music) {
                super.onNext(music);
                int count = music == null ? 0 : music.size();
                setControlsEnabled(count <= 0);
                // The header count uses the computed count, so a null result shows 0.
                binding.header.countText
                        .setText(getString(R.string.play_list_count_lite, count));
                adapter.setData(music);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 列表项 更多操作菜单
     */
    @Override
    protected void showMusicMenu(final Music music) {
        // Each RepeatRunnable pairs a label and icon with the action that runs when that entry is
        // picked; the order they are added is the order the menu shows.
        List<RepeatRunnable> menuList = new ArrayList<>();
        menuList.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
            @Override
            public void run() {
                // Play-next is silently skipped while no play service is bound.
                if (playService != null) {
                    playService.insertAfterCurrent(music);
                }
            }
        });
        menuList.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                startFragment(LitePlayListSelectFragment.newInstance(music));
            }
        });
        menuList.add(new RepeatRunnable(R.string.share, R.mipmap.ic_dialog_share_lite) {
            @Override
            public void run() {
                ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite, "https://share.example/app"));
            }
        });
        menuList.add(new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                // The row leaves the list immediately, before the storage work below finishes or
                // succeeds.
                adapter.removeSong(music);
                // The database record is removed first and then the file, both on the io
                // scheduler. The Boolean from deleteLocalFile reaches onNext on the main thread,
                // but it is not checked there.
                rx.Observable.just(music)
                        .map(new Func1<Music, Music>() {
                            @Override
                            public Music call(Music music) {
                                LocalMusicUtils.deleteMusic(music);
                                return music;
                            }
                        })
                        .map(new Func1<Music, Boolean>() {
                            @Override
                            public Boolean call(Music music) {
                                return LocalMusicUtils.deleteLocalFile(getHostContext(), music);
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new DbChangeEvent<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                // After deletion the song is dropped from the play queue, and a
                                // MusicHolder event is posted so other screens learn which song
                                // went away.
                                super.onNext(aBoolean);
                                if (playService != null) {
                                    playService.removeMusic(music);
                                }
                                EventBusHelper.getInstance().post(new MusicHolder(music));
                            }
                        });
            }
        });

        // The sheet title embeds the song's display title.
        showMenuDialog(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), menuList);
    }

    @Override
    protected BaseSongAdapter createAdapter() {
        // Rows are drawn by OnlineSongAdapter even though the songs are local.
        return new OnlineSongAdapter();
    }

    /**
     * 列表标识
     */
    @Override
    protected String getPlayListKey() {
        // The key comes from the artist, so playback identifies this artist's list by it.
        return artist.getPlayingListIdLiteMethod();
    }

    @Override
    protected long getPlayListId() {
        // Returns -1, the same value that LiteMusicListManagerActivity treats as the local list.
        return -1;
    }
}
