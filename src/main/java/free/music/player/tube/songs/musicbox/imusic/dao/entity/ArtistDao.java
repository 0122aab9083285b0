/*
 * Maps Artist objects to the ARTIST table through greenDAO, the same way AlbumDao maps albums,
 * with two additions. It keeps the DaoSession and hands it to every artist it attaches, so the
 * artist can load its songs. Whenever a query turns cursor rows into artists, it also clears each
 * artist's cached song list. Positions must agree across Properties ordinals and readEntity
 * offsets (_id, ARTIST, AVATAR_PATH at 0, 1, 2) and bindValues parameters (1, 2, 3).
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
 * DAO for table "ARTIST".
 */
public class ArtistDao extends AbstractDao<Artist, Long> {

    public static final String TABLENAME = "ARTIST";

    /**
     * Properties of entity Artist.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ArtistId = new Property(0, Long.class, "artistId", true, "_id");
        public final static Property Artist = new Property(1, String.class, "artist", false, "ARTIST");
        public final static Property AvatarPath = new Property(2, String.class, "avatarPath", false, "AVATAR_PATH");
    }

    /**
     * Null when the single-argument constructor is used; attached artists then get a null session
     * and cannot resolve their songs.
     */
    private DaoSession daoSession;


    public ArtistDao(DaoConfig config) {
        super(config);
    }

    public ArtistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A column added here needs matching changes in Properties, in both readEntity methods and
        // in both bindValues overloads.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: artistId
                "\"ARTIST\" TEXT ," + // 1: artist
                "\"AVATAR_PATH\" TEXT);"); // 2: avatarPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Artist entity) {
        // Parameters that are not bound stay NULL after clearing, so a null artistId lets SQLite
        // assign the key and null strings store NULL.
        stmt.clearBindings();
 
        Long artistId = entity.getArtistId();
        if (artistId != null) {
            stmt.bindLong(1, artistId);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(2, artist);
        }
 
        String avatarPath = entity.getAvatarPath();
        if (avatarPath != null) {
            stmt.bindString(3, avatarPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Artist entity) {
        // Mirror of the DatabaseStatement overload; greenDAO uses one or the other depending on
        // the statement it holds.
        stmt.clearBindings();
 
        Long artistId = entity.getArtistId();
        if (artistId != null) {
            stmt.bindLong(1, artistId);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(2, artist);
        }
 
        String avatarPath = entity.getAvatarPath();
        if (avatarPath != null) {
            stmt.bindString(3, avatarPath);
        }
    }

    @Override
    protected final void attachEntity(Artist entity) {
        // Runs whenever greenDAO attaches a loaded or inserted artist; passing the session here is
        // what lets getMusicList work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** The session hands back the object it holds for a row: a query has it read its songs afresh. */
    @Override
    protected java.util.List<Artist> loadAllFromCursor(Cursor cursor) {
        java.util.List<Artist> artists = super.loadAllFromCursor(cursor);
        // Runs over the list after super has built it; an empty cursor gives an empty list and
        // nothing to reset.
        for (Artist artist : artists) {
            artist.resetMusicList();
        }
        return artists;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which lets greenDAO look up an artist already in memory
        // before reading the rest of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Artist readEntity(Cursor cursor, int offset) {
        Artist entity = new Artist( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // artistId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // // artist
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // avatarPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Artist entity, int offset) {
        entity.setArtistId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArtist(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Artist entity, long rowId) {
        // Gives a newly inserted artist its generated key, which Music.setArtist needs before it
        // can link a song to it.
        entity.setArtistId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Artist entity) {
        if(entity != null) {
            return entity.getArtistId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Artist entity) {
        // greenDAO uses this to tell a new artist from a stored one when saving.
        return entity.getArtistId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}
