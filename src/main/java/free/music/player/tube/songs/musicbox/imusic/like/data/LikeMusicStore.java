/*
 * Stores liked music through the DAO session from DaoManager and returns RxJava observables.
 * Loading and the membership check both query the playlist whose type is the DOWNLOAD ordinal.
 * Loading also records that playlist's id in a static field, and the membership check inserts a
 * link row when the music is absent. Save and update both issue a Music update, but update first
 * clears the stream URL and emits null when the music or its metadata is missing.
 */
package free.music.player.tube.songs.musicbox.imusic.like.data;

import com.free.music.lite.business.video.StreamMetaData;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LikeMusicStore implements DownloadStore<Music> {
    /**
     * Assigned each time loadAll's mapping runs; null until a load has emitted.
     */
    public static String downloadPlayListId;

    @Override
    public Observable<Music> save(Music music) {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        return daoSession.getMusicDao().rx().update(music);
    }

    @Override
    public Observable<List<Music>> loadAll() {
        // The raw Func1 returns Object, so the playlist's music list flows out through an
        // unchecked map as the List<Music>.
        return DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).rx().unique().map(new Func1() {
            @Override
            public Object call(Object o) {
                return toMusics((PlayList) o);
            }

            public List<Music> toMusics(PlayList playList) {
                downloadPlayListId = playList.getPlayingListIdLiteMethod();
                playList.resetMusics();
                return playList.getMusics();
            }
        });
    }

    @Override
    public Observable<Boolean> exists(Music music) {
        final DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        return daoSession.getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).rx().unique().map(new Func1() {
            @Override
            public Object call(Object o) {
                return addIfAbsent((PlayList) o);
            }

            public Boolean addIfAbsent(PlayList playList) {
                int networkType = NetworkUtils.getNetworkType(AppContextHolder.getAppContext());
                // When wifi-only downloading is on and the network type equals 4, this emits true
                // without reading or changing the playlist.
                if (PrefsHelper.isWifiDownloadOnly() && networkType == 4) {
                    return true;
                }
                playList.resetMusics();
                // A PlayMusicTable link row, stamped with the current time, is inserted only when
                // the music is not already in the list, and then true is emitted. An existing
                // entry emits false.
                if (!playList.getMusics().contains(music)) {
                    PlayMusicTable pmt = new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId(), 0, 0);
                    daoSession.getPlayMusicTableDao().insert(pmt);
                    return true;
                }
                return false;
            }

        });
    }

    @Override
    public Observable<Music> update(Music music) {
        // A null music or missing metadata short-circuits to a single null emission with no write.
        if (music == null) {
            return Observable.just((Music) null);
        }
        StreamMetaData metaData = music.getStreamMetaData();
        if (metaData == null) {
            return Observable.just((Music) null);
        }
        // The stream URL is cleared on the metadata before the music row is updated.
        metaData.setStreamUrl((String) null);
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        return daoSession.getMusicDao().rx().update(music);
    }
}
