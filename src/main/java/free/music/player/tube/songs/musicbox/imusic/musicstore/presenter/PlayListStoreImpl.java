/*
 * Routes playlist loading, order saving and deletion to one repository chosen at construction: the
 * custom playlist repository when local is true, otherwise the online one. Each method forwards
 * its call directly.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.presenter;

import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.CustomPlayListRepository;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.OnlinePlayListRepository;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListRepository;

import java.util.List;

public class PlayListStoreImpl implements PlayListStoreContract.PlayListStore<IPlayList> {

    private PlayListRepository dataSource;

    public PlayListStoreImpl(boolean local) {
        dataSource = (local ? new CustomPlayListRepository() : new OnlinePlayListRepository());
    }

    @Override
    public rx.Observable<List<IPlayList>> load() {
        return dataSource.loadPlayLists();
    }

    @Override
    public void save(List<IPlayList> values) {
        dataSource.savePlayListOrder(values);
    }

    @Override
    public rx.Observable<Void> delete(List<IPlayList> values) {
        return dataSource.deletePlayLists(values);
    }


    /**
     * Performs no action; this store is driven through load, save and delete.
     */
    @Override
    public void execute() {

    }
}
