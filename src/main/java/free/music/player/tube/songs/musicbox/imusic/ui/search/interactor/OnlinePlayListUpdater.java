/*
 * Contract for refreshing an online playlist's stored data, delivered as an Observable.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import rx.Observable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;

public interface OnlinePlayListUpdater {

    Observable<OnlinePlayList> refresh(OnlinePlayList data);
}
