/*
 * Shows one saved search keyword and forwards taps on its delete button to the adapter's base
 * listener as a child click. The row's position is read at the moment of the tap. The listener is
 * cast to SearchMultiAdapter.SearchItemListener, so the adapter's base listener must implement
 * that interface.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.adapter;

import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.SearchRecord;
import free.music.player.tube.songs.musicbox.imusic.databinding.SearchRecordBinding;

public class SearchRecordHolder extends BaseViewHolder2<SearchRecord, SearchRecordBinding> implements View
        .OnClickListener {

    public SearchRecordHolder(SearchRecordBinding v) {
        super(v);
    }

    @Override
    public void bind(SearchRecord data) {
        super.bind(data);
        binding.tvKeyword.setText(data.getKeyWord());
        // The holder itself handles the click, and the listener is set again on every bind.
        binding.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (adapter != null) {
            BaseAdapter.BaseItemListener listener = adapter.getBaseListener();
            // If either the adapter or its listener is missing, the tap is dropped.
            if (listener != null) {
                ((SearchMultiAdapter.SearchItemListener) listener).onItemChildClick(view, getLayoutPosition());
            }
        }
    }
}
