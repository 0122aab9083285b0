/*
 * Hosts two pager tabs, local songs and artists, under a toolbar whose navigation button goes
 * back. Child fragments that the child fragment manager already holds are reused, and new ones are
 * created otherwise. The starting tab is read as an int under "music_store_tab_key", first from
 * the arguments once the pager exists and then from any bundle passed to onNewBundle. A position
 * outside the adapter's range is ignored.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.os.Bundle;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.LocalMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.mainpage.TabItem;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.MainPagerAdapter;

import java.util.ArrayList;

public class LiteLocalMusicActivity extends BaseFragment<LocalMusicBinding> {

    private MainPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme awareness is switched on in onCreate, before any view is built.
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        // The saved tab comes from the arguments on first view. onNewBundle(Bundle) re-applies it from any
        // later bundle.
        restoreTabPosition(getArguments());
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);
        restoreTabPosition(bundle);
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    public void setupViewPager() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        ArrayList<TabItem> items = new ArrayList<>();

        // findChildFragment returns an instance the child fragment manager already holds, so the
        // pager does not get a second copy of the same tab.
        SongsFragment songsFragment = findChildFragment(SongsFragment.class);
        if (songsFragment == null) {
            songsFragment = new SongsFragment();
        }
        LiteArtistFragment artistFragment = findChildFragment(LiteArtistFragment.class);
        if (artistFragment == null) {
            artistFragment = new LiteArtistFragment();
        }

        items.add(new TabItem(getString(R.string.play_list_tab_local_lite), songsFragment));
        items.add(new TabItem(getString(R.string.play_list_tab_artist_lite), artistFragment));

        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), items);
        // With only two tabs, a limit of 2 keeps the other page alive whichever tab is shown.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    /**
     * This reads pagerAdapter, so setupViewPager must run first. A value of 1 selects the artist
     * tab, while the default of -1 or a value of 2 or more leaves the current tab unchanged.
     */
    private void restoreTabPosition(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        int position = savedInstanceState.getInt("music_store_tab_key", -1);
        if (position >= 0 && position < pagerAdapter.getCount()) {
            binding.viewPager.setCurrentItem(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_music;
    }
}
