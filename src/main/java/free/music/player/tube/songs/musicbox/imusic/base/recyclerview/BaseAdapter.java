/*
 * Generic RecyclerView adapter base that holds the item list and routes taps and long presses on
 * rows to listeners. bindItem tags each row view with its holder and registers the adapter as
 * click handler. onClick and onLongClick then read the holder back from the tag to report its
 * layout position, so subclasses overriding bindItem must call the base version. items and data
 * start as one shared list, and getData, getItem and getItemCount read items. It also declares row
 * listener interfaces and stores a selection-mode flag.
 */
package free.music.player.tube.songs.musicbox.imusic.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListVideoInteractor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<VH extends BaseViewHolder2, D> extends RecyclerView.Adapter
        implements View.OnClickListener, View.OnLongClickListener {
    protected List<D> items;
    protected List<D> data;
    protected boolean selectionMode;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener longClickListener;

    private BaseItemListener baseListener;

    public BaseAdapter() {
        // data aliases items, and setData keeps that aliasing because it refills the same list
        // instead of replacing it.
        items = new ArrayList<>();
        data = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: the holder must be of the VH type the subclass creates.
        bindItem((VH) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Payload binds go to the three-argument bindItem, which by default falls back to the full
        // bind through the superclass.
        bindItem((VH) holder, position, payloads);
    }

    /**
     * Copies the list into items, so later changes to the caller's list are not seen. It does not
     * notify the RecyclerView, and a null list throws.
     */
    public void setData(List<D> list) {
        // items is null only if a subclass set it so; the new list would then no longer be shared
        // with data.
        if (items == null)
            items = new ArrayList<>();
        else
            items.clear();
        items.addAll(list);
    }


    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            // The position is read at event time from the holder stored by bindItem, so it
            // reflects moves made after binding.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getLayoutPosition();
            longClickListener.onItemLongClick(v, position);
        }
        // Consumes the long press only when a listener exists; without one, the press is left
        // unhandled.
        return longClickListener != null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void bindItem(final VH holder, final int position) {
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }


    public void bindItem(final VH holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            // The holder comes from the tag set in bindItem; a view bound without the base
            // bindItem would have no tag here.
            itemClickListener.onItemClick(v, holder.getLayoutPosition());
        }
    }

    public List<D> getData() {
        return items;
    }

    public D getItem(int position) {
        // Returns null for an index past the end; a negative index still throws.
        return position < items.size() ? items.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setBaseListener(BaseItemListener listener) {
        baseListener = listener;
    }

    public BaseItemListener getBaseListener() {
        return baseListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public interface BaseItemListener {
        void onItemClick(View view, int position);

        /**
         * Optional, so rows without a menu need not implement it.
         */
        default void onMenuClick(View view, int position) {
        }
    }

    public interface PlaylistItemListener extends BaseItemListener {
        void onPlayItemClick(ImageView view, PlayListData data);
        void onPauseItemClick(ImageView view, PlayListData data);
        void onSearchItemClick(ImageView view, PlayListData data);
        void onItemLongClick(ImageView view, PlayListData data);
    }

    public interface VideoItemListener extends BaseItemListener {
        void onPlayListPlay(ImageView view, List<YouTubeVideo> list, String playlistId, PlayListVideoInteractor cb);
        void onPlayListPause(ImageView view, List<YouTubeVideo> list, String playlistId, PlayListVideoInteractor cb);
    }

}
