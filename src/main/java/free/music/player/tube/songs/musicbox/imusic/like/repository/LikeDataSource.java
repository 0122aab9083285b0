package free.music.player.tube.songs.musicbox.imusic.like.repository;

import rx.Observable;

import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;

import java.util.List;

/**
 * Source of liked items. D fixes the item type used by unlike and by both queries.
 */
public interface LikeDataSource<D extends IDownloadItem> {

    void unlike(D data);

    //query liked music, the downloaded ones or the pending ones
    Observable<List<D>> queryLikedMusic(boolean fromDatabase);

    //delete the local files of the given music
    Observable<D> updateMusicList(List<D> list);

}
