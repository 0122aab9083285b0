/*
 * Provides the footer layout and its three state view ids to BaseQuickAdapter, which inflates the
 * layout and shows one of those views for each load state.
 */
package free.music.player.tube.songs.musicbox.imusic.base.recyclerview;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * The app's load-more footer for BaseQuickAdapter lists: a spinner while loading, a retry text on
 * failure and an end text when nothing more is left.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        // Each id returned below must name a view inside this layout.
        return R.layout.load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
