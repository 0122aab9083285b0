/*
 * Lists playlist search results for the query the presenter holds, using an interactor and adapter
 * that SearchFactory builds for the presenter's search source. Results arrive through two paths.
 * loadData searches local playlists and shows them as one list. onReload fetches online results,
 * either as a fresh first page or as an appended page when load-more fires. showSearchBar picks
 * between the two paths. Both paths share the single subscription field, and each new load cancels
 * the one still running. Favorite toggling happens from a row's menu icon, and a favorite change
 * event redraws the rows.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.rx.SimpleSubscriber;

import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.SearchFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListSearchInteractor;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkTipCache;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchPlayListFragment extends BaseSearchFragment {
    private PlayListSearchInteractor searchInteractor;
    private BaseQuickAdapter adapter;

    private TextView headerTitle;
    private ImageView headerImage;
    private Subscription subscription;
    private String lastKeyword;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SOUND_CLOUD is the fallback when no presenter is attached, so the interactor and adapter
        // are always created.
        SearchFactory.SearchSource searchSource = SearchFactory.SearchSource.SOUND_CLOUD;
        if (presenter != null) {
            searchSource = presenter.getSearchSource();
        }
        searchInteractor = SearchFactory.createPlaylistInteractor(searchSource);
        adapter = SearchFactory.createPlaylistAdapter(searchSource);

        // Only SoundCloud gets a header. For other sources headerTitle and headerImage stay null,
        // which is why both onCompleted handlers check headerTitle first.
        View header = null;
        if (searchSource == SearchFactory.SearchSource.SOUND_CLOUD) {
            header = View.inflate(getContext(), R.layout.header_search_sound_cloud, null);
            headerTitle = header.findViewById(R.id.tv_header);
            headerImage = header.findViewById(R.id.iv_header);
        }

        // When the presenter already holds a non-empty pending query, the search bar is hidden
        // right away instead of waiting for input.
        if (presenter != null && presenter.hasPendingQuery() && !TextUtils.isEmpty(presenter.getQuery())) {
            presenter.setSearchBarVisible(false);
        }

        setupAdapter(adapter, header);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the menu icon toggles favorites. Removing a favorite asks for confirmation first,
        // while adding one happens at once. The dialog is skipped entirely when the activity is no
        // longer alive.
        if (view.getId() == R.id.iv_menu) {
            Object item = adapter.getItem(position);
            if (item instanceof IOnlinePlayList && presenter != null) {
                final IOnlinePlayList playList = (IOnlinePlayList) item;
                if (DaoManager.getInstance().isFavorite(playList)) {
                    if (!DialogHelper.isActivityAlive(getActivity())) return;
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.cancel_favorite_list_title_lite)
                            .setMessage(R.string.cancel_favorite_list_des_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            searchInteractor.toggleFavorite(playList);
                        }
                    }).show();

                } else {
                    searchInteractor.toggleFavorite(playList);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions without an item do nothing. Items that are not IPlayList, or any tap while no
        // presenter is attached, are ignored as well.
        Object item = adapter.getItem(position);

        if (item == null) {
            return;
        }
        if (item instanceof IPlayList && presenter != null) {
            IPlayList playList = (IPlayList) item;
            IntentNavigator.openPlayList(getActivity(), playList);
            playList.isLocalPlayList();
        }
    }

    /**
     * Load-more asks onReload for the next page and appends it, leaving existing rows and
     * lastKeyword untouched.
     */
    @Override
    public void onLoadMoreRequested() {
        onReload(false);
    }

    /**
     * A visible search bar runs the local search. Hiding the bar starts a fresh online search for
     * the current query.
     */
    @Override
    public void showSearchBar(boolean isVisible) {
        if (isVisible) {
            loadData();
        } else {
            onReload(true);
        }
    }

    @Override
    public void resetQuery() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // With no adapter or presenter, or with the fragment detached, nothing can be shown, so
        // the call returns without cancelling a load already running.
        if (!isAdded() || adapter == null || presenter == null) {
            return;
        }
        // Cancelling the previous load stops a late result for an older query from replacing the
        // list.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = searchInteractor.searchPlayLists(presenter.getQuery()).subscribe(new SimpleSubscriber<List<PlayList>>() {
            @Override
            public void onNext(List<PlayList> list) {
                super.onNext(list);
                // Load-more is turned off for local results, so scrolling to the end does not
                // trigger onReload(false) against them. An empty or null list shows the empty view
                // and clears stale rows.
                if (list != null && list.size() > 0) {
                    presenter.setEmptyVisible(false);
                    adapter.replaceData(list);
                    adapter.setEnableLoadMore(false);
                } else {
                    presenter.setEmptyVisible(true);
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // onCompleted is called by hand so the loading view is hidden and the header updated on
                // failure as well.
                onCompleted();
                // The empty view is switched on after onCompleted, so a failed local search ends
                // with the loader hidden and the empty view shown.
                presenter.setEmptyVisible(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // After a local search the header shows the local-result label and icon, and
                // onReload later switches it to the SoundCloud one.
                binding.loadingLayout.loadingView.setVisibility(View.GONE);
                if (headerTitle != null) {

                    headerTitle.setText(R.string.play_list_local_result_lite);
                    headerImage.setImageResource(R.mipmap.ic_local_search_lite);
                }
            }
        });
    }

    @Override
    protected void onReload(final boolean isReload) {
        if (!isAdded() || presenter == null) {
            return;
        }

        // A fresh search while offline for the same keyword as the last fresh search sends no
        // request at all. For example, after searching "rock", searching "rock" again offline
        // flashes the loader for 100 ms and then shows the network error. Searching "jazz" offline
        // stores "jazz" in lastKeyword and still sends the request.
        if (isReload) {
            // stop loading when delay is over
            if (!NetworkUtils.isNetworkAvailable(getAppContext()) && TextUtils.equals(lastKeyword, presenter.getQuery())) {
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.contentView.setVisibility(View.GONE);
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
                lastKeyword = presenter.getQuery();
            }
        }

        binding.emptyLayout.emptyView.setVisibility(View.GONE);

        // Only a fresh search records lastQuery, shows the loader and empties the adapter.
        // Load-more keeps the rows already on screen.
        if (isReload) {
            lastQuery = presenter.getQuery();
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // Load-more is switched back on here because loadData turns it off.
        adapter.setEnableLoadMore(true);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = searchInteractor.refresh(isReload, presenter.getQuery()).subscribe(new SimpleSubscriber<List<IPlayList>>() {
            @Override
            public void onNext(List<IPlayList> iPlayLists) {
                // A fresh search replaces the rows and a later page is appended. loadMoreComplete
                // is only called while the adapter is actually in its loading state.
                if (iPlayLists != null && iPlayLists.size() > 0) {
                    if (isReload) {
                        adapter.replaceData(iPlayLists);
                    } else {
                        adapter.addData(iPlayLists);
                    }

                    if (adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // An empty fresh search shows a source-specific empty message containing the
                    // query. An empty later page calls loadMoreEnd to mark that no more pages
                    // exist.
                    if (isReload) {
                        binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        boolean isSoundCloud = presenter.getSearchSource() == SearchFactory.SearchSource.SOUND_CLOUD;
                        showErrorMessage(
                                getString(isSoundCloud ? R.string.search_sound_cloud_empty_content_lite : R.string.search_youtube_empty_content_lite, presenter.getQuery()));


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

                    // The header switches to the SoundCloud-result label and icon. The header
                    // exists only when the source is SOUND_CLOUD.
                    headerTitle.setText(R.string.play_list_soundcloud_result_lite);
                    headerImage.setImageResource(R.mipmap.ic_soundcloud_lite);
                }

                // The flag is written right after the dialog, so it shows once per install. onCompleted
                // also runs from the error path, so a failed first reload can show it too.
                if (isReload && PreferenceUtils.getBoolean("first_search", true)) {
                    DialogHelper.showSearchTipsDialog(getActivity());
                    PreferenceUtils.putBoolean("first_search", false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A detached fragment returns before touching views, so onCompleted is not run in
                // that case.
                if (!isAdded()) {
                    return;
                }
                // A failed page is marked as a load-more failure so the adapter leaves its loading
                // state.
                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
                if (isReload) {

                    binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
                    binding.loadingLayout.loadingView.setVisibility(View.GONE);
                    // When downloads are enabled, the empty text shows a tip from NetworkTipCache;
                    // otherwise the standard network error is shown.
                    if (PrefsHelper.isDownloadEnabled()) {
                        binding.emptyLayout.emptyText.setText(NetworkTipCache.getInstance().getTipText(getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
                    } else {
                        showNetworkError();
                    }

                }
                adapter.notifyDataSetChanged();
                // onCompleted is called by hand here so the loader is hidden, the header is
                // updated and the first-search dialog can appear even on failure.
                onCompleted();

            }
        });
    }

    @Override
    public void onDestroyView() {
        // The load is cancelled before super.onDestroyView because every callback writes to
        // binding views that are about to go away.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(DbChangeEvent eventData) {
        // Only favorite changes redraw the rows, so each playlist's favorite state is shown again.
        // All other database events are ignored.
        if (TextUtils.equals(eventData.getEventName(), "PLAY_LIST_FAVORITE_EVENT")) {
            adapter.notifyDataSetChanged();
        }
    }
}
