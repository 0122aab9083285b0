/*
 * Feeds a ViewPager from a list of TabItem entries, returning each tab's stored fragment and title
 * by position. The list is kept by reference, and a null list yields zero pages.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import free.music.player.tube.songs.musicbox.imusic.mainpage.TabItem;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private List<TabItem> pages;

    public MainPagerAdapter(FragmentManager fm, List<TabItem> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance held in the TabItem instead of creating a new one.
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
