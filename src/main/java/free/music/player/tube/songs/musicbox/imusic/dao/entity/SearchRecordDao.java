/*
 * Maps SearchRecord objects to rows of SEARCH_RECORD, which has the columns _id, KEY_WORD,
 * DATE_CREATED and DATE_MODIFIED. bindValues fills statement parameters 1 to 4 in Properties
 * order, while readKey and readEntity read the same columns from a cursor at an offset.
 * updateKeyAfterInsert puts the new row id back into the record, and the static createTable and
 * dropTable run against the database passed to them.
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
 * DAO for table "SEARCH_RECORD".
 */
public class SearchRecordDao extends AbstractDao<SearchRecord, Long> {

    public static final String TABLENAME = "SEARCH_RECORD";

    /**
     * Properties of entity SearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column after the offset, and the statement parameter is the
         * ordinal plus one.
         */
        public final static Property SearchRecordId = new Property(0, Long.class, "searchRecordId", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
        public final static Property DateCreated = new Property(2, long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateModified = new Property(3, long.class, "dateModified", false, "DATE_MODIFIED");
    }


    public SearchRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; no attachEntity override here hands it to loaded
     * records.
     */
    public SearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call do nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY_WORD is the only nullable data column; the dates are NOT NULL and are therefore
        // always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: searchRecordId
                "\"KEY_WORD\" TEXT ," + // 1: keyWord
                "\"DATE_CREATED\" INTEGER NOT NULL ," + // 2: dateCreated
                "\"DATE_MODIFIED\" INTEGER NOT NULL);"); // 3: dateModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord entity) {
        // Clearing first lets a null key or keyword stay unbound, and so stored as NULL, instead
        // of reusing a value from the previous bind.
        stmt.clearBindings();
 
        Long searchRecordId = entity.getSearchRecordId();
        // A null id leaves parameter 1 unbound, so SQLite assigns one on insert.
        if (searchRecordId != null) {
            stmt.bindLong(1, searchRecordId);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
 
        stmt.bindLong(3, entity.getDateCreated());
 
        stmt.bindLong(4, entity.getDateModified());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        // Must bind the same parameters, in the same order, as the DatabaseStatement overload
        // above.
        stmt.clearBindings();
 
        Long searchRecordId = entity.getSearchRecordId();
        if (searchRecordId != null) {
            stmt.bindLong(1, searchRecordId);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
 
        stmt.bindLong(3, entity.getDateCreated());
 
        stmt.bindLong(4, entity.getDateModified());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        // The id and keyword are checked with isNull so a NULL column becomes null; the NOT NULL
        // dates are read directly.
        SearchRecord entity = new SearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // searchRecordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // // keyWord
            cursor.getLong(offset + 2), // // dateCreated
            cursor.getLong(offset + 3) // dateModified
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        // Overwrites every field of an existing record from the same columns, in the same order.
        entity.setSearchRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateCreated(cursor.getLong(offset + 2));
        entity.setDateModified(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(SearchRecord entity, long rowId) {
        // After this the record's key is set, so hasKey returns true for it.
        entity.setSearchRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchRecord entity) {
        if(entity != null) {
            return entity.getSearchRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecord entity) {
        return entity.getSearchRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO overwrite loaded records in place.
        return true;
    }


}
