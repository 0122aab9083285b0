/*
 * Shows a section title in the search-history list. IndexedItem.index is a string resource id that
 * supplies the title text and also decides whether the clear button appears. Taps on clear reach
 * the adapter's base listener as a child click with the row's current position.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.holder;

import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.data.IndexedItem;
import free.music.player.tube.songs.musicbox.imusic.databinding.SearchHeaderBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.SearchMultiAdapter;

public class SearchHeaderHolder extends BaseViewHolder2<IndexedItem, SearchHeaderBinding> {


    public SearchHeaderHolder(SearchHeaderBinding v) {
        super(v);
    }

    @Override
    public void bind(IndexedItem item) {
        super.bind(item);
        // index is passed to setText as a string resource id, not as literal text.
        binding.tvTitle.setText(item.index);
        // Only the keyword-record section header shows the clear button.
        binding.clearButton.setVisibility(item.index == R.string.search_keyword_record_lite ? View.VISIBLE : View.GONE);
        // There is no null check here, so setAdapter must have been called (createHolder does
        // this), and the base listener must be set and implement SearchItemListener before any
        // tap.
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchMultiAdapter.SearchItemListener) adapter.getBaseListener()).onItemChildClick(binding.clearButton, getLayoutPosition());
            }
        });
    }
}
