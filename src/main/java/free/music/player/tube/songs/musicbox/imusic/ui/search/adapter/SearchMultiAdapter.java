/*
 * Drives the search-history list, which mixes header rows and keyword-record rows according to the
 * type each ITyped item reports. onCreateViewHolder builds a SearchHeaderHolder for type 0 and a
 * SearchRecordHolder for any other type. Each holder gets a reference back to this adapter, so its
 * clicks can reach the adapter's base listener. bindItem hands the row's item to the holder, and
 * removeItem deletes one entry and animates its removal.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.data.ITyped;
import free.music.player.tube.songs.musicbox.imusic.databinding.SearchHeaderBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.SearchRecordBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.search.holder.SearchHeaderHolder;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListener;

public class SearchMultiAdapter extends BaseAdapter<BaseViewHolder2, ITyped> {

    private SearchListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int pos) {
        return createHolder(viewGroup, pos);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the holder: 0 means a header, and createHolder treats any
        // other value as a keyword record.
        return items.get(position).getType();
    }

    public BaseViewHolder2 createHolder(final ViewGroup viewGroup, int pos) {
        BaseViewHolder2 holder;
        if (pos == 0) {
            holder = new SearchHeaderHolder(SearchHeaderBinding.inflate(LayoutInflater.from(viewGroup
                    .getContext
                    ()), viewGroup, false));
            holder.setAdapter(this);
        } else {
            SearchRecordHolder searchRecordHolder = new SearchRecordHolder(SearchRecordBinding.inflate
                    (LayoutInflater.from
                            (viewGroup.getContext()), viewGroup, false));
            searchRecordHolder.setAdapter(this);
            holder = searchRecordHolder;
        }
        return holder;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        // Header rows skip the base binding
        if (getItemViewType(position) != 0) {
            super.bindItem(holder, position);
        }
        // The item is passed without a type check. Headers must hold an IndexedItem and records a
        // SearchRecord, or the holder's typed bind fails with a ClassCastException.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void removeItem(int position) {
        // A null list, a negative index or an index past the end is ignored instead of throwing.
        if (items != null && position >= 0 && items.size() > position) {
            items.remove(position);
            // Rows below the removed one shift up by one. Holders read getLayoutPosition at click
            // time, so they report the shifted position.
            notifyItemRemoved(position);
        }
    }

    public void setSearchListener(SearchListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The base listener of this adapter: row taps arrive as onItemClick, and the record's delete
     * button and the header's clear button as onItemChildClick.
     */
    public interface SearchItemListener extends BaseAdapter.BaseItemListener {
        void onItemChildClick(View view, int position);
    }
}
