package free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper;

/**
 * Adapter side of SimpleItemTouchCallback: a dragged row moved, or a swiped row left the list.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Positions are adapter positions; the result is returned to ItemTouchHelper as the outcome of
     * the move.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
