/*
 * RecyclerView adapter for a list of countries that creates data-bound language rows and binds
 * each to the Country at its position. selectItem keeps a single selection by checking one item
 * and unchecking all others, then redraws the whole list.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.data.Country;
import free.music.player.tube.songs.musicbox.imusic.databinding.LanguageItemBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.holder.LanguageViewHolder;

public class SettingsAdapter extends BaseAdapter<LanguageViewHolder, Country> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LanguageViewHolder) holder, position);
    }

    /**
     * Each new holder gets a reference back to this adapter.
     */
    public LanguageViewHolder createHolder(ViewGroup parent, int viewType) {
        LanguageViewHolder holder = new LanguageViewHolder(LanguageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    /**
     * The base class binding runs first, then the holder receives its Country.
     */
    public void bindItem(LanguageViewHolder holder, int position) {
        super.bindItem(holder, position);
        holder.bind(items.get(position));
    }

    // Marks only the given item as selected
    public void selectItem(Country selectedItem) {
        for (Country item : items) {
            // Items are compared by reference, not equals, so the argument must be the same
            // instance held in items. For example, with items A, B, C, selectItem(B) leaves only B
            // checked, and selectItem(null) unchecks all three.
            if (selectedItem == item) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the same binding path as onBindViewHolder by casting to LanguageViewHolder; a holder
     * of any other type throws ClassCastException.
     */
    public void convert(BaseViewHolder2 holder, int position) {
        bindItem((LanguageViewHolder) holder, position);
    }

}
