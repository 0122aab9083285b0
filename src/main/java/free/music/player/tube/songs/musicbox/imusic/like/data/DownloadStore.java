package free.music.player.tube.songs.musicbox.imusic.like.data;

import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;

import java.util.List;

/**
 * Storage for download records; the manager loads, saves and updates items only through it.
 */
public interface DownloadStore<V extends IDownloadItem> {

    f.e_2<List<V>> loadAll();

    f.e_2<V> save(V value);

    f.e_2<Boolean> exists(V value);

    f.e_2<V> update(V value);

}
