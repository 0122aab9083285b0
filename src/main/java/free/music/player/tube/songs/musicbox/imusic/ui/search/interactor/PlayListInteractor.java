/*
 * Loads the songs of a local play list in one pass. Recently added lists are read through
 * LocalMusicUtils. Other lists are read from the play music table, whose rows link a play list to
 * songs, and are ordered by list type. Rows whose song no longer exists are deleted while reading.
 * Kept songs are tagged with the play list id and appended to the inherited items, and completion
 * clears firstLoad so that hasMore turns false.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Play list  content search Interactor
 */

public class PlayListInteractor extends BaseMusicInteractor<PlayList, Music> {

    /**
     * Returned by hasMore and cleared when a load completes, so only one load is offered.
     */
    private boolean firstLoad = true;
    private String playListId;

    public PlayListInteractor(PlayList object) {
        super(object);
        data.__setDaoSession(DaoManager.getInstance().getDaoSession());
    }

    @Override
    public boolean hasMore() {
        return firstLoad;
    }


    @Override
    public rx.Observable<List<Music>> loadVideos() {
        if (data == null) {
            // A missing play list yields one null list rather than an error, and firstLoad stays
            // set.
            return rx.Observable.<List<Music>>just((List<Music>) null);
        }

        if (data.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
            return LocalMusicUtils.loadPlayListMusics(getPlayListId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnCompleted(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            firstLoad = false;
                        }
                    });
        } else {
            final PlayMusicTableDao dao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
            rx.Observable<List<PlayMusicTable>> query;
            // Recently played lists show the highest order value first, with ties broken by newest
            // creation time; other lists use ascending order, with the highest music id first
            // among equal orders.
            if (data.getPlayListType() == PlayList.PlayListType.RECENT_PLAY) {
                query = dao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(data.getPlayListId()))
                        .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder, PlayMusicTableDao.Properties.PlayMusicCreateTime)
                        .rx()
                        .list();
            } else {
                query = dao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(data.getPlayListId()))
                        .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder)
                        .orderDesc(PlayMusicTableDao.Properties.PlayMusicId)
                        .rx()
                        .list();
            }
            return query
                    .map(new rx.functions.Func1<List<PlayMusicTable>, List<Music>>() {
                        @Override
                        public List<Music> call(List<PlayMusicTable> cursor) {

                            if (cursor != null && cursor.size() > 0) {

                                ArrayList<Music> list = new ArrayList<>();
                                for (PlayMusicTable musicTable : cursor) {
                                    Music music = musicTable.getMusic();
                                    // A row whose song is gone is deleted during the read on the
                                    // io thread, so later loads no longer meet it.
                                    if (music == null) {
                                        // the referenced music no longer exists
                                        dao.delete(musicTable);
                                    } else {
                                        music.playListId = getPlayListId();
                                        list.add(music);
                                    }
                                }
                                // Appending keeps getVideos in step with every list emitted so
                                // far.
                                PlayListInteractor.this.items.addAll(list);
                                return list;
                            }
                            // An empty or null query result is emitted as null, not as an empty
                            // list.
                            return null;
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnCompleted(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            // Runs on the main thread after the emission, so hasMore is still true
                            // while subscribers handle the list.
                            firstLoad = false;
                        }
                    });
        }
    }

    @Override
    public String getPlayListId() {
        if (playListId == null) {
            // Computed once from the play list and reused, so later changes to data do not alter
            // it.
            playListId = data.getPlayingListIdLiteMethod();
        }
        return playListId;

    }
}
