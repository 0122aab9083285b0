/*
 * Draws the theme's listDivider drawable between RecyclerView rows or columns. The constructor
 * reads the drawable and an inset margin from resources. getItemOffsets reserves space after each
 * child equal to the drawable's intrinsic height or width, and onDraw paints the drawable into
 * that space through drawVertical or drawHorizontal, chosen by the orientation field. When the
 * theme gives no drawable, both stages do nothing, so no space is reserved and nothing is drawn.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private static final int[] DIVIDER_ATTRS = new int[] {android.R.attr.listDivider};
    /**
     * Scratch rectangle reused for every child while drawing, so no Rect is allocated per child
     * per frame.
     */
    private final Rect mBounds = new Rect();
    private Drawable mDivider;
    private int orientation;
    /**
     * Inset in pixels applied to both ends of each divider in a vertical list; horizontal dividers
     * ignore it.
     */
    private final int mDividerMargin;

    public DividerItemDecoration2(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        mDivider = a.getDrawable(0);
        if (mDivider == null) {
            Log.w("DividerItem",
                "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // TypedArray instances are pooled, so the array is recycled as soon as the drawable has
        // been read.
        a.recycle();
        // Throws IllegalArgumentException for anything other than LinearLayoutManager.HORIZONTAL
        // or VERTICAL, so a bad orientation fails at construction.
        setOrientation(orientation);
        mDividerMargin = (int) context.getResources().getDimension(R.dimen.item_playlist_large_margin);
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException(
                "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no decorated bounds to measure, and without a
        // drawable there is nothing to paint.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;

        // When the list clips to its padding, the canvas is clipped to the padded area so dividers
        // of partly scrolled rows do not spill over the padding. The save and restore pair around
        // the loop removes the clip afterwards.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The divider fills the bottom edge of the child's decorated bounds, which already
            // include the offset from getItemOffsets. Adding translationY makes dividers follow
            // items during animations. Example: bounds bottom 300, translation 0 and intrinsic
            // height 2 give a divider from 298 to 300, inset by mDividerMargin on each side.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left + mDividerMargin, top, right - mDividerMargin, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // Same idea for columns: the divider ends at the right edge of the decorated bounds
            // and is as wide as the drawable's intrinsic width, with no margin.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // In a vertical list every item, position 0 included, gets a bottom offset equal to the
        // divider height, so both branches below reserve the same space.
        if (orientation == LinearLayoutManager.VERTICAL) {
            int position = parent.getChildLayoutPosition(view);
            if (position == 0) { // 第一个不需要置顶
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else { // 其他正常
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
        } else {
            // In a horizontal list each item gets a right offset equal to the divider width,
            // matching where drawHorizontal paints.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
