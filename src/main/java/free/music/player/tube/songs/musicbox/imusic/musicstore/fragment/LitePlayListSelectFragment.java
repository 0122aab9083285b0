/*
 * Lets the user pick a playlist to receive one or more songs passed in through the fragment
 * arguments. onCreate reads the songs into musicList, and onViewCreated builds the adapter and
 * loads the custom and YouTube playlists on an io thread, with the first favorite list put at the
 * head. Tapping a row, or creating a new custom list through the input dialog, leads to
 * addMusicToPlayList. That method closes the page, then runs an Rx pipeline that saves each song,
 * drops songs already linked to the list, may set the list cover, flags some songs for caching,
 * inserts link rows in batches of 100 and reports with toasts on the main thread.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import rx.functions.Func1;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.base.CustomDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.dialog.InputDialog;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentLitePlayListSelectBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.play.adapter.PlayListAdapter2;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

import com.free.music.lite.business.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

public class LitePlayListSelectFragment extends BaseFragment<FragmentLitePlayListSelectBinding>
        implements View.OnClickListener, BaseAdapter.OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the songs and onCreate reads them back.
     */
    private static final String MUSIC_KEY = "MUSIC_KEY";
    /**
     * Created in loadPlayLists during onViewCreated; onItemClick and the create-dialog callback
     * both read it, so they rely on the view having been created.
     */
    private PlayListAdapter2 adapter;
    /**
     * Songs to add; stays null when onCreate found no arguments and closed the page.
     */
    private ArrayList<Music> musicList;

    /**
     * Wraps a single song in a one-element list so both factories store the same argument format.
     */
    public static LitePlayListSelectFragment newInstance(Music music) {
        ArrayList<Music> musics = new ArrayList<>();
        musics.add(music);
        return newInstance(musics);
    }

    /**
     * Songs travel as a Parcelable list in the arguments, which the framework keeps when it
     * recreates the fragment.
     */
    public static LitePlayListSelectFragment newInstance(ArrayList<Music> musics) {
        LitePlayListSelectFragment fragment = new LitePlayListSelectFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(MUSIC_KEY, musics);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme-aware mode is on only when the host is LiteMainActivity.
        setThemeAware(getActivity() instanceof LiteMainActivity);
        Bundle arguments = getArguments();
        // Without arguments there are no songs to add, so the page closes itself and musicList
        // stays null.
        if (arguments == null) {
            pop();
            return;
        }
        musicList = arguments.getParcelableArrayList(MUSIC_KEY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadPlayLists creates the adapter, so it must run before anything that reads the
        // adapter.
        loadPlayLists();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        binding.toolbar.setTitle(R.string.add_play_list_lite);
        binding.ivAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the add icon registers this listener; any other id falls through and does nothing.
        if (view.getId() == R.id.iv_add) {
            showCreatePlayListDialog();
            return;
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // With no songs a tap does nothing. position indexes the adapter data, where index 0 is
        // the favorite list whenever one exists.
        if (musicList != null && musicList.size() > 0) {
            List<PlayList> data = adapter.getData();
            PlayList playList = data.get(position);
            addMusicToPlayList(playList);
            return;
        }

    }

    @Override
    protected View getContentView() {
        return binding.contentLayout;
    }

    private void loadPlayLists() {
        adapter = new PlayListAdapter2();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        final PlayListDao playListDao = DaoManager.getInstance().getDaoSession().getPlayListDao();
        // Custom and YouTube lists, sorted by PlayListOrder ascending and, within the same order,
        // newest CreateTime first; the query runs on the io scheduler set below.
        playListDao.queryBuilder()
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .whereOr(
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()))
                .rx()
                .list()
                .map(new Func1<List<PlayList>, List<PlayList>>() {
                    @Override
                    public List<PlayList> call(List<PlayList> playLists) {
                        // A null result becomes an empty list so the favorite can still be
                        // inserted.
                        if (playLists == null) {
                            playLists = new ArrayList<>();
                        }
                        // The favorite list is always shown first
                        List<PlayList> favoritePlayList = playListDao.queryBuilder()
                                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                                .list();
                        // Only the first favorite row is used: custom lists [A, B] with a favorite
                        // F become [F, A, B].
                        if (favoritePlayList != null && favoritePlayList.size() > 0) {
                            playLists.add(0, favoritePlayList.get(0));
                        }
                        return playLists;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<PlayList>>() {
                    @Override
                    public void onNext(List<PlayList> playLists) {
                        super.onNext(playLists);
                        // Replaces the whole adapter data on the main thread.
                        adapter.setData(playLists);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void showCreatePlayListDialog() {
        new InputDialog(getActivity())
                .setCallback(new CustomDialog.DialogCallback() {
                    @Override
                    public void onResult(Object o) {
                        if (getAppContext() == null) {
                            LiteMusicApplication.getInstance();
                        }
                        // String.valueOf turns any dialog result into text; a null result becomes
                        // the text "null".
                        String playListName = String.valueOf(o);

                        // A name of only spaces, such as "   ", trims to empty and is rejected
                        // like an empty name.
                        if (TextUtils.isEmpty(playListName) || TextUtils.isEmpty(playListName.trim())) {
                            ToastUtils2.showShortToast(R.string.play_list_name_null_lite);
                            return;
                        }

                        // Conditions are combined with AND: the type must be custom or favorite
                        // and the name must match exactly, so a YouTube list with the same name
                        // does not block creation.
                        PlayList playListCheck = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder().
                                whereOr(
                                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                                .where(PlayListDao.Properties.PlayListName.eq(playListName))
                                .unique();
                        if (playListCheck != null) {
                            ToastUtils2.showShortToast(R.string.play_list_already_existed_lite);
                            return;
                        }
                        // New lists are always CUSTOM, stamped with the current time and given an
                        // empty picture path so the add pipeline can fill in a cover.
                        PlayList playList = new PlayList(null, playListName, System.currentTimeMillis(), ""
                                , PlayList.PlayListType.CUSTOM, 0L, 0L);
                        // insert returns the new row id, which is copied onto the entity because
                        // the link rows built later read getPlayListId.
                        Long playListId = DaoManager.getInstance().getDaoSession().getPlayListDao().insert(playList);
                        playList.setPlayListId(playListId);

                        // The new list is shown in the adapter and the songs are then added at
                        // once, which also closes the page.
                        adapter.addPlayList(playList);
                        adapter.notifyDataSetChanged();
                        addMusicToPlayList(playList);
                    }
                })
                .setCancelable(true)
                .show(getActivity());
    }

    /**
     * Adds every song in musicList to playList. The page closes first, and the database work runs
     * on the io scheduler with results reported on the main thread.
     */
    private void addMusicToPlayList(final PlayList playList) {
        pop();
        final PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
        rx.Observable.from(musicList)
                .asObservable()
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Each song goes through saveMusic before the duplicate lookup, which
                        // matches on getMusicId.
                        LocalMusicUtils.saveMusic(music);
                        return music;
                    }
                })
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // Looks for an existing link row with this playlist id and this music id.
                        List<PlayMusicTable> list = playMusicTableDao.
                                queryBuilder().
                                where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId())
                                        , PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).
                                list();
                        // b is true when no link row exists, so the song passes on; a song already
                        // in the list is dropped and a toast is posted instead.
                        final boolean b = list == null || list.size() <= 0;
                        if (!b) {
                            // The toast is posted to the main looper, so it works whichever thread
                            // runs this step.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils2.showToast(R.string.playlist_add_already_lite, Toast.LENGTH_SHORT);
                                }
                            });
                        }

                        return b;
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        //没有封面用歌曲封面
                        if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                            return music;
                        }
                        // Only an empty cover is filled. With songs X (no cover) and Y (cover p),
                        // X leaves it empty and Y sets p; later songs then see a non-empty path
                        // and skip this step.
                        if (TextUtils.isEmpty(playList.getPicPath())) {
                            String path = LocalMusicUtils.getMusicCoverPath(getAppContext(), music);
                            if (!TextUtils.isEmpty(path)) {
                                // refresh reloads the stored row before the path is set, so update
                                // writes the current database values plus the new path.
                                playList.refresh();
                                playList.setPicPath(path);
                                playList.update();
                            }

                        }
                        return music;
                    }
                })
                .flatMap(new Func1<Music, rx.Observable<PlayMusicTable>>() {

                    @Override
                    public rx.Observable<PlayMusicTable> call(Music music) {
                        // Songs that are not local MP3s, added to a favorite or custom list, are
                        // marked for caching. The DAO session is attached first so that update can
                        // write the entity.
                        if (music.getMusicType() != Music.MusicType.LOCAL_MP3 &&
                                (playList.getPlayListType() == PlayList.PlayListType.FAVORITE
                                        || playList.getPlayListType() == PlayList.PlayListType.CUSTOM)) {
                            music.setNeedCache(true);
                            music.__setDaoSession(DaoManager.getInstance().getDaoSession());
                            music.update();
                        }
                        // New link row: a null id for the database to assign, this playlist's id,
                        // the current time and the song's id.
                        PlayMusicTable playMusicTable = new PlayMusicTable(null, playList.getPlayListId(), 0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L);
                        return rx.Observable.just(playMusicTable);
                    }
                })
                .buffer(100)
                .map(new Func1<List<PlayMusicTable>, Void>() {
                    @Override
                    public Void call(List<PlayMusicTable> playMusicTables) {
                        DaoManager.getInstance().getDaoSession().getPlayMusicTableDao().insertInTx(playMusicTables);
                        // Each inserted batch emits one Void, so onNext runs once per batch.
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<Void>() {
                    // Runs once per inserted batch, so 250 songs show three success toasts.
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        Resources resources = getAppContext().getResources();
                        String target = resources.getString(R.string.playlist_add_success_lite, playList.getPlayListName());
                        // The favorite list is named in the toast by its string resource, not by
                        // its stored name.
                        String source = resources.getString(R.string.playlist_add_success_lite, resources.getString(R.string.play_list_favorite_lite));
                        ToastUtils2.showShortToast(playList.getPlayListType() != PlayList.PlayListType.FAVORITE ? target : source);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Once all batches are done, favorite changes are flagged in preferences
                        // and the favorite data in DaoManager is refreshed.
                        if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                            PrefsHelper.setFavoriteChanged();
                            DaoManager.getInstance().refreshFavorite();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lite_playlist_select;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        // Asks the base fragment to pad the content below the status bar.
        return true;
    }
}
