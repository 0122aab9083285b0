/*
 * Base for searchers that look up songs in the local database and store a chosen song back into
 * it. search reads every music row, keeps those whose contain check matches the keyword, and emits
 * them on the main thread. resolveMusic saves an entity through a store and reports the saved row
 * to a DbChangeEvent listener. The DAO and the store are each created on first use and then
 * reused.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.database.sqlite.SQLiteFullException;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to define the way of search musics
 * from the db, which wrapped with dao
 *
 */

public abstract class DaoMusicInteractor<V extends MusicEntity> implements MusicEntitySearcher<V> {

    private MusicDao musicDao;
    /**
     * 存库助手
     */
    private MusicEntityStore musicWriter;

    DaoMusicInteractor() {

    }

    /**
     * return music in db which contains the keyword
     */
    @Override
    public rx.Observable<List<MusicEntity>> search(final String keyword) {
        // The whole table is loaded and filtered in memory, so the work grows with the number of
        // stored songs.
        return getMusicDao().queryBuilder()
                .rx()
                .list()
                .flatMap(new rx.functions.Func1<List<Music>, rx.Observable<List<MusicEntity>>>() {

                    /**
                     * filter by keyword
                     */
                    @Override
                    public rx.Observable<List<MusicEntity>> call(List<Music> data) {
                        List<MusicEntity> list = new ArrayList<>();
                        for (Music music : data) {
                            // Each song decides for itself whether it matches; when nothing
                            // matches, one empty list is still emitted.
                            if (music.contain(keyword)) {
                                list.add(music);
                            }
                        }
                        return rx.Observable.<List<MusicEntity>>just(list);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void resolveMusic(MusicEntity video, final DbChangeEvent<Music> listener) {
        try {
            rx.Observable.just(video)
                    .map(new rx.functions.Func1<MusicEntity, Music>() {
                        @Override
                        public Music call(MusicEntity musicEntity) {
                            // The save runs on an io thread; an exception thrown there reaches the
                            // listener's onError, while the catch below covers one thrown during
                            // the subscribe call itself.
                            return getWriter().save(musicEntity, true);
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(listener);
        } catch (SQLiteFullException exc) {
            listener.onError(exc);
        }
    }

    /**
     * if not constructed, create a new one and return.
     */
    private MusicEntityStore getWriter() {
        // Created on first use through MusicEntitySaver and kept for later saves.
        if (musicWriter == null) {
            musicWriter = MusicEntitySaver.create();
        }
        return musicWriter;
    }

    protected MusicDao getMusicDao() {
        if (musicDao == null) {
            musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
        }
        return musicDao;
    }

}
