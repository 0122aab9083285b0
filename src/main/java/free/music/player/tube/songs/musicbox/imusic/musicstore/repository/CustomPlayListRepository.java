/*
 * Loads, reorders and deletes the user's own play lists in the local database through RxJava.
 * Queries run on the io scheduler and deliver on the Android main thread. savePlayListOrder does
 * not hand back a stream: it subscribes itself and reports the written lists to a DbChangeEvent
 * subscriber.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.repository;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

import java.util.List;

public class CustomPlayListRepository implements PlayListRepository<PlayList> {

    @Override
    public rx.Observable<List<PlayList>> loadPlayLists() {
        PlayListDao playListDao = DaoManager.getInstance().getDaoSession().getPlayListDao();
        // Selects play lists whose type is CUSTOM or YOUTUBE. They are sorted by their stored
        // order, and among equal orders the newest comes first.
        return playListDao.queryBuilder().whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal())).
                orderAsc(PlayListDao.Properties.PlayListOrder).orderDesc(PlayListDao.Properties.CreateTime)
                .rx().list().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    }

    @Override
    public void savePlayListOrder(List<PlayList> playLists) {
        // Renumbers the given list in place so each play list's order equals its index. It then
        // writes all of them in one transaction. Because of subscribeOn, this work runs on the io
        // scheduler.
        rx.Observable.just(playLists).map(new rx.functions.Func1<List<PlayList>, List<PlayList>>() {
            @Override
            public List<PlayList> call(List<PlayList> playLists) {
                for (int i = 0; i < playLists.size(); i++) {
                    playLists.get(i).setPlayListOrder(i);
                }
                // updateInTx writes every entry in a single transaction rather than one write per
                // play list.
                DaoManager.getInstance().getDaoSession().getPlayListDao().updateInTx(playLists);
                return playLists;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent());
    }

    @Override
    public rx.Observable<Void> deletePlayLists(List<PlayList> selected) {
        // The list is copied into an array for LocalMusicUtils. Subscription happens on io and
        // results are delivered on the main thread.
        return LocalMusicUtils.deletePlayLists(selected.toArray(new PlayList[selected.size()])).
                subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
