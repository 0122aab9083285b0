/*
 * Maps Channel objects to the one-column CHANNEL table through greenDAO. An insert of a new
 * Channel binds nothing, since it has no id, so SQLite generates the key and updateKeyAfterInsert
 * copies it into the entity. The readEntity methods read column 0 back, starting at the offset the
 * caller gives.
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
 * DAO for table "CHANNEL".
 */
public class ChannelDao extends AbstractDao<Channel, Long> {

    public static final String TABLENAME = "CHANNEL";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ChannelId = new Property(0, Long.class, "channelId", true, "_id");
    }


    public ChannelDao(DaoConfig config) {
        super(config);
    }

    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has only the AUTOINCREMENT key; with ifNotExists false, creating it a second
        // time fails because the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: channelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        // After clearing, an unset id binds as NULL, which is what makes SQLite pick the next key.
        stmt.clearBindings();
 
        Long channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(1, channelId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        // Same binding for the raw SQLiteStatement path; keep both overloads in step.
        stmt.clearBindings();
 
        Long channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(1, channelId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset skips the columns of entities read earlier in the same row; for a plain query on
        // this table it is 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        Channel entity = new Channel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // channelId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(Channel entity, long rowId) {
        // Returns the same rowId so greenDAO can use it as the key.
        entity.setChannelId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Channel entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Channel entity) {
        // An unsaved Channel has a null id, so this stays false until the Channel is inserted or
        // given an id.
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}
