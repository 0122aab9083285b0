/*
 * Wraps one IDownloadItem-bounded value in a public mutable field set by the constructor.
 */
package free.music.player.tube.songs.musicbox.imusic.event;

import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;

/**
 * 对象持有
 *
 */

public class DataHolder<D extends IDownloadItem> {
    public D data;
    public DataHolder(D data) {
        this.data = data;
    }
}
