/*
 * Defines the app's entity database schema through greenDAO. It creates or drops the 11 entity
 * tables and registers each DAO class so the base master builds one configuration per DAO. It also
 * hands out DaoSession objects built from those configurations. The nested open helpers tie table
 * creation and upgrades to SCHEMA_VERSION. A caller opens a database through a helper, wraps it in
 * a DaoMaster, then calls newSession.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers store this number in the database file, and raising it sends any existing
     * file with a lower stored number through onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 13;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag goes unchanged to each of the 11 DAOs; onCreate passes false because it only
        // runs on a new file or right after dropAllTables has emptied the schema.
        AlbumDao.createTable(db, ifNotExists);
        ArtistDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        CustomizedMusicListDao.createTable(db, ifNotExists);
        MusicDao.createTable(db, ifNotExists);
        OnlinePlayListDao.createTable(db, ifNotExists);
        PlayListDao.createTable(db, ifNotExists);
        PlayMusicTableDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
        StatisticDao.createTable(db, ifNotExists);
        YouTubeCacheDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper passes true so an upgrade still goes ahead when some of these tables are
        // already absent.
        AlbumDao.dropTable(db, ifExists);
        ArtistDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        CustomizedMusicListDao.dropTable(db, ifExists);
        MusicDao.dropTable(db, ifExists);
        OnlinePlayListDao.dropTable(db, ifExists);
        PlayListDao.dropTable(db, ifExists);
        PlayMusicTableDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
        StatisticDao.dropTable(db, ifExists);
        YouTubeCacheDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file and runs onCreate or onUpgrade first, so the session starts
        // on the current schema.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a plain Android SQLiteDatabase in greenDAO's Database interface and delegates to the
     * other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration makes the base class build a DaoConfig for that DAO and store it in
        // daoConfigMap; DaoSession looks up all 11 by class, so a DAO left out here makes its
        // lookup return null and session construction throw.
        registerDaoClass(AlbumDao.class);
        registerDaoClass(ArtistDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(CustomizedMusicListDao.class);
        registerDaoClass(MusicDao.class);
        registerDaoClass(OnlinePlayListDao.class);
        registerDaoClass(PlayListDao.class);
        registerDaoClass(PlayMusicTableDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(StatisticDao.class);
        registerDaoClass(YouTubeCacheDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session caches entities by key, so loading the same key twice in one session
        // yields the same object until DaoSession.clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None gives a session whose DAOs keep no cache and build fresh
        // objects on each load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The base helper compares this version with the one stored in the file to choose
            // between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping before onCreate is required because onCreate creates without IF NOT EXISTS;
            // for example, a file stored at version 12 opened with version 13 loses every row in
            // all 11 tables, which come back empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
