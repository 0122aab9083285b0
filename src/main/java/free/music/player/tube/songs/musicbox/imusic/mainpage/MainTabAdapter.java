/*
 * Serves a fixed list of prebuilt TabItem fragments and titles to a ViewPager.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {
    private List<TabItem> tabs;

    public MainTabAdapter(FragmentManager fragmentManager, List<TabItem> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    /**
     * FragmentPagerAdapter calls this only for pages it cannot find in the fragment manager, so
     * the prebuilt fragment is added the first time only.
     */
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages instead of throwing.
        return tabs == null ? 0 : tabs.size();
    }
}
