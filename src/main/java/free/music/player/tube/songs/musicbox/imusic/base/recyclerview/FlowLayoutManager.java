/*
 * Lays items out left to right and wraps to a new row when the next item would pass the content
 * width; it scrolls vertically. Each placed item's frame goes into itemRects in scroll-independent
 * coordinates (screen top plus totalOffset), so scrolling up can re-add recycled items where they
 * were. onLayoutChildren resets state and fills from the top. scrollVerticallyBy clamps dy at both
 * ends, doFill recycles leaving views and adds entering ones, and then all children shift by the
 * accepted distance.
 */
package free.music.player.tube.songs.musicbox.imusic.base.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 流式布局
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Frames keyed by adapter position, with top and bottom measured from the unscrolled content
     * top and margins included; they are written only while filling downward.
     */
    private SparseArray<Rect> itemRects;

    /**
     * Distance scrolled down from the top; upward scrolling is clamped so it cannot drop below
     * zero.
     */
    private int totalOffset;

    private int firstPosition;

    private int lastPosition;

    public FlowLayoutManager() {
        //设置view的自动测量为true，系统会重新设置view的Height等属性
        setAutoMeasureEnabled(true);
        itemRects = new SparseArray<>();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        //将view的大小设置为wrap_content
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            //没有子view时，移除之前添加的
            detachAndScrapAttachedViews(recycler);
            return;
        }
        //预布局阶段跳过
        if (getChildCount() == 0 && state.isPreLayout())
            return;
        // A full relayout drops all views and the scroll offset, so the list returns to its top.
        detachAndScrapAttachedViews(recycler);
        totalOffset = 0;
        firstPosition = 0;
        lastPosition = getItemCount();
        fillLayout(recycler, state);
    }

    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        doFill(recycler, state, 0);
    }

    /**
     * 主要负责计算当前需要的view，并把view添加到layout上
     *
     * @param dy       滚动距离
     * @return 实际滚动距离
     */
    private int doFill(RecyclerView.Recycler recycler, RecyclerView.State state,
                       int dy) {
        int freeWidth = getContentWidth();
        int top = getPaddingTop();
        // Recycling pass; walking from last to first keeps the indexes not yet visited valid as
        // children are removed.
        if (getChildCount() > 0) {
            for (int j = getChildCount() - 1; j >= 0; j--) {
                View child = getChildAt(j);
                if (dy > 0) {
                    // Scrolling down, a child whose bottom would rise above the top padding is
                    // recycled.
                    if (getDecoratedBottom(child) - dy < top) {
                        removeAndRecycleView(child, recycler);
                        firstPosition++;
                    }
                } else if (dy <0) {
                    // Scrolling up, a child whose top would fall below the bottom padding is
                    // recycled.
                    if (getDecoratedTop(child) - dy > getHeight() - getPaddingBottom()) {
                        removeAndRecycleView(child, recycler);
                        lastPosition--;
                    }
                }
            }
        }
        int left = getPaddingLeft();
        // Scrolling up walks backward from the item just before the first attached child and
        // inserts each at index 0. It stops at the first frame lying wholly above the top: with
        // totalOffset 300, dy -50 and bottom 240, 240-300+50 = -10 is below padding 0, so it
        // stops.
        if (dy < 0) {
            int position = getItemCount() - 1;
            firstPosition = 0;
            if (getChildCount() > 0) {
                View firstView = getChildAt(0);
                position = getPosition(firstView) - 1;
            }
            for (int i = position; i >= firstPosition; i--) {
                // Relies on a frame recorded when this position was filled on the way down.
                Rect frame = itemRects.get(i);
                if (frame.bottom - totalOffset - dy < getPaddingTop()) {
                    firstPosition = i + 1;
                    break;
                }
                View view = recycler.getViewForPosition(i);
                addView(view, 0);
                measureChildWithMargins(view, 0, 0);
                // Placed at its pre-scroll position; scrollVerticallyBy then shifts every child by
                // the scroll.
                layoutDecoratedWithMargins(view,
                        frame.left,
                        frame.top - totalOffset,
                        frame.right,
                        frame.bottom - totalOffset);
            }
        } else {
            // Scrolling down or the first fill continues after the last attached child, or starts
            // at firstPosition when none is attached.
            int position = firstPosition;
            lastPosition = getItemCount() - 1;
            int lastBottom = 0;
            View lastView = null;
            if (getChildCount() > 0) {
                lastView = getChildAt(getChildCount() - 1);
                // Continues after the last attached child on its row, so the next item starts
                // after that child's right margin.
                position = getPosition(lastView) + 1;

                RecyclerView.LayoutParams lastLp = (RecyclerView.LayoutParams) lastView.getLayoutParams();
                // Row top and left are recovered with margins, matching the bounds given to
                // layoutDecoratedWithMargins.
                top = getDecoratedTop(lastView) - lastLp.topMargin;
                left = getDecoratedRight(lastView) + lastLp.rightMargin;
                // The current row's height is its tallest attached child with the same top, so a
                // wrap moves down by the full row height.
                for (int j = 0; j < getChildCount(); j++) {
                    View rowChild = getChildAt(j);
                    RecyclerView.LayoutParams rowLp = (RecyclerView.LayoutParams) rowChild.getLayoutParams();
                    if (getDecoratedTop(rowChild) - rowLp.topMargin == top)
                        lastBottom = Math.max(lastBottom, getItemHeight(rowChild));
                }
            }

            for (int i = position; i <= lastPosition; i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                //如果当前行已经满了，则换行
                if (left + getItemWidth(child) <= freeWidth) {
                    layoutDecoratedWithMargins(child, left, top,
                            left + getItemWidth(child), top + getItemHeight(child));

                    Rect frame = new Rect(left, top + totalOffset,
                            left + getItemWidth(child), top + getItemHeight(child) + totalOffset);
                    itemRects.put(i, frame);

                    left += getItemWidth(child);
                    lastBottom = Math.max(lastBottom, getItemHeight(child));
                }else {
                    // Wrap: the new row starts below the tallest item of the finished row.
                    left = getPaddingLeft();
                    top += lastBottom;
                    //新的一行已超出底部，停止填充
                    if (top - dy > getHeight() - getPaddingBottom()) {
                        removeAndRecycleView(child, recycler);
                        // Setting lastPosition below i ends the loop, so no item past the first
                        // off-screen row is created.
                        lastPosition = i - 1;
                        lastBottom = 0;
                    }else {
                        layoutDecoratedWithMargins(child, left, top,
                                left + getItemWidth(child), top + getItemHeight(child));

                        Rect frame = new Rect(left, top + totalOffset,
                                left + getItemWidth(child), top + getItemHeight(child) + totalOffset);
                        itemRects.put(i, frame);

                        left += getItemWidth(child);
                        // The new row's height starts from this item alone.
                        lastBottom = Math.max(0, getItemHeight(child));
                    }
                }
            }
            //最后一个对象判断，如果已经到底了，就不能往上滚动
            View lastChild = getChildAt(getChildCount() - 1);
            //如果最后一个条目已经是最后一个了
            if (getPosition(lastChild) == getItemCount() - 1) {
                int gap = getHeight() - getPaddingBottom() - getDecoratedBottom(lastChild);
                if (gap > 0)
                    dy -= gap;
            }
        }
        return dy;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //如果没有item，直接返回
        if (dy == 0 | getChildCount() == 0) return 0;

        // Clamps upward scrolling at the top: with totalOffset 120 and dy -200, dy becomes -120.
        if (totalOffset + dy < 0)
            dy = -totalOffset;
        else if (dy > 0) {
            View lastView = getChildAt(getChildCount() - 1);
            // With the last item attached, a downward scroll is limited to how far it reaches
            // below the bottom padding; 80 px below allows at most 80, and if it already ends
            // above the bottom, dy is set to minus that gap.
            if (getPosition(lastView) == getItemCount() - 1) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) lastView.getLayoutParams();

                int gap = getHeight() - getPaddingBottom() - getDecoratedBottom(lastView) - lp.bottomMargin;

                if (gap > 0)
                    dy = -gap;
                else if (gap == 0)
                    dy = 0;
                else
                    dy = Math.min(dy, -gap);
            }
        }
        if (dy == 0) return dy;

        //先利用doFill填充View，顺便计算一下实际滑动距离
        int realOffset = doFill(recycler, state, dy);
        //累加实际滑动距离
        totalOffset += realOffset;
        //滑动所有Item
        offsetChildrenVertical(-realOffset);
        return realOffset;
    }

    //用于获取一个Item的有效宽度，包括外边距
    public int getItemWidth(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    //用于获取一个Item的有效高度，包括外边距
    public int getItemHeight(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }

    //获取RecyclerView的有效展示宽度，去除了左右padding
    public int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

}
