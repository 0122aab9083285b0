/*
 * Shows search results for the presenter's query in a list and lets the user play, queue, add to a
 * playlist or download each entry. onViewCreated picks a search source from the presenter and
 * builds the matching searcher and adapter. For the SOUND_CLOUD source it also adds a header whose
 * title and icon show which kind of search last completed. onReload pages through results from
 * searchInteractor.refresh, while loadData runs a single searchInteractor.search with load-more
 * turned off. Both share loadSubscription, so only the newest request delivers. Download taps go
 * through a storage-permission check that ends in onImported or one of the two permission dialogs,
 * with pendingPosition remembering the tapped row.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.SearchFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySearcher;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkTipCache;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchMusicFragment extends BaseSearchFragment {

    /**
     * Built in onViewCreated for the chosen source; every load, resolve and download path goes
     * through it.
     */
    private MusicEntitySearcher searchInteractor;
    /**
     * Built for the same source as searchInteractor, so its rows match the entity type the
     * searcher returns.
     */
    private BaseQuickAdapter adapter;
    /**
     * Stays null for sources other than SOUND_CLOUD, which is why both onCompleted callbacks check
     * it before touching the header.
     */
    private TextView headerTitle;
    private ImageView headerIcon;
    /**
     * The request currently in flight. Each new load unsubscribes the previous one first, so a
     * late answer to an old query cannot overwrite newer results; onDestroyView ends it.
     */
    private rx.Subscription loadSubscription;
    /**
     * Query of the last reload that passed the network check. An offline reload of this same query
     * shows the network error instead of calling the searcher.
     */
    private String lastKeyword;
    /**
     * Adapter row whose download button was tapped. It is 0 until the first tap and is read again
     * in onImported after the permission check.
     */
    private int pendingPosition;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to SOUND_CLOUD when no presenter is attached, so a searcher and an adapter
        // always exist after this method.
        SearchFactory.SearchSource source = SearchFactory.SearchSource.SOUND_CLOUD;
        if (presenter != null) {
            source = presenter.getSearchSource();
        }
        searchInteractor = SearchFactory.createMusicInteractor(source);
        adapter = SearchFactory.createMusicAdapter(source);
        View headerView = null;
        // Only SOUND_CLOUD gets a header view. Every other source starts a full reload here
        // instead.
        if (source == SearchFactory.SearchSource.SOUND_CLOUD) {
            headerView = View.inflate(getContext(), R.layout.header_search_sound_cloud, null);
            headerTitle = headerView.findViewById(R.id.tv_header);
            headerIcon = headerView.findViewById(R.id.iv_header);

            // A search submitted before this page existed is run now.
            if (presenter != null && presenter.hasPendingQuery() && !TextUtils.isEmpty(presenter.getQuery())) {
                presenter.setSearchBarVisible(false);
            }
        } else {
            //这里要重新加载数据
            onReload(true);
        }
        // headerView is null here for sources other than SOUND_CLOUD.
        setupAdapter(adapter, headerView);
    }

    /**
     * reload true starts over from the first page and clears the list; false asks for the next
     * page and appends it (see onLoadMoreRequested). Returns without doing anything when the
     * fragment is detached or has no presenter.
     */
    @Override
    protected void onReload(final boolean reload) {
        if (!isAdded() || presenter == null) {
            return;
        }
        if (reload) {
            //检测关键字是否发生变化
            if (!NetworkUtils.isNetworkAvailable(getAppContext()) && TextUtils.equals(lastKeyword, presenter.getQuery())) {
                // 网络异常，显示网络异常界面
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.contentView.setVisibility(View.GONE);
                // The loading view is shown for 100 ms before the content view and the network
                // error replace it, so an offline retry still gives visible feedback.
                binding.loadingLayout.loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.contentView.setVisibility(View.VISIBLE);
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        showNetworkError();
                    }
                }, 100);
                return;
            } else {
                // Offline with a changed query still records the new query and falls through to
                // the request. For example, lastKeyword "a" and query "b" while offline sets
                // lastKeyword to "b" and searches; a second offline reload of "b" then takes the
                // error branch.
                lastKeyword = presenter.getQuery();
            }
        }
        binding.emptyLayout.emptyView.setVisibility(View.GONE);
        if (reload) {
            // Only reloads update lastQuery; page loads keep the query of the reload that started
            // the list.
            lastQuery = presenter.getQuery();
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            // Old results are cleared before the request, so they are not shown under the loading
            // view.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Re-enabled on every load because loadData turns load-more off for its single result
        // list.
        adapter.setEnableLoadMore(true);
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        // The reload flag is passed through, so the searcher gets the same first-page or next-page
        // choice made here.
        loadSubscription = searchInteractor.refresh(reload, presenter.getQuery()).subscribe(new SimpleSubscriber<List<MusicEntity>>() {

            @Override
            public void onNext(List<MusicEntity> value) {
                // Results that arrive after the fragment is detached are dropped, because binding,
                // getString and the adapter belong to a view that is gone.
                if (!isAdded()) {
                    return;
                }
                if (value != null && value.size() > 0) {
                    // A first page replaces the list and a later page appends to it.
                    if (reload) {
                        adapter.replaceData(value);
                    } else {
                        adapter.addData(value);
                    }
                    // Only closes the load-more spinner when a page request is actually running;
                    // for a reload this is usually false.
                    if (adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // 显示空列表
                    if (reload) {
                        binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);

                        boolean isSoundCloud = presenter.getSearchSource() == SearchFactory.SearchSource.SOUND_CLOUD;
                        showErrorMessage(getString(isSoundCloud ? R.string.search_sound_cloud_empty_content_lite : R.string.search_youtube_empty_content_lite, presenter.getQuery()));
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                binding.loadingLayout.loadingView.setVisibility(View.GONE);
                if (headerTitle != null) {
                    headerTitle.setText(R.string.play_list_soundcloud_result_lite);
                    headerIcon.setImageResource(R.mipmap.ic_soundcloud_lite);
                }
                // The tips dialog appears once: the first completed reload shows it and sets
                // "first_search" to false, and later reloads skip it.
                if (reload && PreferenceUtils.getBoolean("first_search", true)) {
                    DialogHelper.showSearchTipsDialog(getActivity());
                    PreferenceUtils.putBoolean("first_search", false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isAdded()) {
                    return;
                }
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
                if (reload) {
                    binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
                    binding.loadingLayout.loadingView.setVisibility(View.GONE);
                    // 显示空列表
                    if (PrefsHelper.isDownloadEnabled()) {
                        binding.emptyLayout.emptyText.setText(NetworkTipCache.getInstance().getTipText(SearchMusicFragment.this.getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
                    } else {
                        showNetworkError();
                    }
                }
                adapter.notifyDataSetChanged();
                // RxJava never calls onCompleted after onError, so it is called by hand to hide
                // the loading view and update the header.
                onCompleted();
            }
        });
    }

    /**
     * Runs a single search of the current query instead of paging. Unlike onReload, it neither
     * clears the list nor shows the loading view before the answer arrives.
     */
    @Override
    protected void loadData() {
        if (!isAdded()) {
            return;
        }
        if (adapter == null || presenter == null) {
            return;
        }
        // The previous loadSubscription goes through unsubscribe() unless isUnsubscribed() returns true, before the new
        // search replaces it.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = searchInteractor.search(presenter.getQuery()).subscribe(new SimpleSubscriber<List<MusicEntity>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Hides the loading view and sets the header through onCompleted, then asks the
                // presenter to show its empty state.
                onCompleted();
                presenter.setEmptyVisible(true);
            }

            @Override
            public void onNext(List<MusicEntity> value) {
                super.onNext(value);
                if (value != null && value.size() > 0) {
                    binding.emptyLayout.emptyView.setVisibility(View.GONE);
                    presenter.setEmptyVisible(false);
                    // A result replaces the whole list, and load-more is turned off because this
                    // search returns one complete list.
                    adapter.replaceData(value);
                    adapter.setEnableLoadMore(false);
                } else {
                    presenter.setEmptyVisible(true);
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                binding.loadingLayout.loadingView.setVisibility(View.GONE);
                if (headerTitle != null) {
                    // After this search the header shows the local-result title and icon;
                    // onReload's completion switches them back.
                    headerTitle.setText(R.string.play_list_local_result_lite);
                    headerIcon.setImageResource(R.mipmap.ic_local_search_lite);
                }
            }
        });
    }

    @Override
    public void showSearchBar(boolean animation) {
        // true runs the one-shot loadData; false restarts paged results from the first page.
        if (animation) {
            loadData();
        } else {
            // 重新搜索
            onReload(true);
        }
    }

    @Override
    public void resetQuery() {
        // Only empties the list; the null check covers calls made before onViewCreated.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more request appends the next page by calling onReload with reload set to
        // false.
        onReload(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored until the base class provides playService.
        if (playService == null) {
            return;
        }
        Object data = adapter.getItem(position);
        if (data instanceof MusicEntity) {
            final MusicEntity musicEntity = (MusicEntity) data;
            // An entry that is already a Music is used directly: playable music is inserted before
            // the current track, and anything else opens through IntentNavigator with a watch URL
            // built from getPath().
            if (musicEntity instanceof Music) {
                Music music = (Music) musicEntity;
                if (LocalMusicUtils.isPlayableMusic(music)) {
                    EventBusHelper.getInstance().post(new IntentHolder());
                    playService.insertBeforeCurrent(music);
                } else {
                    IntentNavigator.openYoutubePlaylist(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
                }
            } else {
                // Other entities are resolved to a Music first. If the resolved track is already
                // in the playlist, it plays at its existing index instead of being inserted a
                // second time.
                searchInteractor.resolveMusic(musicEntity, new DbChangeEvent<Music>() {
                    @Override
                    public void onNext(Music value) {
                        super.onNext(value);
                        List<Music> musicList = playService.getPlaylist();
                        if (musicList != null && musicList.size() > 0 && musicList.contains(value)) {
                            int index = playService.indexOfMusic(musicList, value);
                            playService.playIndex(index);
                            EventBusHelper.getInstance().post(new IntentHolder());
                        } else {
                            if (LocalMusicUtils.isPlayableMusic(value)) {
                                playService.insertBeforeCurrent(value);
                                EventBusHelper.getInstance().post(new IntentHolder());
                            } else {
                                IntentNavigator.openYoutubePlaylist(getContext(), "https://m.youtube.com/watch?v=" + value.getPath());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both menu ids open the item menu. Both download ids record the row first, because the
        // download itself happens later in onImported after the storage permission check.
        switch (view.getId()) {
            case R.id.ivMenu:
            case R.id.yt_item_menu:
                showItemMenu(adapter, position);
                break;
            case R.id.iv_anim:
            case R.id.yt_item_download:
                pendingPosition = position;
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        SearchMusicPermissionHelper.checkStoragePermission(SearchMusicFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before super tears the view down, so no callback runs against
        // the destroyed view's binding.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEventLiteMethod(MusicHolder musicHolder) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the activity flag, then downloads the remembered row. The bounds check covers a list
     * that changed meanwhile: with 3 rows and pendingPosition 5, nothing happens.
     */
    public void onImported() {
        PermissionUtils.applyActivityFlag(getActivity(), false);
        if (pendingPosition >= 0 && pendingPosition < adapter.getData().size()) {
            Object object = adapter.getItem(pendingPosition);
            if (object instanceof MusicEntity) {
                MusicEntity musicEntity = (MusicEntity) object;
                // Entries already downloaded are skipped; others are resolved to a Music, which is
                // handed to LikeManager to start the download.
                if (!DownloadUtils.isDownloaded(musicEntity)) {
                    searchInteractor.resolveMusic(musicEntity, new DbChangeEvent<Music>() {
                        @Override
                        public void onNext(Music value) {
                            super.onNext(value);
                            LikeManager.getInstance().startDownload(getActivity(), value);
                        }
                    });
                }
            }
        }
    }

    /**
     * Tapping OK only clears the activity flag. The dialog's result callback runs the storage
     * permission check again through SearchMusicPermissionHelper.
     */
    public void showStoragePermissionRationale() {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        };
        DialogHelper.showPermissionDialog(getActivity(), okListener, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        SearchMusicPermissionHelper.checkStoragePermission(SearchMusicFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Unlike the rationale dialog, the result callback here sends the user to the app settings
     * instead of asking again.
     */
    public void showStoragePermissionDenied() {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        };
        DialogHelper.showPermissionDialog(getActivity(), okListener, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
                IntentNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are forwarded to SearchMusicPermissionHelper together with the
        // request code.
        SearchMusicPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds the bottom menu for one row. "Play next" is offered only when downloads are enabled
     * or the entry is playable; "add to playlist" is always offered. Both resolve a non-Music
     * entry to a Music before acting.
     */
    private void showItemMenu(BaseQuickAdapter adapter, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof MusicEntity) {
            final MusicEntity entity = (MusicEntity) object;
            final BottomMenuDialog dialog = new BottomMenuDialog();
            final ArrayList<RepeatRunnable> runnables = new ArrayList<>();
            // 接下来播放
            if (PrefsHelper.isDownloadEnabled() || LocalMusicUtils.isPlayableMusic(entity)) {
                runnables.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                    @Override
                    public void run() {
                        if (playService != null) {
                            if (entity instanceof Music) {
                                playService.insertAfterCurrent((Music) entity);
                            } else {
                                searchInteractor.resolveMusic(entity, new DbChangeEvent<Music>() {
                                    @Override
                                    public void onNext(Music value) {
                                        super.onNext(value);
                                        playService.insertAfterCurrent(value);
                                    }
                                });
                            }
                        }
                    }
                });
            }
            // 添加至播放列表
            runnables.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                @Override
                public void run() {
                    // The playlist picker opens only when the host activity is a LiteMainActivity;
                    // otherwise the choice does nothing.
                    if (entity instanceof Music) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof LiteMainActivity) {
                            ((LiteMainActivity) activity).addFragment(LitePlayListSelectFragment.newInstance((Music) entity));
                        }
                    } else {
                        searchInteractor.resolveMusic(entity, new DbChangeEvent<Music>() {
                            @Override
                            public void onNext(Music value) {
                                super.onNext(value);
                                FragmentActivity activity = getActivity();
                                if (activity instanceof LiteMainActivity) {
                                    ((LiteMainActivity) activity).addFragment(LitePlayListSelectFragment.newInstance(value));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
                    }
                }
            });
            // The menu title is built from the entry's getShowTitle, and the options appear in the
            // order they were added.
            dialog.show(getString(R.string.bottom_sheet_song_title_lite, entity.getShowTitle()), runnables, getFragmentManager());
        }
    }


}
