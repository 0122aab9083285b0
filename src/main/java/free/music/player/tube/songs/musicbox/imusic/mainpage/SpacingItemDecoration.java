/*
 * Adds spacing only at the two ends of a RecyclerView. In vertical layouts the first spanCount
 * positions get top space and the last spanCount positions get bottom space. In horizontal layouts
 * the same two groups get space on one side or the other, chosen by SystemUtils.isLtrLayout.
 * Middle items get no offset.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount = 1;
    private int orientation;

    public SpacingItemDecoration(int spanCount, int orientation, int spacing) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Orientations other than HORIZONTAL and VERTICAL leave the offsets unchanged.
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                applyHorizontalOffsets(outRect, view, parent);
                break;
            case RecyclerView.VERTICAL:
                applyVerticalOffsets(outRect, view, parent);
                break;
            default:
                break;
        }
    }

    private void applyVerticalOffsets(Rect outRect, View view, RecyclerView parent) {
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter;
        if ((adapter = parent.getAdapter()) != null) {
            int adapterItemCount = adapter.getItemCount();
            // With spanCount 3 and 10 items, positions 0 to 2 get top space and 7 to 9 get bottom
            // space. Because the branches are if/else, a position in both groups, as in a list
            // shorter than two rows, gets only the top space.
            if (itemPosition >= 0 && itemPosition <= spanCount - 1) {
                outRect.set(0, spacing, 0, 0);
            } else if (itemPosition <= adapterItemCount - 1 && itemPosition >= (adapterItemCount - spanCount)) {
                outRect.set(0, 0, 0, spacing);
            }
        }
    }

    private void applyHorizontalOffsets(Rect outRect, View view, RecyclerView parent) {
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter;
        // The variable holds SystemUtils.isLtrLayout() as returned. When it is true, the first
        // items take left spacing and the last items right spacing, and the sides are swapped when
        // it is false.
        boolean rtl = SystemUtils.isLtrLayout();
        if ((adapter = parent.getAdapter()) != null) {
            int adapterItemCount = adapter.getItemCount();
            if (itemPosition >= 0 && itemPosition <= spanCount - 1) {
                if (rtl) {
                    outRect.set(spacing, 0, 0, 0);
                } else {
                    outRect.set(0, 0, spacing, 0);
                }
            } else if (itemPosition <= adapterItemCount - 1 && itemPosition >= (adapterItemCount - spanCount)) {
                if (rtl) {
                    outRect.set(0, 0, spacing, 0);
                } else {
                    outRect.set(spacing, 0, 0, 0);
                }
            }
        }
    }
}
