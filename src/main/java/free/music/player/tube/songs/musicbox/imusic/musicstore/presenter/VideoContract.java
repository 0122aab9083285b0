package free.music.player.tube.songs.musicbox.imusic.musicstore.presenter;

import free.music.player.tube.songs.musicbox.imusic.base.ActionCallback;
import free.music.player.tube.songs.musicbox.imusic.base.ValueCallback;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;

import java.util.List;

/**
 * Contract for an artist video screen. It shows YouTubeVideo results and pages of stored Music
 * entries.
 */
public interface VideoContract {

    interface VideoView extends ValueCallback<VideoPresenter> {

        /**
         * To show artist's videos
         *
         * @param videos to show
         */
        void showVideos(List<YouTubeVideo> videos);

        /**
         * To show videos
         *
         * @param page   of play list
         * @param videos to show
         */
        void showMusics(int page, List<Music> videos);

        /**
         * loading error
         */
        void showError();

        /**
         * Hide loading progress
         */
        void hideLoading();
    }

    interface VideoPresenter extends ActionCallback {

    }
}
