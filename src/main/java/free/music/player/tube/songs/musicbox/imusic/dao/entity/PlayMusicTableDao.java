/*
 * Maps PlayMusicTable objects to rows of PLAY_MUSIC_TABLE. Each row ties a music entry to a play
 * list, with a sort position, a creation time and two cloud ids. Writes go through bindValues,
 * which fills statement parameters 1 to 7 in the order of the Properties ordinals and of the
 * columns made by createTable. Reads go through readKey and readEntity, which take the same
 * columns from a cursor starting at an offset. After an insert the new row id becomes the entity's
 * key, and loaded entities receive the DAO session so their relations can be resolved.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "PLAY_MUSIC_TABLE".
 */
public class PlayMusicTableDao extends AbstractDao<PlayMusicTable, Long> {

    public static final String TABLENAME = "PLAY_MUSIC_TABLE";

    /**
     * Properties of entity PlayMusicTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column after the offset, and ordinal plus one is the
         * statement parameter index, so keep Properties, createTable, bindValues and readEntity in
         * step when adding or moving a column. Boxed Long types mark nullable columns; primitive
         * long ones are NOT NULL.
         */
        public final static Property PlayMusicId = new Property(0, Long.class, "playMusicId", true, "_id");
        public final static Property PlayListId = new Property(1, Long.class, "playListId", false, "PLAY_LIST_ID");
        public final static Property PlayMusicOrder = new Property(2, long.class, "playMusicOrder", false, "PLAY_MUSIC_ORDER");
        public final static Property PlayMusicCreateTime = new Property(3, long.class, "playMusicCreateTime", false, "PLAY_MUSIC_CREATE_TIME");
        public final static Property MusicId = new Property(4, Long.class, "musicId", false, "MUSIC_ID");
        public final static Property CloudMusicId = new Property(5, long.class, "cloudMusicId", false, "CLOUD_MUSIC_ID");
        public final static Property CloudPlayListId = new Property(6, long.class, "cloudPlayListId", false, "CLOUD_PLAY_LIST_ID");
    }

    /**
     * Set only by the two-argument constructor, and handed to every loaded entity by attachEntity;
     * with the one-argument constructor entities receive null.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use by _queryPlayList_PlayMusicTables and reused afterwards; its
     * creation is guarded by synchronizing on this DAO.
     */
    private Query<PlayMusicTable> playList_PlayMusicTablesQuery;


    public PlayMusicTableDao(DaoConfig config) {
        super(config);
    }

    public PlayMusicTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so an insert that leaves the key unbound gets a new id from
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_MUSIC_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: playMusicId
                "\"PLAY_LIST_ID\" INTEGER ," + // 1: playListId
                "\"PLAY_MUSIC_ORDER\" INTEGER NOT NULL ," + // 2: playMusicOrder
                "\"PLAY_MUSIC_CREATE_TIME\" INTEGER NOT NULL ," + // 3: playMusicCreateTime
                "\"MUSIC_ID\" INTEGER ," + // 4: musicId
                "\"CLOUD_MUSIC_ID\" INTEGER NOT NULL ," + // 5: cloudMusicId
                "\"CLOUD_PLAY_LIST_ID\" INTEGER NOT NULL);"); // 6: cloudPlayListId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_MUSIC_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayMusicTable entity) {
        // Clearing first matters because null fields are skipped below: their parameters stay
        // unbound and become NULL, instead of keeping a value from an earlier bind of the same
        // statement.
        stmt.clearBindings();
 
        Long playMusicId = entity.getPlayMusicId();
        // A null key leaves parameter 1 unbound, so the insert lets SQLite assign the id.
        if (playMusicId != null) {
            stmt.bindLong(1, playMusicId);
        }
 
        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(2, playListId);
        }
 
        // Primitive fields are always bound, matching the NOT NULL columns; for example
        // playMusicOrder has ordinal 2 and goes to parameter 3.
        stmt.bindLong(3, entity.getPlayMusicOrder());
 
        stmt.bindLong(4, entity.getPlayMusicCreateTime());
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(5, musicId);
        }
 
        stmt.bindLong(6, entity.getCloudMusicId());
 
        stmt.bindLong(7, entity.getCloudPlayListId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayMusicTable entity) {
        // Binds the same parameters as the DatabaseStatement overload, for the plain Android
        // statement; the two must change together.
        stmt.clearBindings();
 
        Long playMusicId = entity.getPlayMusicId();
        if (playMusicId != null) {
            stmt.bindLong(1, playMusicId);
        }
 
        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(2, playListId);
        }
 
        stmt.bindLong(3, entity.getPlayMusicOrder());
 
        stmt.bindLong(4, entity.getPlayMusicCreateTime());
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(5, musicId);
        }
 
        stmt.bindLong(6, entity.getCloudMusicId());
 
        stmt.bindLong(7, entity.getCloudPlayListId());
    }

    @Override
    protected final void attachEntity(PlayMusicTable entity) {
        super.attachEntity(entity);
        // Gives the entity access to the session, through which it can reach other DAOs, for
        // example to load its relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 after the offset is _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlayMusicTable readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so NULL becomes null rather than a
        // number; the NOT NULL columns are read directly.
        PlayMusicTable entity = new PlayMusicTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // playMusicId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // // playListId
            cursor.getLong(offset + 2), // // playMusicOrder
            cursor.getLong(offset + 3), // // playMusicCreateTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // // musicId
            cursor.getLong(offset + 5), // // cloudMusicId
            cursor.getLong(offset + 6) // cloudPlayListId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayMusicTable entity, int offset) {
        // Fills an existing object in place, reading the columns in the same order as the
        // constructor-based readEntity.
        entity.setPlayMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPlayMusicOrder(cursor.getLong(offset + 2));
        entity.setPlayMusicCreateTime(cursor.getLong(offset + 3));
        entity.setMusicId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCloudMusicId(cursor.getLong(offset + 5));
        entity.setCloudPlayListId(cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(PlayMusicTable entity, long rowId) {
        // Writes the SQLite row id back, so after an insert the entity's key is set and hasKey
        // returns true.
        entity.setPlayMusicId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayMusicTable entity) {
        if(entity != null) {
            return entity.getPlayMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayMusicTable entity) {
        return entity.getPlayMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that loaded entities may be refreshed and changed in place.
        return true;
    }

    /** Internal query to resolve the "playMusicTables" to-many relationship of PlayList. */
    public List<PlayMusicTable> _queryPlayList_PlayMusicTables(Long playListId) {
        synchronized (this) {
            // The null passed to eq is a placeholder for parameter 0, which is replaced on every
            // call. Building under the lock means callers arriving at the same time on first use
            // build the query only once.
            if (playList_PlayMusicTablesQuery == null) {
                QueryBuilder<PlayMusicTable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlayListId.eq(null));
                queryBuilder.orderRaw("T.'PLAY_MUSIC_ORDER' ASC");
                playList_PlayMusicTablesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not disturb calls on other threads. Rows come back sorted by PLAY_MUSIC_ORDER;
        // for example, orders 3, 1, 2 in one list are returned as 1, 2, 3.
        Query<PlayMusicTable> query = playList_PlayMusicTablesQuery.forCurrentThread();
        query.setParameter(0, playListId);
        return query.list();
    }

}
