/*
 * Sets out the three roles of a playlist screen. The presenter turns a playlist into YouTubeVideo
 * lists and Music entries through Rx Observables and manages the playlist ad listeners. The view
 * receives the results. The navigator opens second-level categories, playlists and videos, starts
 * playback queues, and handles state restore and resource release.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base;

import android.content.Context;

import rx.Observable;

import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.BaseMusicInteractor;

import java.util.List;

public interface PlaylistContract {

    interface PlaylistPresenter {
        /**
         * When isLoadMore is true the next page of the same playlist is asked for, and otherwise
         * the playlist is loaded again from the start.
         */
        Observable<List<YouTubeVideo>> loadPlaylistVideos(Context context, PlayListData data, boolean isLoadMore);

        Observable<List<Music>> toMusicList(List<YouTubeVideo> youTubeVideoList);

        /**
         * An Observable is returned so that callers can receive nothing when a video yields no
         * Music entry.
         */
        Observable<Music> getMusic(YouTubeVideo youTubeVideo);

        /**
         * Pairs with clearAdListeners, which should be called when the screen stops listening so
         * the ads no longer hold the listener.
         */
        void setAdListener(Ad.AdListener listener);
        void clearAdListeners();
    }

    interface PlaylistView {

        /**
         * requestCode is passed back so the view can tell which request the list answers.
         */
        void showMusicList(int requestCode, List<Music> musicList);

        void onMusicAdded(Music music, int position);

        void showVideos(List<YouTubeVideo> videoList);

        void showPage(int pageId);

        void hideLoading();

        void showEmpty();
    }

    interface PlaylistNavigator {
        void openSecondType(OnlineSecondType onlineSecondType, PlayListData data);

        void openPlaylist(Context context, PlayListData data, boolean refreshData);

        void openVideo(YouTubeVideo video, int i);

        /**
         * Starts playback on the given PlayService, with the int as the starting position in the
         * video list.
         */
        void playQueue(PlayService playService, int i, List<YouTubeVideo> list);

        BaseMusicInteractor getInteractor();

        void showPlaylist(PlayListData data);

        /**
         * restoreState and releaseResources bracket the navigator's lifetime, bringing back saved
         * state and then freeing what it holds.
         */
        void restoreState();

        void releaseResources();
    }
}
