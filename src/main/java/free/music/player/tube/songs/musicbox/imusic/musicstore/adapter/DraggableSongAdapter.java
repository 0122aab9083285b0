/*
 * Shows the songs of one play list as rows that can be dragged into a new order or dismissed. Both
 * bind entry points lead to bindDraggableHolder, which fills the row and makes a press on the
 * cover view start a drag through the DragStartListener. After each move, onItemMove renumbers
 * every song's order field to match its list index and raises a flag that callers can read through
 * isChanged.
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
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.DragStartListener;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.ItemTouchHelperAdapter;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemDraggableMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.PlayMusicHolder;

import java.util.Collections;

public class DraggableSongAdapter extends BaseAdapter<BaseViewHolder2, PlayMusicTable> implements ItemTouchHelperAdapter {

    /**
     * Supplied at construction and told to start a drag when a row's cover view is pressed.
     */
    private final DragStartListener dragListener;

    /**
     * Set to true by the first move and never cleared in this class.
     */
    private boolean changed;

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        // The cast assumes the holder came from createHolder, so it is always a PlayMusicHolder.
        bindDraggableHolder((PlayMusicHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindDraggableHolder((PlayMusicHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public DraggableSongAdapter(DragStartListener dragStartListener) {
        this.dragListener = dragStartListener;
    }

    public PlayMusicHolder createHolder(ViewGroup parent, int viewType) {
        return new PlayMusicHolder(ItemDraggableMusicBinding.
                inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void bindDraggableHolder(PlayMusicHolder holder, int position) {
        super.bindItem(holder, position);
        holder.bind(super.data.get(position));
        // The listener is set again on each bind, so a recycled row starts a drag for its current
        // holder. Returning false leaves the touch unconsumed.
        holder.getCoverView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        // A null list reports zero items.
        return super.data == null ? 0 : super.data.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the entries, then renumbers every song from 0. Moving 0 to 1 in [A, B, C] gives
        // [B, A, C] with orders 0, 1, 2. Each move step therefore costs one pass over the whole
        // list.
        Collections.swap(super.data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        for (int i = 0; i < super.data.size(); i++) {
            super.data.get(i).setPlayMusicOrder(i);
        }
        changed = true;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the row only; the changed flag and the remaining songs' order values stay as
        // they are.
        super.data.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isChanged() {
        return changed;
    }
}
