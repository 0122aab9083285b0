/*
 * Shows online artists in a two-column grid, loaded page by page by a PlayListPresenterImpl that
 * reports back through showPlayLists, setRefreshing and hideLoading. onCreate builds the
 * presenter, and onViewCreated builds the adapter before calling presenter.execute, so the adapter
 * already exists when results arrive. Tapping a cell opens LiteOnlineArtistFragment for that
 * artist. The play/pause button in a cell either pauses the player service or starts the artist's
 * songs and stores the artist key in PreferenceUtils. Player callbacks (connect, start, pause,
 * track change, playlist cleared) set the adapter's edit mode and refresh which artist is marked
 * as playing.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.LoadMoreView;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlineArtistListBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.OnlineArtistListAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.presenter.PlayListContract;
import free.music.player.tube.songs.musicbox.imusic.musicstore.presenter.PlayListPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.YouTubeArtistSongsInteractor;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

import java.util.List;

public class LiteOnlineArtistListFragment extends BasePlayerFragment<OnlineArtistListBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PlayListContract.PlayListView {


    /**
     * Built in onImported during onViewCreated and null before that, which is why the player
     * callbacks check it for null.
     */
    private OnlineArtistListAdapter adapter;
    private PlayListPresenterImpl presenter;


    @Override
    public void onValue(PlayListContract.PlayListPresenter presenter) {

    }

    @Override
    protected void onPlayServiceConnected() {
        // The player service may not be bound yet; the highlight is then only refreshed by later
        // player callbacks.
        if (playService != null) {
            refreshData(playService.isPlaying());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        // Created here so it exists before onViewCreated calls execute; this fragment is passed as
        // the view that receives the results.
        presenter = new PlayListPresenterImpl(getAppContext(), this);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        initToolbar();
        initEmptyView();
        // Must run before presenter.execute below, because every presenter callback writes to the
        // adapter it creates.
        onImported();

        // Loading stays visible and the empty view hidden until hideLoading or setRefreshing
        // decides what to show.
        binding.loadingView.loadingView.setVisibility(View.VISIBLE);
        binding.emptyView.emptyView.setVisibility(View.GONE);
        presenter.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The empty view's button acts as retry: it resets the same views and repeats the
            // first load.
            case R.id.scan_audio_btn: {// empty view
                binding.loadingView.loadingView.setVisibility(View.VISIBLE);
                binding.emptyView.emptyView.setVisibility(View.GONE);
                presenter.execute();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_online_artist_list;
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the grid is scrolled to its end; the result comes back
        // through showPlayLists or setRefreshing.
        presenter.loadPlayLists(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item through the field adapter, not the callback parameter, and hands that
        // artist to the detail fragment.
        startFragment(LiteOnlineArtistFragment.newInstance(this.adapter.getItem(position)));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.playlist_play_pause) {
            // A selected button marks the row as already playing, so a press pauses instead of
            // starting playback.
            if (view.isSelected()) {
                pausePlayback();
            } else {
                // 检查是否有网络
                if(!NetworkUtils.isNetworkAvailable(getAppContext())) {
                    ToastUtils2.showShortToast(R.string.no_network_lite);
                    return;
                }

                // Playback starts only once the network check above has passed; with no network a
                // toast is shown and nothing is played.
                OnlineArtist playList = this.adapter.getItem(position);
                playArtist(playList);
            }
        }
    }

    @Override
    public void showPlayLists(List<OnlineArtist> playLists) {
        // A non-empty page is appended and any pending load-more is marked complete. An empty or
        // null page ends loading only when the presenter reports no more pages. The argument is
        // true for 8 items or fewer (6 gives true, 20 gives false). An empty page while more
        // remain changes nothing.
        if (playLists != null && playLists.size() > 0) {
            adapter.addData(playLists);
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        } else if (!presenter.isHasMore()) {
            adapter.loadMoreEnd(adapter.getItemCount() <= 8);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // A true value shows the empty view and hides the spinner; in both cases a pending
        // load-more is marked failed so the footer offers a retry.
        if (refreshing) {
            binding.loadingView.loadingView.setVisibility(View.GONE);
            binding.emptyView.emptyView.setVisibility(View.VISIBLE);
        }
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        // The empty view appears only when the adapter holds no items, so a failed later page
        // keeps the items already shown.
        showEmptyView(adapter.getItemCount() <= 0);
        binding.loadingView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onMusicChanged(Music music) {
        if (playService != null) {
            if (adapter != null) {
                // The playing mark stays on while the service is playing or still preparing the
                // new track.
                adapter.setEditMode(playService.isPlaying() || playService.isPreparing());
            }
        }
    }

    @Override
    public void onPlayStart() {
        refreshData(true);
    }

    @Override
    public void onPlayPause() {
        refreshData(false);
    }

    @Override
    public void onPlaylistCleared() {
        if (adapter != null) {
            // Clearing the mark and redrawing every cell removes any playing state left over from
            // the cleared playlist.
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    private void initToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragment();
            }
        });
    }

    private void initEmptyView() {
        // The button's label is set again at the end of this method, so it shows the retry text;
        // its click goes to onClick.
        binding.emptyView.scanAudioBtn.setText(R.string.play_list_add_music_lite);
        binding.emptyView.scanAudioBtn.setOnClickListener(this);
        binding.emptyView.emptyView.setVisibility(View.GONE);
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.emptyView.emptyText.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty_lite);
        binding.emptyView.emptyHint.setVisibility(View.GONE);
        binding.emptyView.scanAudioBtn.setText(R.string.retry);
    }


    private void onImported() {
        adapter = new OnlineArtistListAdapter(R.layout.item_content_music);
        adapter.bindToRecyclerView(binding.recyclerView);
        // The adapter is configured for paging here, then bound to the grid and enabled for
        // load-more at the end.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Two columns per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
    }

    private void showEmptyView(boolean isShow) {
        binding.emptyView.emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    // 更换点歌
    private void playArtist(final OnlineArtist playList) {
        // Key of the list now loaded in the player; matching it against the artist's key decides
        // between toggling and switching source.
        String currPlayListKey = PreferenceUtils.getPlayingListId();

        if(playList == null) return ;

        // Same artist: toggle play/pause. Another artist: load a new source from index 0, store
        // its key and mark it playing. With no service bound nothing happens and the stored key is
        // left unchanged.
        if (TextUtils.equals(currPlayListKey, playList.getOnlineKey())) {
            if (playService != null) {
                playService.playPause();
            }
        } else {
            if (playService != null) {
                // 创建 带有interactor 的playlist
                YouTubeArtistSongsInteractor playlist = new YouTubeArtistSongsInteractor(playList);
                playService.playFromSource(playlist, null, 0);
                PreferenceUtils.setPlayingListId(playList.getOnlineKey());
                refreshData(true);
            }
        }
    }




    private void pausePlayback() {
        if (playService != null) {
            playService.pause();
        }
    }


    /**
     * The flag turns the adapter's edit mode on or off, then the adapter re-marks the playing
     * artist.
     */
    private void refreshData(boolean isPlay) {
        if (adapter != null) {
            adapter.setEditMode(isPlay);
            adapter.refreshPlayingArtist();
        }
    }

}
