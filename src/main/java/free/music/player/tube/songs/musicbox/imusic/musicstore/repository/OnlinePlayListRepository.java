/*
 * Loads, reorders and deletes online play lists, leaving out YouTube imports, through RxJava. Work
 * is scheduled on io and delivered on the Android main thread. savePlayListOrder subscribes itself
 * and reports the written lists to a DbChangeEvent subscriber. deletePlayLists turns each emitted
 * play list into a Void value for the caller.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.repository;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayListDao;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

import java.util.List;

public class OnlinePlayListRepository implements PlayListRepository<OnlinePlayList> {


    @Override
    public rx.Observable<List<OnlinePlayList>> loadPlayLists() {
        // Leaves out YOUTUBE_IMPORT play lists and sorts by stored online order, with newest first
        // on ties.
        return DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq(OnlinePlayList.
                        OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.OnlinePlayListOrder)
                .orderDesc(OnlinePlayListDao.Properties.CreateTime)
                .rx().list().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    }

    @Override
    public void savePlayListOrder(List<OnlinePlayList> playLists) {
        // Renumbers the given list in place so each order equals its index. It then writes all
        // entries in one transaction on the io scheduler.
        rx.Observable.just(playLists).map(new rx.functions.Func1<List<OnlinePlayList>, List<OnlinePlayList>>() {
            @Override
            public List<OnlinePlayList> call(List<OnlinePlayList> playLists) {
                for (int i = 0; i < playLists.size(); i++) {
                    playLists.get(i).setPlayListOrder(i);
                }
                DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().updateInTx(playLists);
                return playLists;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent());
    }

    @Override
    public rx.Observable<Void> deletePlayLists(List<OnlinePlayList> selected) {
        // Each play list that the deletion stream emits is mapped to null. This makes the stream
        // fit the Observable<Void> return type of the interface.
        return LocalMusicUtils.deleteOnlinePlayLists(selected.toArray(new OnlinePlayList[selected.size()])).map(new rx.functions.Func1<OnlinePlayList, Void>() {
            @Override
            public Void call(OnlinePlayList onlinePlayList) {
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
