/*
 * Maps CustomizedMusicList objects to the CUSTOMIZED_MUSIC_LIST table through greenDAO, storing
 * only the class id as key and the class name; the video list never reaches the database.
 * bindValues writes the two fields as parameters 1 and 2. The readEntity methods read them back as
 * columns 0 and 1 from the given offset, and updateKeyAfterInsert writes a generated key back into
 * the entity.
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
 * DAO for table "CUSTOMIZED_MUSIC_LIST".
 */
public class CustomizedMusicListDao extends AbstractDao<CustomizedMusicList, Long> {

    public static final String TABLENAME = "CUSTOMIZED_MUSIC_LIST";

    /**
     * Properties of entity CustomizedMusicList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClassId = new Property(0, Long.class, "classId", true, "_id");
        public final static Property ClassName = new Property(1, String.class, "className", false, "CLASS_NAME");
    }


    public CustomizedMusicListDao(DaoConfig config) {
        super(config);
    }

    public CustomizedMusicListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is AUTOINCREMENT, yet a class id already set on the entity is bound and stored
        // as given.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMIZED_MUSIC_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: classId
                "\"CLASS_NAME\" TEXT);"); // 1: className
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMIZED_MUSIC_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizedMusicList entity) {
        // Clearing leaves unset parameters NULL, so a list without a class id gets a generated one
        // and a null name stores NULL.
        stmt.clearBindings();
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(1, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizedMusicList entity) {
        // Same binding as above for the SQLiteStatement path; both overloads must stay identical.
        stmt.clearBindings();
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(1, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomizedMusicList readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from columns offset and offset+1; the video list stays null.
        CustomizedMusicList entity = new CustomizedMusicList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // className
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomizedMusicList entity, int offset) {
        // Refresh path: overwrites the fields of an entity already in memory instead of making a
        // new one, which isEntityUpdateable allows.
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomizedMusicList entity, long rowId) {
        // When an id was given before the insert, rowId equals that id, so this rewrite changes
        // nothing.
        entity.setClassId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomizedMusicList entity) {
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizedMusicList entity) {
        // False for a class built without an id, so greenDAO treats it as not yet stored.
        return entity.getClassId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}
