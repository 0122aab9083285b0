/*
 * Base class for the search result pages. It fills the shared error layout, wires a
 * BaseQuickAdapter to the RecyclerView, and connects to a shared query holder of type
 * SearchInputView. The holder is injected through onValue or setSearchCallback. Each time the page
 * becomes visible it registers itself on that holder, so calls to setSearchBarVisible come back to
 * this fragment as showSearchBar. Subclasses supply onReload and loadData, and keep lastQuery up
 * to date.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.SearchLayoutBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.LoadMoreView;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchInputContract;

public abstract class BaseSearchFragment extends BasePlayerFragment<SearchLayoutBinding>
        implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SearchInputContract.SearchInputPresenter {
    /**
     * Shared query holder; it stays null until onValue or setSearchCallback runs, and
     * setUserVisibleHint does nothing before then.
     */
    protected SearchInputContract.SearchInputView presenter;
    protected String lastQuery;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.errorLayout.reloadButton.setOnClickListener(this);
        binding.errorLayout.reloadButton.setText(R.string.common_reload);

        // The background is cleared so that only the network-error image shows.
        binding.errorLayout.errorImage.setBackground(null);
        binding.errorLayout.errorImage.setImageResource(R.mipmap.img_network_error_lite);
        binding.errorLayout.errorText.setText(R.string.load_error_try_later_lite);
        binding.errorLayout.errorSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void onPlayServiceConnected() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && presenter != null) {
            // Registering on every visible transition makes this page, and not a sibling page,
            // receive the holder's showSearchBar calls.
            presenter.setPresenter(this);
            // Re-run the search when the query changed while this page was hidden
            boolean isFirstTimeInit = isAdded() && !TextUtils.equals(lastQuery, presenter.getQuery());
            if (isFirstTimeInit) {
                // The holder forwards this to showSearchBar(false) on the view just registered
                // above, which is this fragment.
                presenter.setSearchBarVisible(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.scan_audio_btn) {
            this.onReload(true);
        }
    }

    protected abstract void onReload(boolean fromRetry);

    @Override
    public void onValue(SearchInputContract.SearchInputView value) {
        this.presenter = value;
    }

    public void setSearchCallback(SearchInputContract.SearchInputView value) {
        onValue(value);
    }

    /**
     * The header is set before binding. Each call adds one more divider decoration to the same
     * RecyclerView.
     */
    protected void setupAdapter(BaseQuickAdapter adapter, View headerView) {
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        adapter.bindToRecyclerView(binding.recyclerView);
        // This runs after bindToRecyclerView because it checks whether the bound list fills a
        // page.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
        binding.recyclerView.setAdapter(adapter);
    }

    protected abstract void loadData();


    protected void showErrorMessage(String msg) {
        // A plain message gets no retry button, unlike showNetworkError.
        binding.errorLayout.reloadButton.setVisibility(View.GONE);
        binding.errorLayout.errorText.setText(msg);
    }

    protected void showNetworkError() {
        // The retry button comes back together with the fixed network-error text.
        binding.errorLayout.reloadButton.setVisibility(View.VISIBLE);
        binding.errorLayout.errorText.setText(R.string.load_error_try_later_lite);
    }
}
