/*
 * Backs a pager of search tabs. Each TabItem in the list supplies both the fragment for its page
 * and that page's title. A null list gives zero pages and an empty title.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import free.music.player.tube.songs.musicbox.imusic.mainpage.TabItem;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private List<TabItem> tabs;

    public SearchPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment instance stored in the TabItem is returned as is. FragmentPagerAdapter asks
        // for it only when it holds no fragment for that position yet.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs == null ? "" : tabs.get(position).title;
    }
}
