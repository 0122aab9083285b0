/*
 * Backs a search result list for one playlist. PlayListInteractorFactory picks the interactor used
 * for loading videos, paging state and direct access. Music entities are saved as Music records on
 * the io scheduler, and the results reach the main thread: single entities through the caller's
 * subscriber, lists through the registered SearchListPresenter's onSongsLoaded. The music store
 * and the playlist favorite interactor are created on first use and then reused.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.presenter;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntityStore;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListFavoriteInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListSaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractorFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListContract.SearchListPresenter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListContract.SearchListView;

import java.util.ArrayList;
import java.util.List;

public class SearchListPresenterImpl implements SearchListView {
    private SearchListPresenter view;
    private PlayListInteractor2 playListInteractor;
    private MusicEntityStore musicInteractor;
    private OnlinePlayListSaver onlinePlayListInteractor;

    public SearchListPresenterImpl(IPlayList playList) {
        // The interactor is chosen once per playlist, and getMusicObservable, hasMore and
        // getInteractor all go through it.
        playListInteractor = PlayListInteractorFactory.create(playList);
    }

    @Override
    public void setPresenter(SearchListPresenter presenter) {
        view = presenter;
    }

    @Override
    public void execute() {

    }

    @Override
    public rx.Observable<List<MusicEntity>> getMusicObservable() {
        return playListInteractor.loadVideos();
    }

    @Override
    public void loadMusicInfo(final MusicEntity entity, DbChangeEvent<Music> subscribe) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Music>() {
            @Override
            public void call(rx.Subscriber<? super Music> subscriber) {
                // This save passes true, while showSongs passes false for each list item.
                Music music = getMusicInteractor().save(entity, true);
                subscriber.onNext(music);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    @Override
    public void showSongs(final int index, final List<MusicEntity> musicEntities) {
        // The whole list is emitted as a single item
        rx.Observable.<List<MusicEntity>>just(musicEntities)
                .map(new rx.functions.Func1<List<MusicEntity>, List<Music>>() {
                    @Override
                    public List<Music> call(List<MusicEntity> musicEntities) {
                        return toMusicList(musicEntities);
                    }

                    private List<Music> toMusicList(List<MusicEntity> musicEntities) {
                        if (musicEntities != null && musicEntities.size() > 0) {
                            List<Music> localSongList = new ArrayList<>();
                            for (MusicEntity mediaBrowserCompat : musicEntities) {
                                Music music = getMusicInteractor().save(mediaBrowserCompat, false);
                                localSongList.add(music);
                            }

                            return localSongList;
                        }

                        // A null or empty input gives null, and onNext drops it without calling
                        // the presenter.
                        return null;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        // Nothing is delivered if no presenter is registered or the conversion
                        // produced no songs.
                        if (view != null && musicList != null && musicList.size() > 0) {
                            view.onSongsLoaded(index, musicList);
                        }
                    }
                });
    }

    @Override
    public boolean hasMore() {
        return playListInteractor.hasMore();
    }

    @Override
    public void addToPlayList(IOnlinePlayList playList) {
        // The playlist is handed to toggleFavorite on the lazily created interactor.
        getOnlinePlayListInteractor().toggleFavorite(playList);
    }

    @Override
    public PlayListInteractor2 getInteractor() {
        return playListInteractor;
    }

    private MusicEntityStore getMusicInteractor() {
        if (musicInteractor == null) {
            musicInteractor = MusicEntitySaver.create();
        }
        return musicInteractor;
    }

    private OnlinePlayListSaver getOnlinePlayListInteractor() {
        if (onlinePlayListInteractor == null) {
            onlinePlayListInteractor = new OnlinePlayListFavoriteInteractor();
        }
        return onlinePlayListInteractor;
    }
}
