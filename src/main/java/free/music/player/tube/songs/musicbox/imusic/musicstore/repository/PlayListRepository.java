/*
 * Common contract for play list storage, shared by the custom and the online repositories. It
 * loads play lists as a stream, saves their order without returning anything and deletes a
 * selection as a stream.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.repository;

import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;

import java.util.List;

public interface PlayListRepository<V extends IPlayList> {

    rx.Observable<List<V>> loadPlayLists();

    /**
     * The shown implementations set each play list's order from its list index and persist the
     * list without returning a result.
     */
    void savePlayListOrder(List<V> playLists);

    rx.Observable<Void> deletePlayLists(List<V> selected);

}
