/*
 * Pairs a view that receives album lists, an error signal and a loading-finished signal with a
 * presenter whose only action is the execute call from ActionCallback, which starts album loading
 * in the implementation.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.presenter;

import free.music.player.tube.songs.musicbox.imusic.base.ActionCallback;
import free.music.player.tube.songs.musicbox.imusic.base.ValueCallback;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtistAlbum;

import java.util.List;

public interface ArtistAlbumContract {

    interface ArtistAlbumView extends ValueCallback<ArtistAlbumPresenter> {
        /**
         * To show artist's album
         *
         * @param artistAlbums to show
         */
        void showArtistAlbums(List<OnlineArtistAlbum> artistAlbums);

        /**
         * loading error
         */
        void showError();

        /**
         * Hide loading progress
         */
        void hideLoading();
    }

    interface ArtistAlbumPresenter extends ActionCallback {

    }
}
