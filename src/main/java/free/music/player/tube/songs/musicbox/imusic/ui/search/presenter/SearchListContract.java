/*
 * Declares the search result list link. SearchListView loads music entities and playlist state
 * through a PlayListInteractor2. It turns entities into stored Music items and hands them back to
 * a SearchListPresenter with the index they were requested for. The presenter side receives the
 * view through ValueCallback.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.presenter;

import free.music.player.tube.songs.musicbox.imusic.base.ActionCallback;
import free.music.player.tube.songs.musicbox.imusic.base.ValueCallback;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;

import java.util.List;

public interface SearchListContract {
    interface SearchListView extends ActionCallback {
        void setPresenter(SearchListPresenter presenter);

        rx.Observable<List<MusicEntity>> getMusicObservable();

        void loadMusicInfo(MusicEntity musicEntity, DbChangeEvent<Music> subscriber);

        /**
         * The index is passed back unchanged in onSongsLoaded so that the caller can place the
         * converted songs.
         */
        void showSongs(int index, List<MusicEntity> musicEntities);

        boolean hasMore();

        void addToPlayList(IOnlinePlayList playList);

        PlayListInteractor2 getInteractor();
    }

    interface SearchListPresenter extends ValueCallback<SearchListView> {
        void onSongsLoaded(int index, List<Music> localSongs);
    }
}
