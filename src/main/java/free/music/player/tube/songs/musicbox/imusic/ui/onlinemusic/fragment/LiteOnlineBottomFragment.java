/*
 * Bottom dialog that lists the shared play queue held by the PlayListManager singleton and lets
 * the user play, remove or clear entries and page in more. Adapter positions mirror the manager's
 * list indices: initViews copies the manager's list, removal deletes the same index from both, and
 * a tap sends that index to setCurrentIndex. A tap on a Music or YouTubeVideo entry builds a
 * YouTube watch URL and hands it to the registered OnUrlPickListener. When the list scrolls to its
 * end, loadMore asks the manager's paged source for more entries, and refreshList redraws the
 * playing marker and the count after each change.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseBottomDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.LoadMoreView;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentLiteOnlineBottomBinding;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.play.adapter.PlayingAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.PlayListManager;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

public class LiteOnlineBottomFragment extends BaseBottomDialog<FragmentLiteOnlineBottomBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * While no listener is set, a tap on an item does nothing at all, and the current index is
     * left unchanged.
     */
    private OnUrlPickListener listener;
    private PlayingAdapter<MusicEntity> adapter;

    public static LiteOnlineBottomFragment newInstance() {
        return new LiteOnlineBottomFragment();
    }

    public interface OnUrlPickListener {
        void onUrlPicked(String url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // Dropping the paged source makes onLoadMoreRequested end paging for the now empty
                // list; the cast selects the setPagedSource overload.
                PlayListManager.getInstance().setPagedSource(0, (PlayListInteractor2) null);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_online_bottom;
    }

    @Override
    public void initViews() {
        binding.ivClear.setOnClickListener(this);
        // The multiplication comes before the integer division; for example, a 1280 px screen
        // gives 1280 * 257 / 640 = 514 px.
        binding.container.getLayoutParams().height = ScreenUtils.getScreenHeight() * 257 / 640;
        adapter = new PlayingAdapter<>(R.layout.holder_playing, null);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Both views are taken out of the container first, because a view can have only one parent
        // before the adapter adds it elsewhere.
        binding.container.removeView(binding.emptyView);
        binding.container.removeView(binding.headerView);
        adapter.setEmptyView(binding.emptyView);
        adapter.addHeaderView(binding.headerView);
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        List<MusicEntity> ids = PlayListManager.getInstance().getPlayList();
        if (ids != null && ids.size() > 0) {
            // refreshList runs only when the queue has entries, so the count text stays unset for
            // an empty queue.
            adapter.replaceData(ids);
            adapter.notifyDataSetChanged();
            refreshList();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        MusicEntity entity = this.adapter.getItem(i);
        if (entity == null) return;
        if (entity instanceof Music || entity instanceof YouTubeVideo) {
            if (listener != null) {
                // The entity's path is appended as the v parameter of the watch URL.
                String url = "https://m.youtube.com/watch?v=" + entity.getPath();
                listener.onUrlPicked(url);
                PlayListManager.getInstance().setCurrentIndex(i);
                refreshList();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        switch (view.getId()) {
            case R.id.iv_remove:
                this.adapter.remove(i);
                // Removing the same index from the adapter and the manager keeps both lists
                // aligned.
                PlayListManager.getInstance().removeAt(i);
                refreshList();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (PlayListManager.getInstance().hasPagedSource()) {
            loadMore();
        } else {
            adapter.setEnableLoadMore(false);
            // Ends paging with the no-more-data state, passing true so the footer view is not
            // shown.
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * New entries are appended to the adapter; onCompleted clears the loading state only if the
     * adapter is still loading, so it runs safely even when no page arrived.
     */
    private void loadMore() {
        PlayListManager.getInstance().loadPlayList(new SimpleSubscriber<List<MusicEntity>>() {
            @Override
            public void onNext(List<MusicEntity> musics) {
                super.onNext(musics);
                if (musics != null && musics.size() > 0) {
                    adapter.addData(musics);
                    adapter.notifyDataSetChanged();
                    refreshList();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * The count shows adapter.getData().size(), the list without the header view.
     */
    private void refreshList() {
        adapter.setPlayState(PlayListManager.getInstance().getCurrentIndex(), false);
        adapter.notifyDataSetChanged();
        binding.tvCount.setText(getString(R.string.play_list_count_lite, adapter.getData().size()));
    }

    public void setListener(OnUrlPickListener listener) {
        this.listener = listener;
    }

}
