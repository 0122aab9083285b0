/*
 * Drives an artist's video screen. loadVideos, also reached through execute, subscribes to the
 * YouTube artist-songs source on an io thread and sends its video lists, completion or error to
 * the view on the main thread. showMusicsOfPage and convertMusic turn MusicEntity values into
 * saved Music objects through a MusicEntityStore created on first use; the first reports a whole
 * page to the view, the second reports a single result to a caller-supplied DbChangeEvent.
 * getVideoObservable exposes the same source object that loadVideos reads.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.presenter;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.YouTubeArtistSongsInteractor;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntityStore;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;

import java.util.ArrayList;
import java.util.List;

public class VideoPresenterImpl implements VideoContract.VideoPresenter {
    private VideoContract.VideoView view;
    private MusicEntityStore interactor;
    /**
     * Built from the artist at construction and also returned by getVideoObservable, so outside
     * callers and loadVideos share one instance.
     */
    private YouTubeArtistSongsInteractor repository;

    public VideoPresenterImpl(VideoContract.VideoView view, OnlineArtist artistAlbum) {
        this.view = view;
        repository = new YouTubeArtistSongsInteractor(artistAlbum);
    }

    @Override
    public void execute() {
        loadVideos();
    }

    /**
     * Load play list items
     */
    public void loadVideos() {
        // Each call makes a new subscription; every list the source emits is passed to showVideos.
        repository.loadVideos().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<YouTubeVideo>>() {

                    @Override
                    public void onNext(List<YouTubeVideo> youTubeVideos) {
                        super.onNext(youTubeVideos);
                        if (view != null) {
                            view.showVideos(youTubeVideos);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
    }

    public void showMusicsOfPage(final int page, List<MusicEntity> data) {
        // subscribeOn places the whole chain, including the saves in the map step, on an io
        // thread, and observeOn moves onNext to the main thread; their order in the chain does not
        // change this.
        rx.Observable.<List<MusicEntity>>just(data)
                .map(new rx.functions.Func1<List<MusicEntity>, List<Music>>() {

                    @Override
                    public List<Music> call(List<MusicEntity> entities) {
                        return toMusics(entities);
                    }

                    public List<Music> toMusics(List<MusicEntity> entities) {
                        // Null or empty input yields null, which the subscriber filters out, so
                        // the view gets nothing for that page.
                        if (entities != null && entities.size() > 0) {
                            ArrayList<Music> musics = new ArrayList<>();
                            for (MusicEntity entity : entities) {
                                // Each entity is saved with false as the second argument, while
                                // convertMusic passes true; the result keeps input order with one
                                // Music per entity.
                                musics.add(getInteractor().save(entity, false));
                            }
                            return musics;
                        }
                        return null;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Music>>() {

                    @Override
                    public void onNext(List<Music> o) {
                        super.onNext(o);
                        if (view != null && o != null && o.size() > 0) {
                            view.showMusics(page, o);
                        }
                    }
                });
    }

    public void convertMusic(final MusicEntity entity, DbChangeEvent<Music> event) {
        // Saves one entity on an io thread and delivers the resulting Music, then completion, to
        // the given event on the main thread; the event is the subscriber itself.
        rx.Observable.create(new rx.Observable.OnSubscribe<Music>() {

            @Override
            public void call(rx.Subscriber<? super Music> subscriber) {
                emitMusic(subscriber);
            }

            public void emitMusic(rx.Subscriber<? super Music> subscriber) {
                // The saved Music is passed to onNext before onCompleted is called.
                subscriber.onNext(getInteractor().save(entity, true));
                subscriber.onCompleted();
            }

        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event);
    }

    public void release() {

    }

    public PlayListInteractor2<YouTubeVideo> getVideoObservable() {
        return repository;
    }

    /**
     * Created through MusicEntitySaver.create on first use and reused by both conversion paths.
     */
    private MusicEntityStore getInteractor() {
        if (interactor == null) {
            interactor = MusicEntitySaver.create();
        }
        return interactor;
    }
}
