/*
 * Shows a list of play lists that the user can reorder by dragging and shorten by dismissing
 * items. Both bind entry points, BaseAdapter's bindItem and RecyclerView's onBindViewHolder, lead
 * to bindDraggableHolder. That method fills the row and makes a press on the cover view start a
 * drag through the DragStartListener. onItemMove swaps two rows and their stored order values,
 * then raises a flag that callers can read through isChanged.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.DragStartListener;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.ItemTouchHelperAdapter;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.PlayListHolder2;

import java.util.Collections;

public class DraggablePlayListAdapter extends BaseAdapter<BaseViewHolder2, IPlayList> implements ItemTouchHelperAdapter {

    /**
     * Supplied at construction and told to start a drag when a row's cover view is pressed.
     */
    private final DragStartListener dragListener;

    /**
     * Set to true by the first move and never cleared in this class, so it records whether any
     * move has happened since the adapter was created.
     */
    private boolean changed;

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        // The cast assumes every holder came from createHolder. Any other holder type throws
        // ClassCastException here.
        bindDraggableHolder((PlayListHolder2) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindDraggableHolder((PlayListHolder2) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public DraggablePlayListAdapter(DragStartListener dragStartListener) {
        this.dragListener = dragStartListener;
    }

    public PlayListHolder2 createHolder(ViewGroup parent, int viewType) {
        PlayListHolder2 playListHolder = new PlayListHolder2(ItemLikeMusicBinding.
                inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // Gives the holder a reference back to this adapter.
        playListHolder.setAdapter(this);
        return playListHolder;
    }
    public void bindDraggableHolder(PlayListHolder2 holder, int position) {
        // The base binding runs first, and only then is the play list at this position bound into
        // the row.
        super.bindItem(holder, position);
        holder.bind(super.data.get(position));
        // The listener is set again on every bind, so a recycled view always starts a drag for the
        // holder it is bound to now.
        holder.getCoverView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts the drag. Returning false leaves the event unconsumed,
                // so the view's other touch handling still runs.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return super.data == null ? 0 : super.data.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The two order values are exchanged before the entries are swapped. Moving from 2 to 3
        // gives the item at 2 order 3 and the item at 3 order 2, and the swap then puts each at
        // the index that matches its order. No other item's order is touched.
        super.data.get(fromPosition).setPlayListOrder(toPosition);
        super.data.get(toPosition).setPlayListOrder(fromPosition);
        Collections.swap(super.data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        changed = true;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the row and tells the view about it; the changed flag is left as it is.
        super.data.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isChanged() {
        return changed;
    }
}
