/*
 * Builds a two-tab search results page, songs first and playlists second, inside a ViewPager with
 * a tab strip. The page is built only if a SearchInputView callback was set before onViewCreated
 * runs. That callback is passed to both child pages.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.os.Bundle;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.databinding.LiteSearchBinding;
import free.music.player.tube.songs.musicbox.imusic.mainpage.TabItem;
import free.music.player.tube.songs.musicbox.imusic.ui.search.SearchFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.SearchPagerAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchInputContract;

import java.util.ArrayList;

/**
 *  Search page
 */

public class LiteSearchFragment extends BaseFragment<LiteSearchBinding> {

    /**
     * Set through setSearchCallback; while it is null, onViewCreated builds no tabs and leaves the
     * view's visibility as the layout defines it.
     */
    private SearchInputContract.SearchInputView searchCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a YOUTUBE search source forces the root view visible; any other source keeps the
        // layout's own visibility.
        if (searchCallback != null) {
            if (searchCallback.getSearchSource() == SearchFactory.SearchSource.YOUTUBE) {
                view.setVisibility(View.VISIBLE);
            }
        }
        initPages();
    }

    private void initPages() {
        if (searchCallback != null) {

            ArrayList<TabItem> fragments = new ArrayList<>();

            // Child fragments the child FragmentManager already holds, for example after the
            // fragment is recreated, are reused so no duplicate pages are added; each one, new or
            // reused, gets the current callback again.
            SearchMusicFragment songsFragment = findChildFragment(SearchMusicFragment.class);
            if (songsFragment == null) {
                songsFragment = new SearchMusicFragment();
            }
            songsFragment.setSearchCallback(searchCallback);

            SearchPlayListFragment playListFragment = findChildFragment(SearchPlayListFragment.class);
            if (playListFragment == null) {
                playListFragment = new SearchPlayListFragment();
            }
            playListFragment.setSearchCallback(searchCallback);

            // Tab order comes from list order: index 0 is the songs page and index 1 is the
            // playlists page.
            fragments.add(new TabItem(getString(R.string.play_list_tab_local_lite), songsFragment));
            fragments.add(new TabItem(getString(R.string.play_list_text_lite), playListFragment));

            SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), fragments);
            binding.viewPager.setAdapter(pagerAdapter);
            binding.tabStrip.setViewPager(binding.viewPager);
        }
    }

    /**
     * Has to be called before the view is created, because initPages reads the callback only once,
     * from onViewCreated.
     */
    public void setSearchCallback(SearchInputContract.SearchInputView searchCallback) {
        this.searchCallback = searchCallback;
    }

}
