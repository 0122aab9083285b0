/*
 * Maps PlayList objects to rows of the PLAY_LIST table for greenDAO's AbstractDao. Unlike
 * OnlinePlayListDao it keeps the session, and attachEntity hands it to each object the base class
 * attaches. That is what lets a PlayList load its songs, refresh and update itself. bindValues
 * writes parameters 1 to 7 and readEntity reads offsets 0 to 6, both in createTable's column
 * order, with the type stored through PlayListTypeConverter as its ordinal. loadAllFromCursor
 * drops cached relations on every object a query returns, so stale song lists are not served.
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
 * DAO for table "PLAY_LIST".
 */
public class PlayListDao extends AbstractDao<PlayList, Long> {

    public static final String TABLENAME = "PLAY_LIST";

    /**
     * Properties of entity PlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indexes give each column's place: PlayListId at 0 is read at offset+0 and bound as
         * parameter 1.
         */
        public final static Property PlayListId = new Property(0, Long.class, "playListId", true, "_id");
        public final static Property PlayListName = new Property(1, String.class, "playListName", false, "PLAY_LIST_NAME");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property PicPath = new Property(3, String.class, "picPath", false, "PIC_PATH");
        /**
         * Integer because the column stores the enum's ordinal, so a query for CUSTOM must compare
         * against 2.
         */
        public final static Property PlayListType = new Property(4, Integer.class, "playListType", false, "PLAY_LIST_TYPE");
        public final static Property PlayListOrder = new Property(5, long.class, "playListOrder", false, "PLAY_LIST_ORDER");
        public final static Property CloudPlayListId = new Property(6, long.class, "cloudPlayListId", false, "CLOUD_PLAY_LIST_ID");
    }

    /**
     * Shared by both bindValues and both readEntity methods, so writes and reads map the type the
     * same way.
     */
    private final PlayList.PlayListTypeConverter playListTypeConverter = new PlayList.PlayListTypeConverter();
    /**
     * Null when the one-argument constructor is used; attachEntity then gives every object a null
     * session, and its relation getters throw.
     */
    private DaoSession daoSession;


    public PlayListDao(DaoConfig config) {
        super(config);
    }

    public PlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can pass it to entities; the base class receives it as well.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS leaves an existing table untouched instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PLAY_LIST_TYPE is a nullable INTEGER holding the ordinal; the three primitive fields map
        // to NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: playListId
                "\"PLAY_LIST_NAME\" TEXT ," + // 1: playListName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"PIC_PATH\" TEXT ," + // 3: picPath
                "\"PLAY_LIST_TYPE\" INTEGER ," + // 4: playListType
                "\"PLAY_LIST_ORDER\" INTEGER NOT NULL ," + // 5: playListOrder
                "\"CLOUD_PLAY_LIST_ID\" INTEGER NOT NULL);"); // 6: cloudPlayListId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayList entity) {
        // Resets all parameters to NULL, so null fields skipped below are stored as NULL and not
        // carried over from the last entity bound to this statement.
        stmt.clearBindings();
 
        // Left unbound when null, so an insert gets a new AUTOINCREMENT id.
        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(1, playListId);
        }
 
        String playListName = entity.getPlayListName();
        if (playListName != null) {
            stmt.bindString(2, playListName);
        }
 
        stmt.bindLong(3, entity.getCreateTime());
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(4, picPath);
        }
 
        PlayList.PlayListType playListType = entity.getPlayListType();
        if (playListType != null) {
            // Example: a DOWNLOAD list binds 1 as parameter 5.
            stmt.bindLong(5, playListTypeConverter.convertToDatabaseValue(playListType));
        }
 
        stmt.bindLong(6, entity.getPlayListOrder());
 
        stmt.bindLong(7, entity.getCloudPlayListId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayList entity) {
        // Twin of the method above for SQLiteStatement; both must bind the same positions.
        stmt.clearBindings();
 
        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(1, playListId);
        }
 
        String playListName = entity.getPlayListName();
        if (playListName != null) {
            stmt.bindString(2, playListName);
        }
 
        stmt.bindLong(3, entity.getCreateTime());
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(4, picPath);
        }
 
        PlayList.PlayListType playListType = entity.getPlayListType();
        if (playListType != null) {
            stmt.bindLong(5, playListTypeConverter.convertToDatabaseValue(playListType));
        }
 
        stmt.bindLong(6, entity.getPlayListOrder());
 
        stmt.bindLong(7, entity.getCloudPlayListId());
    }

    @Override
    protected final void attachEntity(PlayList entity) {
        // The base attach runs first, then the object gets this DAO's session and, through
        // __setDaoSession, the PlayListDao it uses for refresh and update.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** The session hands back the object it holds for a row: a query has it read its songs afresh. */
    @Override
    protected java.util.List<PlayList> loadAllFromCursor(Cursor cursor) {
        // The base class builds or reuses one object per row.
        java.util.List<PlayList> playLists = super.loadAllFromCursor(cursor);
        for (PlayList playList : playLists) {
            // Clearing both caches makes the next getMusics or getPlayMusicTables query again.
            // Objects created just now have nothing cached, so this only changes reused ones.
            playList.resetMusics();
            playList.resetPlayMusicTables();
        }
        return playLists;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start of this entity's columns; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlayList readEntity(Cursor cursor, int offset) {
        // Arguments are in PlayList's constructor order, which is the column order. A stored type
        // outside the enum's range becomes null through the converter.
        PlayList entity = new PlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // playListId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // // playListName
            cursor.getLong(offset + 2), // // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // // picPath
            cursor.isNull(offset + 4) ? null : playListTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)), // // playListType
            cursor.getLong(offset + 5), // // playListOrder
            cursor.getLong(offset + 6) // cloudPlayListId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayList entity, int offset) {
        // Refills an existing object in place for refresh; its relation caches and session are
        // left as they were.
        entity.setPlayListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setPicPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlayListType(cursor.isNull(offset + 4) ? null : playListTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
        entity.setPlayListOrder(cursor.getLong(offset + 5));
        entity.setCloudPlayListId(cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(PlayList entity, long rowId) {
        // The new rowid is the _id because _id is INTEGER PRIMARY KEY.
        entity.setPlayListId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayList entity) {
        if(entity != null) {
            return entity.getPlayListId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayList entity) {
        return entity.getPlayListId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the in-place readEntity above to be used when refreshing.
        return true;
    }


}
