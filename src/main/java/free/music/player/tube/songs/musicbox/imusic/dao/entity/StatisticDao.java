/*
 * Maps Statistic objects to STATISTIC, a table whose only column is the autoincrement _id.
 * Inserting a Statistic with a null id binds nothing, so SQLite makes a new row, and
 * updateKeyAfterInsert writes that row's id back. Reading takes the id from the cursor column at
 * the given offset, and the static methods create or drop the table on the database passed to
 * them.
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
 * DAO for table "STATISTIC".
 */
public class StatisticDao extends AbstractDao<Statistic, Long> {

    public static final String TABLENAME = "STATISTIC";

    /**
     * Properties of entity Statistic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property StatisticId = new Property(0, Long.class, "statisticId", true, "_id");
    }


    public StatisticDao(DaoConfig config) {
        super(config);
    }

    public StatisticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key column exists, so every row holds nothing but its id.
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: statisticId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Statistic entity) {
        // Cleared first so that a null id leaves parameter 1 unbound instead of holding a value
        // from an earlier bind.
        stmt.clearBindings();
 
        Long statisticId = entity.getStatisticId();
        if (statisticId != null) {
            stmt.bindLong(1, statisticId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Statistic entity) {
        // Same as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
 
        Long statisticId = entity.getStatisticId();
        if (statisticId != null) {
            stmt.bindLong(1, statisticId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Statistic readEntity(Cursor cursor, int offset) {
        Statistic entity = new Statistic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // statisticId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Statistic entity, int offset) {
        entity.setStatisticId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(Statistic entity, long rowId) {
        // Stores the new row id in the entity, so hasKey returns true afterwards.
        entity.setStatisticId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Statistic entity) {
        if(entity != null) {
            return entity.getStatisticId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Statistic entity) {
        return entity.getStatisticId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO overwrite loaded instances in place.
        return true;
    }


}
