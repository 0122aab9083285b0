/*
 * Builds one equally wide TextView tab for each adapter page and listens to the pager, so that tab
 * taps and pager scrolling both move the selection. The pager callbacks keep the current page
 * index and scroll fraction in shared fields. onPageSelected re-styles the tabs, and every change
 * triggers a redraw in which the underline is placed between the current tab and the next one.
 * setViewPager must be called after the adapter is set, because the tabs are built from it once
 * and only then.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A tap selects
 * that page; the selected tab is highlighted and underlined, following the pager's scrolling.
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Fills the underline, which is drawn in white.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Index of the page the pager shows, or the page it is leaving while a scroll is in progress.
     */
    private int position;
    /**
     * Fraction of the way to the next page, from 0 up to just under 1. It is written only by
     * onPageScrolled and reset by setViewPager.
     */
    private float offset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and without this call the underline would never be
        // painted.
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so that its callbacks stop moving this strip.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter no tabs are built, and the loop body, which would dereference the
        // adapter, never runs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        position = pager.getCurrentItem();
        offset = 0f;
        updateSelection();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling only slides the underline. The highlight on the tabs changes in
        // onPageSelected.
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        updateSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            // Unselected tabs are dimmed to 60 percent opacity.
            getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // The index is clamped so that a position past the last tab still draws under the last tab
        // and does not fail.
        View tab = getChildAt(Math.min(position, getChildCount() - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        // The underline moves toward the next tab by the scroll fraction, e.g. tabs spanning 0–100
        // and 100–200 with offset 0.25 give an underline from 25 to 125. On the last tab there is
        // no next tab to move toward.
        if (offset > 0f && position < getChildCount() - 1) {
            View next = getChildAt(position + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // 2 dp thick, which is 4 px at density 2. It sits on the strip's bottom edge.
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }
}
