/*
 * Shows RepeatRunnable menu entries with the quick-adapter library, building rows from
 * MenuItemBinding instead of a layout resource id. Creating and binding rows go through two
 * protected hooks, createMenuViewHolder and bindMenuItem. A subclass can override either one
 * without touching the library overrides.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.MenuItemBinding;
import free.music.player.tube.songs.musicbox.imusic.mainpage.holder.MenuViewHolder;

import java.util.List;

public class MusicMenuAdapter extends BaseQuickAdapter<RepeatRunnable, MenuViewHolder> {

    public MusicMenuAdapter(List<RepeatRunnable> data) {
        super(data);
    }

    @Override
    protected void convert(MenuViewHolder helper, RepeatRunnable item) {
        bindMenuItem(helper, item);
    }

    @Override
    protected MenuViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // This override is what replaces the library's layout-id inflation with the data-binding
        // holder.
        return createMenuViewHolder(parent, viewType);
    }

    protected MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindMenuItem(MenuViewHolder holder, RepeatRunnable item) {
        holder.bind(item);
    }
}
