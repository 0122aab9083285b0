/*
 * Maps Music objects to and from rows of the MUSIC table. createTable and dropTable manage the
 * schema. The two bindValues methods write an entity's sixteen fields into a prepared statement by
 * 1-based parameter position, and the two readEntity methods read them back from a cursor at a
 * 0-based column offset. Both directions must keep the same column order as the Properties indexes
 * and the CREATE TABLE statement. The music type and stream metadata pass through converter
 * instances held as fields. Two cached queries, built lazily under a lock on this DAO, return an
 * artist's songs and a playlist's songs.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.free.music.lite.business.video.StreamMetaData;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "MUSIC".
 */
public class MusicDao extends AbstractDao<Music, Long> {

    public static final String TABLENAME = "MUSIC";

    /**
     * Properties of entity Music.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index. It must match the column's position
         * in createTable, its cursor offset in readEntity, and one less than its bind index in
         * bindValues. The true flag marks MusicId as the primary key, stored in the column named
         * _id.
         */
        public final static Property MusicId = new Property(0, Long.class, "musicId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        /**
         * Primitive types here go with NOT NULL columns and are read without null checks, while
         * boxed and object types may be null.
         */
        public final static Property ArtistId = new Property(4, long.class, "artistId", false, "ARTIST_ID");
        public final static Property AlbumId = new Property(5, long.class, "albumId", false, "ALBUM_ID");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property FileSize = new Property(7, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DateAdded = new Property(8, long.class, "dateAdded", false, "DATE_ADDED");
        public final static Property DateModified = new Property(9, long.class, "dateModified", false, "DATE_MODIFIED");
        /**
         * Held as Integer because the column is nullable and the converter turns the enum into the
         * stored number.
         */
        public final static Property MusicType = new Property(10, Integer.class, "musicType", false, "MUSIC_TYPE");
        /**
         * Booleans are stored as INTEGER 1 or 0: bindValues writes them, and readEntity reads any
         * nonzero value as true.
         */
        public final static Property Downloaded = new Property(11, boolean.class, "downloaded", false, "DOWNLOADED");
        public final static Property NeedCache = new Property(12, boolean.class, "needCache", false, "NEED_CACHE");
        public final static Property DownloadId = new Property(13, int.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Quality = new Property(14, int.class, "quality", false, "QUALITY");
        /**
         * Declared as String because the column holds the converter's text form of the
         * StreamMetaData object.
         */
        public final static Property StreamMetaData = new Property(15, String.class, "streamMetaData", false, "STREAM_META_DATA");
    }

    /**
     * One instance of each converter serves every bind and read made by this DAO.
     */
    private final Music.MusicTypeConverter musicTypeConverter = new Music.MusicTypeConverter();
    private final Music.StreamMetaDataConverter streamMetaDataConverter = new Music.StreamMetaDataConverter();
    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it on to each
     * attached entity.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then reused; the query methods guard its creation with
     * synchronized(this).
     */
    private Query<Music> artist_MusicListQuery;
    private Query<Music> playList_MusicsQuery;


    public MusicDao(DaoConfig config) {
        super(config);
    }

    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MUSIC" (...), so
        // running it against an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite never reuse a deleted row's id for a new row.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: musicId
                "\"TITLE\" TEXT ," + // 1: title
                "\"PATH\" TEXT ," + // 2: path
                "\"FILE_NAME\" TEXT ," + // 3: fileName
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 4: artistId
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 5: albumId
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 7: fileSize
                "\"DATE_ADDED\" INTEGER NOT NULL ," + // 8: dateAdded
                "\"DATE_MODIFIED\" INTEGER NOT NULL ," + // 9: dateModified
                "\"MUSIC_TYPE\" INTEGER ," + // 10: musicType
                "\"DOWNLOADED\" INTEGER NOT NULL ," + // 11: downloaded
                "\"NEED_CACHE\" INTEGER NOT NULL ," + // 12: needCache
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 13: downloadId
                "\"QUALITY\" INTEGER NOT NULL ," + // 14: quality
                "\"STREAM_META_DATA\" TEXT);"); // 15: streamMetaData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // Clearing first matters because the statement is reused and null fields are skipped
        // rather than bound. Without clearing, a skipped parameter would keep the previous
        // entity's value; after clearing it is bound as SQL NULL.
        stmt.clearBindings();
 
        // A null musicId leaves parameter 1 NULL, so SQLite assigns the id on insert.
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(1, musicId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
 
        // These fields are primitives and are always bound, matching the NOT NULL columns.
        stmt.bindLong(5, entity.getArtistId());
 
        stmt.bindLong(6, entity.getAlbumId());
 
        stmt.bindLong(7, entity.getDuration());
 
        stmt.bindLong(8, entity.getFileSize());
 
        stmt.bindLong(9, entity.getDateAdded());
 
        stmt.bindLong(10, entity.getDateModified());
 
        Music.MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindLong(11, musicTypeConverter.convertToDatabaseValue(musicType));
        }
 
        // true is written as 1 and false as 0.
        stmt.bindLong(12, entity.getDownloaded() ? 1L: 0L);
 
        stmt.bindLong(13, entity.getNeedCache() ? 1L: 0L);
 
        stmt.bindLong(14, entity.getDownloadId());
 
        stmt.bindLong(15, entity.getQuality());
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(16, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        stmt.clearBindings();
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(1, musicId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
 
        stmt.bindLong(5, entity.getArtistId());
 
        stmt.bindLong(6, entity.getAlbumId());
 
        stmt.bindLong(7, entity.getDuration());
 
        stmt.bindLong(8, entity.getFileSize());
 
        stmt.bindLong(9, entity.getDateAdded());
 
        stmt.bindLong(10, entity.getDateModified());
 
        Music.MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindLong(11, musicTypeConverter.convertToDatabaseValue(musicType));
        }
 
        stmt.bindLong(12, entity.getDownloaded() ? 1L: 0L);
 
        stmt.bindLong(13, entity.getNeedCache() ? 1L: 0L);
 
        stmt.bindLong(14, entity.getDownloadId());
 
        stmt.bindLong(15, entity.getQuality());
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(16, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
    }

    @Override
    protected final void attachEntity(Music entity) {
        // After the base class's bookkeeping, hands the entity this DAO's session field, which is
        // null if the DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset; offset is nonzero when the Music columns follow
        // other columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Properties index. Nullable columns are checked
        // with isNull first, because reading a NULL cell as a number would give 0 instead of null.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // // musicId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // // fileName
            cursor.getLong(offset + 4), // // artistId
            cursor.getLong(offset + 5), // // albumId
            cursor.getLong(offset + 6), // // duration
            cursor.getLong(offset + 7), // // fileSize
            cursor.getLong(offset + 8), // // dateAdded
            cursor.getLong(offset + 9), // // dateModified
            cursor.isNull(offset + 10) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)), // // musicType
            cursor.getShort(offset + 11) != 0, // // downloaded
            cursor.getShort(offset + 12) != 0, // // needCache
            cursor.getInt(offset + 13), // // downloadId
            cursor.getInt(offset + 14), // // quality
            cursor.isNull(offset + 15) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 15)) // streamMetaData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        entity.setMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtistId(cursor.getLong(offset + 4));
        entity.setAlbumId(cursor.getLong(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setFileSize(cursor.getLong(offset + 7));
        entity.setDateAdded(cursor.getLong(offset + 8));
        entity.setDateModified(cursor.getLong(offset + 9));
        // MUSIC_TYPE is read as an int before conversion, and a NULL cell gives a null type.
        entity.setMusicType(cursor.isNull(offset + 10) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)));
        // Any nonzero value reads as true, so the 1 and 0 written by bindValues round-trip.
        entity.setDownloaded(cursor.getShort(offset + 11) != 0);
        entity.setNeedCache(cursor.getShort(offset + 12) != 0);
        entity.setDownloadId(cursor.getInt(offset + 13));
        entity.setQuality(cursor.getInt(offset + 14));
        entity.setStreamMetaData(cursor.isNull(offset + 15) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 15)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity's musicId, so an entity
        // inserted with a null id comes back keyed.
        entity.setMusicId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Music entity) {
        // Returns null for a null entity instead of throwing; hasKey has no such check and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Music entity) {
        return entity.getMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "musicList" to-many relationship of Artist. */
    public List<Music> _queryArtist_MusicList(long artistId) {
        // The lock only covers building the shared query. After that, forCurrentThread gives each
        // thread its own copy, so setting the parameter does not disturb other threads.
        synchronized (this) {
            if (artist_MusicListQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                // eq(null) is only a placeholder; the real artist id is bound as parameter 0 on
                // every call.
                queryBuilder.where(Properties.ArtistId.eq(null));
                artist_MusicListQuery = queryBuilder.build();
            }
        }
        Query<Music> query = artist_MusicListQuery.forCurrentThread();
        query.setParameter(0, artistId);
        return query.list();
    }

    /**
     * Internal query to resolve the "musics" to-many relationship of PlayList, through
     * PlayMusicTable: ascending PlayMusicOrder, and the newest link first within one order.
     */
    public List<Music> _queryPlayList_Musics(Long playListId) {
        synchronized (this) {
            if (playList_MusicsQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                // Joins PlayMusicTable on its MusicId column against this table's key and keeps
                // links whose PlayListId equals the list id. The id baked in on the first call is
                // replaced by setParameter on every call, including that first one.
                queryBuilder.join(PlayMusicTable.class, PlayMusicTableDao.Properties.MusicId)
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(playListId));
                // J1 is the alias greenDAO gives the first joined table, so the ordering uses
                // PlayMusicTable's columns rather than MUSIC's.
                queryBuilder.orderRaw("J1.\"PLAY_MUSIC_ORDER\" ASC,J1.\"_id\" DESC");
                playList_MusicsQuery = queryBuilder.build();
            }
        }
        Query<Music> query = playList_MusicsQuery.forCurrentThread();
        // Parameter 0 is the PlayListId condition, the only parameter in this query.
        query.setParameter(0, playListId);
        return query.list();
    }

}
