package free.music.player.tube.songs.musicbox.imusic.musicstore.presenter;

import free.music.player.tube.songs.musicbox.imusic.base.ActionCallback;
import free.music.player.tube.songs.musicbox.imusic.base.ValueCallback;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;

import java.util.List;

/**
 * Contract between the online list screen and its presenter. The items it shows are OnlineArtist
 * values.
 */
public interface PlayListContract {
    /**
     * showPlayLists receives null when a page comes back empty or missing.
     */
    interface PlayListView extends ValueCallback<PlayListPresenter> {
        /**
         * To show play lists
         *
         * @param playLists to show
         */
        void showPlayLists(List<OnlineArtist> playLists);

        /**
         * Set refreshing progress bar
         *
         * @param active <code>true</code> is active progress
         */
        void setRefreshing(boolean active);

        /**
         * Hide loading progress
         */
        void hideLoading();
    }

    interface PlayListPresenter extends ActionCallback {

    }
}
