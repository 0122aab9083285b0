/*
 * Shows an online artist's albums in a list loaded page by page by ArtistAlbumPresenterImpl. The
 * presenter is built from the OnlineArtist in the arguments under "DATA". The first page is
 * requested through execute, when the view is created or when the retry button is pressed, and
 * later pages through the adapter's load-more callback. The presenter reports back through
 * showArtistAlbums, showError and hideLoading, which drive the list, the load-more footer, the
 * loading view and the empty view. Tapping an album opens it as a playlist, the menu icon goes
 * through presenter.addToPlayList, and favorite events redraw the rows.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.LiteOnlineArtistAlbumBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.LoadMoreView;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtistAlbum;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.OnlineArtistAlbumAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.presenter.ArtistAlbumContract;
import free.music.player.tube.songs.musicbox.imusic.musicstore.presenter.ArtistAlbumPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiteOnlineArtistAlbumFragment extends BaseFragment<LiteOnlineArtistAlbumBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, ArtistAlbumContract.ArtistAlbumView {

    private OnlineArtistAlbumAdapter adapter;
    private ArtistAlbumPresenterImpl presenter;
    /**
     * Null when the fragment has no arguments; it is passed to the presenter as it is.
     */
    private OnlineArtist data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            data = (OnlineArtist) arguments.getSerializable("DATA");
        }
        // The presenter is created in onCreate, before the view exists, so every later callback
        // can use it.
        presenter = new ArtistAlbumPresenterImpl(getAppContext(), this, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupHeader();
        setupAdapter();
        // The loading view stays up and the empty view stays hidden until the presenter calls
        // hideLoading.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        binding.emptyLayout.emptyView.setVisibility(View.GONE);
        presenter.execute();
    }

    @Override
    public void onValue(ArtistAlbumContract.ArtistAlbumPresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // The only view wired to this listener is the empty-view button, which setupHeader labels
        // as retry; it reruns the first-page request.
        if (v.getId() == R.id.scan_audio_btn) {
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            binding.emptyLayout.emptyView.setVisibility(View.GONE);
            presenter.execute();
        }
    }

    @Override
    public void showArtistAlbums(List<OnlineArtistAlbum> artistAlbumList) {
        // A non-empty page is appended, and the footer is told the load finished only if a
        // load-more was running. A null or empty page ends load-more, so no further pages are
        // requested.
        if (artistAlbumList != null && artistAlbumList.size() > 0) {
            adapter.addData(artistAlbumList);
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
            return;
        }
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        // A failure changes only the load-more footer. A failed first load is shown through
        // hideLoading, which reveals the empty view when the list has no items.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        // The empty view is shown when the adapter has no items once loading ends.
        setEmptyViewVisible(adapter.getItemCount() <= 0);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more request asks the presenter for the next page of albums.
        presenter.loadArtistAlbums();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final Object item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (presenter != null) {
            // The item is cast to IPlayList, so every album in the adapter must implement it.
            IntentNavigator.openPlayList(getActivity(), (IPlayList) item);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_menu) {
            final Object item = adapter.getItem(position);
            if (presenter != null) {
                // The same item is cast to IOnlinePlayList to check and change its favorite state.
                final IOnlinePlayList playList = (IOnlinePlayList) item;
                DaoManager daoManager = DaoManager.getInstance();
                // An album that is already a favorite needs a confirmation first. Both paths end
                // in the same presenter call, and declining the dialog leaves the album unchanged.
                if (daoManager.isFavorite(playList)) {
                    if (!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.cancel_favorite_list_title_lite)
                            .setMessage(R.string.cancel_favorite_list_des_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.addToPlayList(playList);
                                }
                            })
                            .show();
                } else {
                    presenter.addToPlayList(playList);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(DbChangeEvent event) {
        // Only the playlist-favorite event redraws the list, so the menu icons show the new state;
        // other database changes are ignored.
        if (TextUtils.equals(event.getEventName(), "PLAY_LIST_FAVORITE_EVENT")) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_online_artist_album;
    }

    private void setupAdapter() {
        adapter = new OnlineArtistAlbumAdapter(R.layout.holder_online_artist_album);
        adapter.bindToRecyclerView(binding.recyclerView);
        // This check needs the adapter already bound to the RecyclerView, which the line above
        // does.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        // Load-more requests from this RecyclerView come back to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
    }

    /**
     * The button label is set twice, and the second call wins, so the empty view reads retry. The
     * empty image loses its background and the text loses its margins.
     */
    protected void setupHeader() {
        binding.emptyLayout.scanAudioBtn.setText(R.string.play_list_add_music_lite);
        binding.emptyLayout.scanAudioBtn.setOnClickListener(this);

        binding.emptyLayout.emptyView.setVisibility(View.GONE);
        binding.emptyLayout.emptyImage.setBackground(null);
        binding.emptyLayout.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);
        ((LinearLayout.LayoutParams) binding.emptyLayout.emptyText.getLayoutParams()).setMargins(0, 0, 0, 0);
        binding.emptyLayout.emptyText.setText(R.string.play_list_is_empty_lite);
        binding.emptyLayout.emptyHint.setVisibility(View.GONE);
        binding.emptyLayout.scanAudioBtn.setText(R.string.retry);
    }

    private void setEmptyViewVisible(boolean visible) {
        binding.emptyLayout.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
