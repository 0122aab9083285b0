/*
 * Implemented by whoever owns the ItemTouchHelper, which can then start a drag for the holder.
 */
package free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a row, e.g. when its handle is touched.
 */
public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
