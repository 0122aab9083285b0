/*
 * Maps OnlinePlayList objects to rows of the ONLINE_PLAY_LIST table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and refreshes. Writing goes through the
 * two bindValues methods, which fill statement parameters 1 to 10 in the same column order as
 * createTable. Reading goes through the two readEntity methods, which take cursor columns offset+0
 * to offset+9 in that same order. The type column passes through one shared converter in both
 * directions, and the row id assigned on insert is copied back onto the object as its key.
 * Columns, Properties indexes, bind positions and cursor offsets must all change together.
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
 * DAO for table "ONLINE_PLAY_LIST".
 */
public class OnlinePlayListDao extends AbstractDao<OnlinePlayList, Long> {

    /**
     * Table name, the same one quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ONLINE_PLAY_LIST";

    /**
     * Properties of entity OnlinePlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its index, Java type, field name, primary-key flag and column
         * name. The index is the column's place in the table and in readEntity's offsets, so
         * OnlinePlayListId at 0 is read from offset+0 and bound as parameter 1.
         */
        public final static Property OnlinePlayListId = new Property(0, Long.class, "onlinePlayListId", true, "_id");
        public final static Property PlayListName = new Property(1, String.class, "playListName", false, "PLAY_LIST_NAME");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CoverPath = new Property(4, String.class, "coverPath", false, "COVER_PATH");
        /**
         * Declared as Integer because the column holds the converter's database value, not the
         * enum, so queries on this property compare against that stored number.
         */
        public final static Property OnlinePlayListType = new Property(5, Integer.class, "onlinePlayListType", false, "ONLINE_PLAY_LIST_TYPE");
        public final static Property OnlinePlayListOrder = new Property(6, long.class, "onlinePlayListOrder", false, "ONLINE_PLAY_LIST_ORDER");
        public final static Property CloudPlayListId = new Property(7, long.class, "cloudPlayListId", false, "CLOUD_PLAY_LIST_ID");
        public final static Property OnlineAddress = new Property(8, String.class, "onlineAddress", false, "ONLINE_ADDRESS");
        public final static Property MusicCount = new Property(9, int.class, "musicCount", false, "MUSIC_COUNT");
    }

    /**
     * One converter instance serves both bindValues writes and readEntity reads, so the enum and
     * the stored number map the same way in each direction.
     */
    private final OnlinePlayList.OnlinePlayListTypeConverter onlinePlayListTypeConverter = new OnlinePlayList.OnlinePlayListTypeConverter();

    public OnlinePlayListDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps no reference of its own and does not
     * hand one to entities.
     */
    public OnlinePlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "ONLINE_PLAY_LIST" (...), so calling it on an existing table leaves that table untouched
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that are not reused. The
        // primitive long and int fields map to NOT NULL columns, while the String fields, the Long
        // id and the type map to nullable ones.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: onlinePlayListId
                "\"PLAY_LIST_NAME\" TEXT ," + // 1: playListName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"COVER_PATH\" TEXT ," + // 4: coverPath
                "\"ONLINE_PLAY_LIST_TYPE\" INTEGER ," + // 5: onlinePlayListType
                "\"ONLINE_PLAY_LIST_ORDER\" INTEGER NOT NULL ," + // 6: onlinePlayListOrder
                "\"CLOUD_PLAY_LIST_ID\" INTEGER NOT NULL ," + // 7: cloudPlayListId
                "\"ONLINE_ADDRESS\" TEXT ," + // 8: onlineAddress
                "\"MUSIC_COUNT\" INTEGER NOT NULL);"); // 9: musicCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_PLAY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlinePlayList entity) {
        // clearBindings sets every parameter back to NULL, so a null field left unbound below is
        // written as NULL and not as the previous entity's value when the statement is reused.
        stmt.clearBindings();
 
        // A null id binds nothing, so on insert the AUTOINCREMENT column takes a fresh id.
        Long onlinePlayListId = entity.getOnlinePlayListId();
        if (onlinePlayListId != null) {
            stmt.bindLong(1, onlinePlayListId);
        }
 
        String playListName = entity.getPlayListName();
        if (playListName != null) {
            stmt.bindString(2, playListName);
        }
 
        // createTime and updateTime are primitives for NOT NULL columns and are always bound; a
        // value never set is stored as 0.
        stmt.bindLong(3, entity.getCreateTime());
 
        stmt.bindLong(4, entity.getUpdateTime());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(5, coverPath);
        }
 
        OnlinePlayList.OnlinePlayListType onlinePlayListType = entity.getOnlinePlayListType();
        if (onlinePlayListType != null) {
            // The converter's result is bound as a long; its mapping must agree with the
            // convertToEntityProperty call in readEntity, or a stored type reads back as a
            // different one.
            stmt.bindLong(6, onlinePlayListTypeConverter.convertToDatabaseValue(onlinePlayListType));
        }
 
        stmt.bindLong(7, entity.getOnlinePlayListOrder());
 
        stmt.bindLong(8, entity.getCloudPlayListId());
 
        String onlineAddress = entity.getOnlineAddress();
        if (onlineAddress != null) {
            stmt.bindString(9, onlineAddress);
        }
 
        // musicCount is kept as a plain number in this row and is always bound.
        stmt.bindLong(10, entity.getMusicCount());
    }

    /**
     * Same bindings as the DatabaseStatement version above, for the plain Android SQLiteStatement;
     * any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlinePlayList entity) {
        stmt.clearBindings();
 
        Long onlinePlayListId = entity.getOnlinePlayListId();
        if (onlinePlayListId != null) {
            stmt.bindLong(1, onlinePlayListId);
        }
 
        String playListName = entity.getPlayListName();
        if (playListName != null) {
            stmt.bindString(2, playListName);
        }
 
        stmt.bindLong(3, entity.getCreateTime());
 
        stmt.bindLong(4, entity.getUpdateTime());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(5, coverPath);
        }
 
        OnlinePlayList.OnlinePlayListType onlinePlayListType = entity.getOnlinePlayListType();
        if (onlinePlayListType != null) {
            stmt.bindLong(6, onlinePlayListTypeConverter.convertToDatabaseValue(onlinePlayListType));
        }
 
        stmt.bindLong(7, entity.getOnlinePlayListOrder());
 
        stmt.bindLong(8, entity.getCloudPlayListId());
 
        String onlineAddress = entity.getOnlineAddress();
        if (onlineAddress != null) {
            stmt.bindString(9, onlineAddress);
        }
 
        stmt.bindLong(10, entity.getMusicCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; offset lets the base class read an
        // entity whose columns start later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OnlinePlayList readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order.
        // Nullable columns are checked with isNull first so that a NULL id or type stays null
        // instead of coming back as 0.
        OnlinePlayList entity = new OnlinePlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // onlinePlayListId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // // playListName
            cursor.getLong(offset + 2), // // createTime
            cursor.getLong(offset + 3), // // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // // coverPath
            cursor.isNull(offset + 5) ? null : onlinePlayListTypeConverter.convertToEntityProperty(cursor.getInt(offset + 5)), // // onlinePlayListType
            cursor.getLong(offset + 6), // // onlinePlayListOrder
            cursor.getLong(offset + 7), // // cloudPlayListId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // // onlineAddress
            cursor.getInt(offset + 9) // musicCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlinePlayList entity, int offset) {
        // Refills an object that already exists, as refresh does, with the same offsets and null
        // checks as the constructing readEntity.
        entity.setOnlinePlayListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setCoverPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOnlinePlayListType(cursor.isNull(offset + 5) ? null : onlinePlayListTypeConverter.convertToEntityProperty(cursor.getInt(offset + 5)));
        entity.setOnlinePlayListOrder(cursor.getLong(offset + 6));
        entity.setCloudPlayListId(cursor.getLong(offset + 7));
        entity.setOnlineAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMusicCount(cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(OnlinePlayList entity, long rowId) {
        // The rowid SQLite returns for the insert is the _id value because _id is INTEGER PRIMARY
        // KEY, so the object gets its key without being read back.
        entity.setOnlinePlayListId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OnlinePlayList entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getOnlinePlayListId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnlinePlayList entity) {
        // A null id means the object has not been given a row id yet.
        return entity.getOnlinePlayListId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that fields can be set after construction, which the
        // three-argument readEntity relies on when refreshing.
        return true;
    }


}
