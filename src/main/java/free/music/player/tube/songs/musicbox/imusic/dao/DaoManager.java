/*
 * A single eager instance; init() must run before any other method, since getDaoSession,
 * openSession and the refresh methods use fields it sets. init() opens the database, inserts the
 * four system playlists when missing, then fills two in-memory sets from the database: favourite
 * song ids and keys of collected online playlists. The add and remove methods change only these
 * sets, so a caller that writes the database must also call them, or call refreshFavorite, to keep
 * the answers of isFavorite right.
 */
package free.music.player.tube.songs.musicbox.imusic.dao;

import android.app.Application;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoMaster;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;

/**
 * Opens the app's database once per process and hands out its session. Also keeps in memory
 * which songs are in the favourites list and which online playlists are collected, so screens can
 * ask without a query.
 */
public class DaoManager {

    /**
     * A different file name opens a new, empty database.
     */
    private static final String DATABASE_NAME = "lite_music.db";

    private static final DaoManager INSTANCE = new DaoManager();

    /**
     * Compared in init() to tell a repeat call from a new application instance.
     */
    private Application application;
    private DaoMaster daoMaster;
    /**
     * Null until init() runs.
     */
    private DaoSession daoSession;

    /**
     * Synchronized wrappers because several threads may ask; bulk replacement also locks on the
     * set, since clear plus addAll is not atomic.
     */
    private final Set<Long> favoriteMusicIds = Collections.synchronizedSet(new HashSet<Long>());
    private final Set<String> collectedPlayLists = Collections.synchronizedSet(new HashSet<String>());

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the database (DevOpenHelper: an older schema is dropped and rebuilt), makes sure the
     * system playlists exist and loads the favourite and collected states. Later calls with the
     * same application do nothing.
     */
    public synchronized void init(Application application) {
        // A repeat call with the same application keeps the open database; a different application
        // instance opens it again.
        if (daoMaster != null && this.application == application) {
            return;
        }
        this.application = application;
        Database db = new DaoMaster.DevOpenHelper(application, DATABASE_NAME).getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // System lists come first, because refreshFavorite looks up the favourites list.
        createSystemPlayLists();
        refreshFavorite();
        refreshCollectedPlayLists();
    }

    /** The process-wide session. */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** A new session; without an identity scope every load reads fresh rows. */
    public DaoSession openSession(boolean identityScope) {
        // With the session scope, loading the same key twice in this session gives the same
        // object.
        return daoMaster.newSession(identityScope ? IdentityScopeType.Session : IdentityScopeType.None);
    }

    /** The lists that callers look up with unique(): one row of each type. */
    private void createSystemPlayLists() {
        // Each list is checked before insertion, so re-running init() never adds a second one.
        createPlayListIfMissing(PlayList.PlayListType.FAVORITE, "Favorites");
        createPlayListIfMissing(PlayList.PlayListType.DOWNLOAD, "Downloads");
        createPlayListIfMissing(PlayList.PlayListType.RECENT_ADD, "Recently added");
        createPlayListIfMissing(PlayList.PlayListType.RECENT_PLAY, "Recently played");
    }

    private void createPlayListIfMissing(PlayList.PlayListType type, String name) {
        PlayListDao playListDao = daoSession.getPlayListDao();
        // The type column holds the enum ordinal, hence the comparison with ordinal().
        long count = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(type.ordinal()))
                .count();
        if (count <= 0L) {
            // A null id lets the database assign the key.
            playListDao.insert(new PlayList(null, name, System.currentTimeMillis(), "", type, 0L, 0L));
        }
    }

    public boolean isFavorite(Music music) {
        // A song without an id is never counted as a favourite.
        return music != null && music.getMusicId() != null && favoriteMusicIds.contains(music.getMusicId());
    }

    /** Whether the online playlist is collected (saved in the database). */
    public boolean isFavorite(IOnlinePlayList playList) {
        return playList != null && collectedPlayLists.contains(keyOf(playList));
    }

    /** Records that the song was linked to the favourites list. */
    public void addFavorite(Music music) {
        // Only the in-memory set changes here; the database is not written.
        if (music != null && music.getMusicId() != null) {
            favoriteMusicIds.add(music.getMusicId());
        }
    }

    /** Records that the online playlist was collected. */
    public void addFavorite(IOnlinePlayList playList) {
        if (playList != null) {
            collectedPlayLists.add(keyOf(playList));
        }
    }

    /** Records that the song was unlinked from the favourites list. */
    public void removeFavorite(Music music) {
        if (music != null && music.getMusicId() != null) {
            favoriteMusicIds.remove(music.getMusicId());
        }
    }

    /** Records that the online playlist is no longer collected. */
    public void removeFavorite(IOnlinePlayList playList) {
        if (playList != null) {
            collectedPlayLists.remove(keyOf(playList));
        }
    }

    /** Reloads the favourite songs from the favourites list. */
    public void refreshFavorite() {
        // limit(1) keeps unique() from throwing if more than one favourites row exists.
        PlayList favorites = daoSession.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .limit(1)
                .unique();
        // The ids are gathered before locking, so readers are blocked only for the swap.
        Set<Long> ids = new HashSet<>();
        // Without a favourites list the set ends up empty.
        if (favorites != null) {
            List<PlayMusicTable> tables = daoSession.getPlayMusicTableDao().queryBuilder()
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(favorites.getPlayListId()))
                    .list();
            for (PlayMusicTable table : tables) {
                if (table.getMusicId() != null) {
                    ids.add(table.getMusicId());
                }
            }
        }
        // Holding the set's own lock keeps isFavorite from seeing it empty between clear and
        // addAll.
        synchronized (favoriteMusicIds) {
            favoriteMusicIds.clear();
            favoriteMusicIds.addAll(ids);
        }
    }

    private void refreshCollectedPlayLists() {
        List<OnlinePlayList> playLists = daoSession.getOnlinePlayListDao().loadAll();
        // The rows are loaded before locking; the set is refilled under the lock for the same
        // reason as in refreshFavorite.
        synchronized (collectedPlayLists) {
            collectedPlayLists.clear();
            for (OnlinePlayList playList : playLists) {
                collectedPlayLists.add(keyOf(playList));
            }
        }
    }

    /** Records that the stored online playlist was deleted. */
    public void removeOnlinePlayList(OnlinePlayList playList) {
        removeFavorite(playList);
    }

    /** Records that the online playlists were saved. */
    public void updateOnlinePlayLists(List<OnlinePlayList> playLists) {
        // A null list is ignored; keys already present stay.
        if (playLists == null) {
            return;
        }
        for (OnlinePlayList playList : playLists) {
            addFavorite(playList);
        }
    }

    private static String keyOf(IOnlinePlayList playList) {
        // Type and address are joined with '|', so two playlists with the same type and address
        // share one key.
        return playList.getPlayListType() + "|" + playList.getOnlineAddress();
    }
}
