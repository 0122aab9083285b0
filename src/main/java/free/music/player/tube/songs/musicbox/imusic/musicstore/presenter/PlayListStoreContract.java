package free.music.player.tube.songs.musicbox.imusic.musicstore.presenter;

import free.music.player.tube.songs.musicbox.imusic.base.ActionCallback;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;

import java.util.List;

public interface PlayListStoreContract {
    /**
     * V must be an IPlayList. load and delete return rx.Observable results, while save returns nothing.
     */
    interface PlayListStore<V extends IPlayList> extends ActionCallback {

        /**
         * Save play list
         *
         * @param values to save
         */
        void save(List<V> values);

        /**
         * Load play list
         *
         * @return play lists to load
         */
        rx.Observable<List<V>> load();

        /**
         * Delete play list
         *
         * @param values to delete
         * @return deletion result
         */
        rx.Observable<Void> delete(List<V> values);
    }
}
