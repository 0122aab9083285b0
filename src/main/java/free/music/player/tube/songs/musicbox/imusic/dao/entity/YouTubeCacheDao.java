/*
 * Maps YouTubeCache objects to YOU_TUBE_CACHE, a table with only the autoincrement _id column. An
 * insert with a null id binds no parameter, so SQLite creates the row and updateKeyAfterInsert
 * copies its id into the object. readKey and both readEntity methods take the id from the cursor
 * column at the given offset, turning NULL into null.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "YOU_TUBE_CACHE".
 */
public class YouTubeCacheDao extends AbstractDao<YouTubeCache, Long> {

    public static final String TABLENAME = "YOU_TUBE_CACHE";

    /**
     * Properties of entity YouTubeCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property YouTubeCacheId = new Property(0, Long.class, "youTubeCacheId", true, "_id");
    }


    public YouTubeCacheDao(DaoConfig config) {
        super(config);
    }

    public YouTubeCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is the table's only column.
        db.execSQL("CREATE TABLE " + constraint + "\"YOU_TUBE_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: youTubeCacheId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YOU_TUBE_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YouTubeCache entity) {
        // Clearing first means a null id stays unbound rather than reusing a value bound earlier
        // on the same statement.
        stmt.clearBindings();
 
        Long youTubeCacheId = entity.getYouTubeCacheId();
        if (youTubeCacheId != null) {
            stmt.bindLong(1, youTubeCacheId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YouTubeCache entity) {
        // Binds exactly as the DatabaseStatement overload does; change both together.
        stmt.clearBindings();
 
        Long youTubeCacheId = entity.getYouTubeCacheId();
        if (youTubeCacheId != null) {
            stmt.bindLong(1, youTubeCacheId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in _id gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public YouTubeCache readEntity(Cursor cursor, int offset) {
        YouTubeCache entity = new YouTubeCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // youTubeCacheId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, YouTubeCache entity, int offset) {
        entity.setYouTubeCacheId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(YouTubeCache entity, long rowId) {
        // Afterwards the object carries its row id, so hasKey returns true for it.
        entity.setYouTubeCacheId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(YouTubeCache entity) {
        if(entity != null) {
            return entity.getYouTubeCacheId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YouTubeCache entity) {
        return entity.getYouTubeCacheId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO overwrite loaded instances in place.
        return true;
    }


}
