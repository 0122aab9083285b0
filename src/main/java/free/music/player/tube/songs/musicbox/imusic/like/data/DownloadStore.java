/*
 * Asynchronous persistence contract for download items: load all, save, check existence and
 * update, each returning an rx Observable.
 */
package free.music.player.tube.songs.musicbox.imusic.like.data;

import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;

import java.util.List;

public interface DownloadStore<V extends IDownloadItem> {

    rx.Observable<List<V>> loadAll();

    rx.Observable<V> save(V value);

    rx.Observable<Boolean> exists(V value);

    rx.Observable<V> update(V value);

}
