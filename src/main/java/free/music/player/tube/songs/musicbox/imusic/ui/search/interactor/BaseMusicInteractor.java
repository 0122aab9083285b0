package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The most base musicInteractor, which used to define the
 * way of search  musics  according to the passed object
 * and hold the result received.
 */

public abstract class BaseMusicInteractor<D, V extends MusicEntity> implements PlayListInteractor2<V> {

    /**
     * used to define the way to get items
     */
    protected D data;
    /**
     * used to cache the loaded items.
     */
    protected List<V> items;

    /**
     * items is created once here. The shown subclasses only append each loaded page to it.
     */
    public BaseMusicInteractor(D data) {
        this.data = data;
        items = new ArrayList<>();
    }

    public void setData(D data) {
        this.data = data;
    }

    /**
     * Returns the live cached list, so callers see later loads appended.
     */
    @Override
    public List<V> getVideos() {
        return items;
    }
}
