/*
 * Maps Album objects to the ALBUM table through greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity's fields into an insert or update statement, and the
 * readEntity methods read them back from a cursor row. Column positions must agree in all three
 * places: _id, ALBUM and COVER_PATH are columns 0, 1 and 2 in Properties and readEntity, and
 * parameters 1, 2 and 3 in bindValues. After an insert the new row id is written back into the
 * entity, so it gains its key.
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
 * DAO for table "ALBUM".
 */
public class AlbumDao extends AbstractDao<Album, Long> {

    public static final String TABLENAME = "ALBUM";

    /**
     * Properties of entity Album.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index used when reading a cursor; the last is the
         * column name that queries use.
         */
        public final static Property AlbumId = new Property(0, Long.class, "albumId", true, "_id");
        public final static Property Album = new Property(1, String.class, "album", false, "ALBUM");
        public final static Property CoverPath = new Property(2, String.class, "coverPath", false, "COVER_PATH");
    }


    public AlbumDao(DaoConfig config) {
        super(config);
    }

    public AlbumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true an existing table is left as it is, so the statement does not fail
        // when the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: albumId
                "\"ALBUM\" TEXT ," + // 1: album
                "\"COVER_PATH\" TEXT);"); // 2: coverPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Album entity) {
        // Clearing first leaves every parameter NULL unless it is set below. A null field
        // therefore stores NULL, and a null albumId lets SQLite assign a new id to the
        // AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(1, albumId);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(2, album);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the raw SQLiteStatement path; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Album entity) {
        stmt.clearBindings();
 
        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(1, albumId);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(2, album);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; it is non-zero when a query
        // returns several entities' columns side by side.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Album readEntity(Cursor cursor, int offset) {
        Album entity = new Album( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // albumId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // // album
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // coverPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Album entity, int offset) {
        entity.setAlbumId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Album entity, long rowId) {
        // rowId is the id SQLite returned for the insert; storing it lets later update and delete
        // calls find the row.
        entity.setAlbumId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Album entity) {
        if(entity != null) {
            return entity.getAlbumId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Album entity) {
        return entity.getAlbumId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}
