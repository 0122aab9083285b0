/*
 * Toggles whether an online playlist is a saved favorite. DaoManager's favorite state picks the
 * branch. The OnlinePlayList table is then queried by online address and type on the io scheduler,
 * and rows are inserted or deleted there. The result comes back on the main thread, where
 * DaoManager is updated, a PLAY_LIST_FAVORITE_EVENT is posted and a toast is shown. Nothing is
 * returned to the caller.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayListDao;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

import java.util.List;

public class OnlinePlayListFavoriteInteractor implements OnlinePlayListSaver {

    /**
     * Protected so subclasses use the same DAO, taken from the session at construction.
     */
    protected OnlinePlayListDao onlinePlayListDao;

    public OnlinePlayListFavoriteInteractor() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        onlinePlayListDao = daoSession.getOnlinePlayListDao();
    }

    @Override
    public void toggleFavorite(IOnlinePlayList item) {
        if (item == null) {
            return;
        }
        // A null item is ignored; otherwise the favorite state held by DaoManager, not the table,
        // decides between adding and removing.
        if (DaoManager.getInstance().isFavorite(item)) {
            removeFavorite(item);
        } else {
            addFavorite(item);
        }
    }

    /**
     * Inserts a row only when none matches both address and type, so repeated calls never add
     * duplicates. When a row already exists, onNext gets false and the DaoManager update, the
     * event and the toast are all skipped.
     */
    private void addFavorite(final IOnlinePlayList item) {
        onlinePlayListDao.queryBuilder().where(OnlinePlayListDao.Properties.OnlineAddress.eq(item.getOnlineAddress()),
                OnlinePlayListDao.Properties.OnlinePlayListType.eq(item.getPlayListType().ordinal()))
                .rx().list()
                .map(new Func1<List<OnlinePlayList>, Boolean>() {
                    @Override
                    public Boolean call(List<OnlinePlayList> exist) {
                        if (exist != null && exist.size() > 0) {
                            return false;
                        }

                        // Only a String cover is stored; any other cover object leaves the path
                        // empty. A count of 0 is saved as -1, so 0 tracks and 12 tracks are stored
                        // as -1 and 12.
                        int count = item.getMusicCount();
                        Object cover = item.getDisPlayCoverLiteMethod();
                        String coverPath = "";
                        if (cover instanceof String) {
                            coverPath = (String) cover;
                        }
                        OnlinePlayList playList = new OnlinePlayList(null,
                                item.getDisPlayNameLiteMethod(),
                                System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                coverPath,
                                item.getPlayListType(),
                                0L,
                                0L,
                                item.getOnlineAddress(),
                                count == 0 ? -1 : count);
                        // The id returned by insert is put back on the entity, though only the
                        // Boolean leaves this function.
                        long id = onlinePlayListDao.insert(playList);
                        playList.setOnlinePlayListId(id);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean integers) {
                        super.onNext(integers);
                        // Side effects run on the main thread and only after a row was actually
                        // inserted.
                        if (integers) {
                            DaoManager.getInstance().addFavorite(item);
                            EventBusHelper.getInstance().post(new DbChangeEvent<>("PLAY_LIST_FAVORITE_EVENT"));
                            ToastUtils2.showShortToast(R.string.play_music_favorite_lite);
                        }
                    }
                });
    }

    /**
     * Deletes every matching row in one transaction, so duplicates go too; when none match, false
     * skips all side effects.
     */
    private void removeFavorite(final IOnlinePlayList item) {
        onlinePlayListDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlineAddress.eq(item.getOnlineAddress()),
                        OnlinePlayListDao.Properties.OnlinePlayListType.eq(item.getPlayListType().ordinal()))
                .rx().list()
                .map(new Func1<List<OnlinePlayList>, Boolean>() {
                    @Override
                    public Boolean call(List<OnlinePlayList> onlinePlayLists) {
                        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
                            onlinePlayListDao.deleteInTx(onlinePlayLists);
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            DaoManager.getInstance().removeFavorite(item);
                            EventBusHelper.getInstance().post(new DbChangeEvent<>("PLAY_LIST_FAVORITE_EVENT"));
                            ToastUtils2.showShortToast(R.string.play_music_unfavorite_lite);
                        }
                    }
                });
    }
}
