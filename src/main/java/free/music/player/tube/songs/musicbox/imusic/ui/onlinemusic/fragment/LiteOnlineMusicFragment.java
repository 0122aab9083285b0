/*
 * Lists online music sections vertically: it loads them through a page callback, switches between
 * loading, error and list views, and drives the play service from playlist clicks and song menu
 * actions. onViewCreated builds the error view, list and adapter. It keeps one model and presenter
 * across view rebuilds, then calls loadVideos. That call does nothing until onValue or
 * setPageCallback has supplied a callback. loadVideos starts the load and a 20 ms delayed switch
 * to the loading view; showOnlineTypes and showTitle cancel that switch and show the list or
 * error. Playback callbacks and EventBus events refresh the adapter's playing markers, and a
 * loaded event defers a full refresh to the next setUserVisibleHint.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentLiteOnlineBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.event.LoadState;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkTipCache;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter.OnlinePlayListPresenter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter.PlaylistPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.OnlineSectionAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.BaseVideosViewFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.OnlineMusicContract;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.PlaylistContract;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListVideoInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListInteractor;
import free.music.player.tube.songs.musicbox.imusic.mainpage.listener.MainPageListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class LiteOnlineMusicFragment extends BaseVideosViewFragment<FragmentLiteOnlineBinding>
        implements BaseAdapter.PlaylistItemListener, OnlineMusicContract.OnlineMusicPresenter {

    /**
     * Receives the scroll direction from scrollListener; may be null, in which case scrolls are
     * not reported.
     */
    private MainPageListener mainPageListener;

    /**
     * Pending load; loadVideos starts a new one only when none exists or the last has been
     * unsubscribed.
     */
    private Subscription loadSubscription;

    /**
     * Delayed switch to the loading view; showOnlineTypes and showTitle cancel it, so a result
     * that comes back within 20 ms is not covered by the loading view.
     */
    private Subscription errorSubscription;
    /**
     * Created once, on the first onViewCreated; showMusicList takes its interactor as the playback
     * source.
     */
    private PlaylistContract.PlaylistNavigator presenter;
    private OnlineMusicContract.OnlineMusicView pageCallback;

    private OnlineSectionAdapter adapter;

    private PlaylistPresenterImpl model;

    /**
     * Set by a loaded LoadState event and consumed by the next setUserVisibleHint call.
     */
    private boolean needsRefresh;

    /**
     * onDestroyView unbinds only while this is true, then clears it.
     */
    private boolean serviceBound;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reports the scroll direction once the vertical movement exceeds 20 pixels
            if (mainPageListener != null && Math.abs(dy) > 20) {
                // A negative dy means the list moved toward its top. Example: dy -35 reports true,
                // dy 25 reports false, and dy 10 reports nothing.
                mainPageListener.onChecked(dy < 0);
            }
        }
    };

    public static LiteOnlineMusicFragment newInstance() {
        return new LiteOnlineMusicFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initErrorView();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        if (scrollListener != null) {
            binding.recyclerView.addOnScrollListener(scrollListener);
        }
        // A new adapter is made on each view creation, while model and presenter outlive the view.
        adapter = new OnlineSectionAdapter();
        adapter.setBaseListener(this);
        if (model == null) {
            model = new PlaylistPresenterImpl(getAppContext());
        }
        if (presenter == null) {
            presenter = new OnlinePlayListPresenter(this, model, false);
        }
        binding.recyclerView.setAdapter(adapter);
        // Without a page callback already set, this load does nothing; the reload button calls
        // loadVideos again.
        loadVideos();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared on the next visibility change, whether the fragment is shown or
        // hidden. The refresh is posted to the root view, so it runs on the main thread after this
        // call returns.
        if (needsRefresh) {
            needsRefresh = false;
            if (!isDetached()) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbindService throws for a connection that is not registered, hence the serviceBound
        // guard.
        if (getActivity() != null && serviceBound) {
            getActivity().unbindService(this);
            serviceBound = false;
        }
        if (scrollListener != null) {
            binding.recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onValue(OnlineMusicContract.OnlineMusicView pageCallback) {
        setPageCallback(pageCallback);
    }

    public void setPageCallback(OnlineMusicContract.OnlineMusicView pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void showOnlineTypes(List<OnlineMusicBean.OnlineTypeData> types) {
        // The new sections replace the old data. Cancelling errorSubscription stops a pending
        // switch to the loading view from hiding the list.
        adapter.setData(types);
        adapter.notifyDataSetChanged();
        binding.errorLayout.errorView.setVisibility(View.GONE);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
        if (errorSubscription != null) {
            errorSubscription.unsubscribe();
        }
    }

    @Override
    public void showTitle(String title) {
        // The title argument is not used. The call cancels the pending loading switch and shows
        // the error view with its reload button.
        if (errorSubscription != null) {
            errorSubscription.unsubscribe();
        }
        binding.errorLayout.errorView.setVisibility(View.VISIBLE);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onPlayServiceConnected() {
        if (adapter != null && playService != null) {
            // reset() is called after the selection mode is set, so the rows are redrawn against
            // the service's real playing state.
            adapter.setSelectionMode(playService.isPlaying());
            adapter.reset();
        }
    }

    @Override
    public void showMusicList(final int position, final List<Music> musics) {
        // An empty list returns early; nothing is played and no IntentHolder is posted.
        if (musics.size() == 0) return;

        // Playback starts 300 ms later, and the service and presenter are checked again when it
        // runs. The IntentHolder event below is posted at once, before playback starts.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && presenter != null) {
                    playService.playFromSource(presenter.getInteractor(), musics, position);
                }
            }
        }, 300L);


        if (getActivity() != null) {
            EventBusHelper.getInstance().post(new IntentHolder());
        }

    }

    @Override
    public void onMusicAdded(final Music music, int menuId) {
        // Menu ids: 0 plays now, 1 plays next, 3 adds to a playlist and 4 likes. Id 2 and any
        // other value do nothing.
        switch (menuId) {
            // play
            case 0:
                // The music is cast to MusicEntity for the playable check. A playable song is
                // inserted before the current one after 300 ms; any other song opens a watch URL
                // built from its path.
                if (LocalMusicUtils.isPlayableMusic((MusicEntity) music)) {
                    if (getActivity() != null) {
                        EventBusHelper.getInstance().post(new IntentHolder());
                    }
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playService != null) {
                                playService.insertBeforeCurrent(music);
                            }
                        }
                    }, 300L);
                } else {
                    IntentNavigator.openYoutubePlaylist(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
                }
                break;

            // play next
            case 1:
                // The song goes straight in after the current one, with no delay and no event.
                if (playService != null) {
                    playService.insertAfterCurrent(music);
                }
                break;

            // add to a playlist
            case 3:
                // The select screen is started only when the parent fragment is a SupportFragment;
                // otherwise the action does nothing.
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(LitePlayListSelectFragment.newInstance(music));
                }
                break;

            // like
            case 4:
                LikeManager.getInstance().startDownload(getActivity(), music);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onPlayItemClick(ImageView view, PlayListData playListData) {
        // Same toggle rule as in the content grid: a stored id equal to the clicked one toggles
        // play/pause, and any other id plays that playlist from index 0 and stores its id. Here
        // the marker follows the service's own playing or preparing state instead of being forced
        // to true.
        String id = PreferenceUtils.getPlayingListId();
        if (playListData == null) {
            return;
        }

        if (TextUtils.equals(id, playListData.getPlayingListIdLiteMethod())) {
            if (playService != null) {
                playService.playPause();
            }
        } else {
            if (playService != null) {
                playService.playFromSource(new PlayListVideoInteractor(playListData), null, 0);
                PreferenceUtils.setPlayingListId(playListData.getPlayingListIdLiteMethod());
                setAdapterPlaying(playService.isPlaying() || playService.isPreparing());
            }
        }
    }

    @Override
    public void onPauseItemClick(ImageView view, PlayListData playListData) {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onSearchItemClick(ImageView view, PlayListData playListData) {
        // Works like onPlayItemClick, but the playback source is an OnlinePlayListInteractor
        // rather than a PlayListVideoInteractor.
        String id = PreferenceUtils.getPlayingListId();
        if (playListData == null) {
            return;
        }

        if (TextUtils.equals(id, playListData.getPlayingListIdLiteMethod())) {
            if (playService != null) {
                playService.playPause();
            }
        } else {
            if (playService != null) {
                playService.playFromSource(new OnlinePlayListInteractor(playListData), null, 0);
                PreferenceUtils.setPlayingListId(playListData.getPlayingListIdLiteMethod());
                setAdapterPlaying(playService.isPlaying() || playService.isPreparing());
            }
        }
    }

    @Override
    public void onItemLongClick(ImageView view, PlayListData playListData) {
        // A long click pauses playback whatever playlist was pressed.
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onMusicChanged(Music lastMusic) {
        // Only the selection mode changes here; rows are not reset, unlike in setAdapterPlaying.
        if (playService != null && adapter != null) {
            adapter.setSelectionMode(playService.isPlaying() || playService.isPreparing());
        }
    }

    @Override
    public void onPlayStart() {
        setAdapterPlaying(true);
    }

    @Override
    public void onPlayPause() {
        setAdapterPlaying(false);
    }

    @Override
    public void onPlayStop() {
        // Stopping clears the playing marker just as pausing does.
        setAdapterPlaying(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lite_online_music;
    }


    @Subscribe
    public void onEventLiteMethod(final LoadState loadState) {
        // A loaded state only sets needsRefresh. A null or not-loaded state posts an immediate
        // full refresh if the fragment is still attached.
        if (loadState != null && loadState.isLoaded()) {
            needsRefresh = true;
        } else {
            if (!isDetached()) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Subscribe
    public void onEventLiteMethod(MusicHolder musicHolder) {
        onImported();
    }

    /**
     * Only the second section, index 1, is redrawn, and only when at least two sections exist.
     * Example: one section means nothing is redrawn.
     */
    private void onImported() {
        if (adapter != null) {
            List<OnlineMusicBean.OnlineTypeData> types = adapter.getData();
            if (types != null && types.size() > 1) {
                adapter.notifyItemChanged(1);
            }
        }
    }

    public void setMainPageListener(MainPageListener mainPageListener) {
        this.mainPageListener = mainPageListener;
    }

    private void loadVideos() {
        // Network state is read when loadVideos is called. Online, the callback runs with no
        // delay; offline, it runs after 2000 ms. The callback's execute() runs on the main thread,
        // and SimpleSubscriber receives the result.
        if (pageCallback != null) {
            // Starts loading at once when online, otherwise after two seconds
            if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
                loadSubscription = Observable.just("")
                        .delay(NetworkUtils.isNetworkAvailable(getAppContext()) ? 0L : 2000L, TimeUnit.MILLISECONDS)
                        .map(new Func1<String, Void>() {
                            @Override
                            public Void call(String s) {
                                pageCallback.execute();
                                return null;
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<Void>());
            }

            // Shows the loading view shortly after the load starts
            if (errorSubscription == null || errorSubscription.isUnsubscribed()) {
                // Emits one null and completes, delayed by 20 ms. The loading view is shown on
                // completion, unless showOnlineTypes or showTitle has unsubscribed first.
                errorSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }).delay(20, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                binding.errorLayout.errorView.setVisibility(View.GONE);
                                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }
    }

    /**
     * Fills the error layout once per view. Its reload button runs loadVideos again, which skips
     * any job still pending.
     */
    private void initErrorView() {
        binding.errorLayout.reloadButton.setText(R.string.common_reload);
        binding.errorLayout.messageText.setText(R.string.load_error_try_later_lite);
        binding.errorLayout.hintView.setVisibility(View.GONE);
        binding.errorLayout.errorImage.setImageResource(R.mipmap.img_network_error_lite);
        binding.errorLayout.errorImage.setBackground(null);

        binding.errorLayout.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos();
            }
        });

        // The download tip is shown only while downloads are enabled; otherwise it keeps its
        // layout visibility.
        if (PrefsHelper.isDownloadEnabled()) {
            binding.errorLayout.downloadTip.setText(NetworkTipCache.getInstance().getTipText(getAppContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
            binding.errorLayout.downloadTip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the selection mode and then resets the adapter, so the playing markers are redrawn
     * against it.
     */
    private void setAdapterPlaying(boolean playing) {
        if (adapter != null) {
            adapter.setSelectionMode(playing);
            adapter.reset();
        }
    }
}
