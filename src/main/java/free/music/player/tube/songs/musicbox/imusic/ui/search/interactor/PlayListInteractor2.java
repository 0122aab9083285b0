/*
 * Contract for loading a playlist's videos: loadVideos fetches a batch, getVideos returns those
 * held and hasMore reports whether more remain.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import rx.Observable;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;

import java.util.List;

public interface PlayListInteractor2<V extends MusicEntity> {

    interface BooleanCallback {
        void onResult(boolean result);
    }

    boolean hasMore();

    String getPlayListId();

    Observable<List<V>> loadVideos();

    List<V> getVideos();

}
