/*
 * Lets ItemTouchHelper drag rows vertically and swipe them in either horizontal direction, passing
 * each move and dismissal to the adapter as adapter positions. The adapter alone changes the data;
 * this class only decides which gestures are allowed and toggles the holder highlight between the
 * start of a gesture and clearView.
 */
package free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags rows up and down (long press or startDrag) and swipes them sideways, reporting both to an
 * ItemTouchHelperAdapter; holders implementing ItemTouchHelperViewHolder are highlighted meanwhile.
 */
public class SimpleItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vertical moves are drags; START and END are swipe directions, both of which dismiss a
        // row.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows are never dragged onto a row of another view type; returning false leaves the
        // dragged row where it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter does the move, and its result tells ItemTouchHelper whether the row moved.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored: either side removes the row.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A drag or swipe start highlights the holder; when the gesture ends the state is idle and
        // no highlight is applied here.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).highlight();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called once the drop or swipe animation ends, so the highlight set when the gesture
        // began is removed here.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).unhighlight();
        }
    }
}
