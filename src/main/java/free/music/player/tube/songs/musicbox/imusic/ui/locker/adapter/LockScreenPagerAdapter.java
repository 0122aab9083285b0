/*
 * PagerAdapter over a caller-supplied list of ready-made views. Each page is the view itself: it
 * is added to the pager when instantiated and removed when destroyed, so the views are reused, not
 * inflated. setViews swaps the list by reference and notifies the pager, which the pager needs
 * whenever the list changes.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the lock screen: fixed views, one per page.
 */
public class LockScreenPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity decides the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
