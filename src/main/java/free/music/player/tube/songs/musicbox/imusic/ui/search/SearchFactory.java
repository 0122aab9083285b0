/*
 * Maps a search source to its matching searchers and result adapters, so a caller picks one
 * SearchSource and gets a consistent set of objects for it. Each method is a switch in which
 * YOUTUBE gets its own type and SOUND_CLOUD shares the default branch, so any value other than
 * YOUTUBE yields the SoundCloud variant.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.SearchAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.SoundCloudSearchPlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.YouTubeSearchMusicAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.YouTubeSearchPlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySearcher;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListSearchInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.TrackSearchInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.SoundCloudPlayListSearchInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.YouTubeVideoSearchInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.YouTubePlayListSearchInteractor;

public class SearchFactory {

    /**
     * Returns a new instance on every call; nothing is cached. Passing null makes the enum switch
     * throw a NullPointerException.
     */
    public static PlayListSearchInteractor createPlaylistInteractor(SearchSource source) {
        switch (source) {
            case YOUTUBE:
                return new YouTubePlayListSearchInteractor();
            case SOUND_CLOUD:
            default:
                return new SoundCloudPlayListSearchInteractor();
        }
    }

    /**
     * For track search, YOUTUBE uses a video searcher and every other source uses the plain track
     * searcher.
     */
    public static MusicEntitySearcher createMusicInteractor(SearchSource source) {
        switch (source) {
            case YOUTUBE:
                return new YouTubeVideoSearchInteractor();
            case SOUND_CLOUD:
            default:
                return new TrackSearchInteractor();
        }
    }

    public static BaseQuickAdapter createMusicAdapter(SearchSource source) {
        switch (source) {
            case YOUTUBE:
                // Both music adapters are built with null as their initial data.
                return new YouTubeSearchMusicAdapter(null);
            case SOUND_CLOUD:
            default:
                return new SearchAdapter(R.layout.holder_search_item, null);
        }
    }

    /**
     * Each source gets its own playlist row layout.
     */
    public static BaseQuickAdapter createPlaylistAdapter(SearchSource source) {
        switch (source) {
            case YOUTUBE:
                return new YouTubeSearchPlayListAdapter(R.layout.holder_search_yt_play_list, null);
            case SOUND_CLOUD:
            default:
                return new SoundCloudSearchPlayListAdapter(R.layout.holder_search_play_list, null);
        }
    }

    /**
     * A value added here falls into the SoundCloud branch of every factory method until it gets
     * its own case.
     */
    public enum SearchSource {
        SOUND_CLOUD, YOUTUBE
    }

}
