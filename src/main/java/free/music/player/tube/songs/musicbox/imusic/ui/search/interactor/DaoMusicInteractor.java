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

    /**
     * Package-private constructor, so subclasses must live in this package.
     */
    DaoMusicInteractor() {

    }

    /**
     * return music in db which contains the keyword
     */
    @Override
    public f.e_2<List<MusicEntity>> search(final String keyword) {
        // Every Music row is loaded and matched in memory with contain(keyword). The query itself
        // has no condition.
        return getMusicDao2().queryBuilder()
                .rx()
                .list()
                .b(new f.c.e_2<List<Music>, f.e_2<List<MusicEntity>>>() {

                    /**
                     * filter by keyword
                     */
                    @Override
                    public f.e_2<List<MusicEntity>> call(List<Music> data) {
                        List<MusicEntity> list = new ArrayList<>();
                        for (Music music : data) {
                            if (music.contain(keyword)) {
                                list.add(music);
                            }
                        }
                        return f.e_2.<List<MusicEntity>>a(list);
                    }
                })
                .b(f.g.a_2.c())
                .a(f.a.b.a_2.a());
    }

    @Override
    public void resolveMusic(MusicEntity video, final DbChangeEvent<Music> listener) {
        // A SQLiteFullException caught here goes to the listener's onError instead of being thrown
        // to the caller.
        try {
            f.e_2.a(video)
                    .c(new f.c.e_2<MusicEntity, Music>() {
                        @Override
                        public Music call(MusicEntity musicEntity) {
                            return getWriter().save(musicEntity, true);
                        }
                    })
                    .b(f.g.a_2.c())
                    .a(f.a.b.a_2.a())
                    .a(listener);
        } catch (SQLiteFullException exc) {
            listener.onError(exc);
        }
    }

    /**
     * if not constructed, create a new one and return.
     */
    private MusicEntityStore getWriter() {
        // Created on first use and kept for the life of this interactor.
        if (musicWriter == null) {
            musicWriter = MusicEntitySaver.create();
        }
        return musicWriter;
    }

    protected MusicDao getMusicDao2() {
        // Looked up once from getDaoSession(false) and cached. A session swapped in later is not
        // picked up here.
        if (musicDao == null) {
            musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
        }
        return musicDao;
    }

}
