/*
 * Shows the playlists carried by an OnlineSecondType in its arguments as a vertical list, and
 * starts or toggles their playback through the bound play service. onViewCreated reads the
 * arguments, builds the presenters and then the adapter, whose item and play-button clicks come
 * back to this class as the listener. Play taps turn the YouTube videos into Music entities on an
 * io thread, hand them to playService on the main thread and store the playing list id.
 * Play-service callbacks then set the adapter's selection mode, which drives the selected look of
 * the play buttons.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import rx.functions.Func1;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlineMusicFragmentBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.mainpage.SpacingItemDecoration;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.PlayListAdapter2;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.BaseVideosViewActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.PlaylistContract;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter.OnlinePlayListPresenter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter.PlaylistPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListVideoInteractor;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.List;

public class LiteOnlineSecondListActivity extends BaseVideosViewActivity<OnlineMusicFragmentBinding> implements BaseAdapter.VideoItemListener, BaseAdapter.OnItemClickListener {


    /**
     * Created in onImported; null until then, so every callback checks it first.
     */
    private PlayListAdapter2 adapter;
    /**
     * Built by initPresenters; the delayed playback in showMusicList reads its interactor.
     */
    private PlaylistContract.PlaylistNavigator presenter;
    private OnlineSecondType secondType;
    private PlaylistPresenterImpl musicPresenter;
    private String title;

    /**
     * The bundle must hold the title under "KEY_TITLE_CONTENT_ACTIVITY" and the OnlineSecondType
     * under "KEY_LIST_CONTENT_ACTIVITY"; without a bundle onViewCreated closes the page.
     */
    public static LiteOnlineSecondListActivity newInstance(Bundle args) {
        LiteOnlineSecondListActivity fragment = new LiteOnlineSecondListActivity();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        // Returning here leaves presenters and adapter null, so later callbacks do nothing.
        if (args == null) {
            closePage();
            return;
        }

        title = args.getString("KEY_TITLE_CONTENT_ACTIVITY");
        secondType = args.getParcelable("KEY_LIST_CONTENT_ACTIVITY");

        // Presenters are built before the list is filled and can start sending play callbacks.
        initPresenters();
        onImported();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked row position is passed with the whole secondType, not with the single
        // playlist.
        IntentNavigator.openPlaylistWithAds(getActivity(), secondType, position);
    }


    @Override
    protected void onPlayServiceConnected() {
    }

    @Override
    public void showMusicList(final int position, final List<Music> musics) {
        // An empty list neither plays nor posts the IntentHolder event.
        if (musics.size() == 0) {
            return;
        }
        // Playback starts 300 ms later on the root view's queue and checks playService and
        // presenter again at that point; the IntentHolder event below goes out at once, before
        // playback begins.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && presenter != null) {
                    playService.playFromSource(presenter.getInteractor(), musics, position);
                }
            }
        }, 300L);
        EventBusHelper.getInstance().post(new IntentHolder());
    }

    @Override
    public void onPlayListPlay(final ImageView view, final List<YouTubeVideo> videos, final String token, final PlayListVideoInteractor interactor) {
        // With null videos the button is not disabled either.
        if (videos == null) {
            return;
        }
        // Stays disabled until the row is rebound: BaseOnlineHolder's selection update sets it
        // enabled again.
        view.setEnabled(false);
        // A tap on the list that is already playing only toggles play and pause instead of
        // reloading it.
        if (TextUtils.equals(PreferenceUtils.getPlayingListId(), token)) {
            if (playService != null) {
                playService.playPause();
            }
        } else {
            // MusicEntitySaver does the conversion on the io scheduler, and the result is
            // delivered on the main thread.
            rx.Observable.just((Object) videos)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return toMusics((List) o);
                        }

                        public List<Music> toMusics(List<YouTubeVideo> list) {
                            return MusicEntitySaver.create().saveAll(list, false);
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musics) {
                            super.onNext(musics);
                            // If the service went away meanwhile, nothing plays and the playing
                            // list id is not stored.
                            if (playService != null) {
                                playService.playFromSource(interactor, musics, 0);
                                // The stored id makes the next tap with this token take the toggle
                                // branch and lets BaseOnlineHolder mark this list's button as
                                // selected.
                                PreferenceUtils.setPlayingListId(interactor.getPlayListId());
                                setLoadingState(true);
                            }
                        }
                    });
        }


    }

    @Override
    public void onPlayListPause(ImageView view, List<YouTubeVideo> videos, String token, PlayListVideoInteractor interactor) {
        // Pauses the service whatever list the button belongs to; the arguments are not used.
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_online_sencond_list;
    }

    @Override
    public void onMusicChanged(Music music) {
        if (playService != null && adapter != null) {
            // Buttons show as selected while the service is playing or still preparing.
            adapter.setSelectionMode(playService.isPlaying() || playService.isPreparing());
        }
    }

    @Override
    public void onPlayStart() {
        setLoadingState(true);
    }


    @Override
    public void onPlayPause() {
        setLoadingState(false);
    }

    @Override
    public void onPlayStop() {
        // Clears the selected look and redraws every row.
        if (adapter != null) {
            adapter.setSelectionMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates each presenter only once, so a repeated onViewCreated reuses them.
     */
    private void initPresenters() {
        if (musicPresenter == null) {
            musicPresenter = new PlaylistPresenterImpl(getAppContext());
        }
        if (presenter == null) {
            presenter = new OnlinePlayListPresenter(this, musicPresenter, false);
        }
    }


    private void onImported() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage();
            }
        });
        binding.toolbar.setTitle(title);
        // A missing type becomes an empty one so getPlayListData can be called; the list may then
        // show nothing.
        if (secondType == null) {
            secondType = new OnlineSecondType();
        }
        adapter = new PlayListAdapter2();
        adapter.setOnItemClickListener(this);
        adapter.setBaseListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);

        binding.onlineMusic.recyclerView.setLayoutManager(layoutManager);
        binding.onlineMusic.recyclerView.addItemDecoration(new SpacingItemDecoration(1, 1, (int) getResources().getDimension(R.dimen.common_size_8dp)));
        binding.onlineMusic.recyclerView.setAdapter(adapter);
        showPlayLists(secondType.getPlayListData());
    }


    private void showPlayLists(List<PlayListData> datas) {
        // Null data keeps whatever the adapter already holds, but the list is still redrawn.
        if (datas != null) {
            adapter.setData(datas);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * true marks the playing list's button as selected, false clears it; refreshPlayingState
     * redraws the rows.
     */
    private void setLoadingState(boolean state) {
        if (adapter != null) {
            adapter.setSelectionMode(state);
            adapter.refreshPlayingState();
        }
    }
}
