/*
 * Describes one song of any type and where its audio comes from. Fields map to the MUSIC table;
 * the nested converters store the type as its ordinal and the stream metadata as JSON. Artist and
 * album are loaded lazily from the DaoSession by artistId and albumId. Path helpers choose by
 * type: local songs use path, while online ones use a downloaded file if present, then the play
 * cache under the app's cache folder, then a stream URL. Display getters fall back from the stored
 * artist or album to parts of the title, which is what a parceled copy, having no session, relies
 * on.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.file.downloader.FileDownloader;
import com.free.music.lite.business.settings.AppSettings;
import com.free.music.lite.business.video.StreamMetaData;
import com.free.music.lite.business.video.VideoResolution2;
import com.google.gson.Gson;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.util.FileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.TitleSplitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A stored song: a local file, a local or downloaded video, or an online YouTube or SoundCloud
 * song. Entity mapped to table "MUSIC", with to-one relations to its Artist and Album.
 */
public class Music implements MusicEntity, IDownloadItem {

    /**
     * Stored and parceled by ordinal, so reordering or inserting constants changes what existing
     * rows and parcels mean.
     */
    public enum MusicType {
        LOCAL_MP3, LOCAL_MP4, YOUTUBE, SOUND_CLOUD
    }

    /** Stores the type by ordinal, which is how queries compare it. */
    public static class MusicTypeConverter implements PropertyConverter<MusicType, Integer> {
        @Override
        public MusicType convertToEntityProperty(Integer databaseValue) {
            // Null or out-of-range values read back as a null type instead of throwing; for
            // example, 5 with four constants gives null.
            if (databaseValue == null || databaseValue < 0 || databaseValue >= MusicType.values().length) {
                return null;
            }
            return MusicType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(MusicType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    /** Stores the stream metadata as JSON. */
    public static class StreamMetaDataConverter implements PropertyConverter<StreamMetaData, String> {
        /**
         * One Gson is shared by all calls; Gson instances can be shared across threads.
         */
        private static final Gson GSON = new Gson();

        @Override
        public StreamMetaData convertToEntityProperty(String databaseValue) {
            // Null or empty text reads as no metadata.
            return TextUtils.isEmpty(databaseValue) ? null : GSON.fromJson(databaseValue, StreamMetaData.class);
        }

        @Override
        public String convertToDatabaseValue(StreamMetaData entityProperty) {
            return entityProperty == null ? null : GSON.toJson(entityProperty);
        }
    }

    private Long musicId;
    private String title;
    private String path;
    private String fileName;
    /**
     * Primitive, so an unset artist reads as 0, and getArtist then loads key 0, which yields null
     * unless such a row exists.
     */
    private long artistId;
    private long albumId;
    private long duration;
    private long fileSize;
    private long dateAdded;
    private long dateModified;
    private MusicType musicType;
    private boolean downloaded;
    private boolean needCache;
    /**
     * Together with the download path, this identifies the download to FileDownloader in
     * getStatus.
     */
    private int downloadId;
    /**
     * A chosen video height for YouTube songs; 0 or less means getDownloadUrl uses the default
     * setting instead.
     */
    private int quality;
    private StreamMetaData streamMetaData;

    /** The playing-list key of the list this song was loaded from; not stored. */
    public transient String playListId;
    /** Selection state in multi-select screens; not stored. */
    public transient boolean isSelected;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MusicDao myDao;

    private Artist artist;
    /**
     * The artistId that the cached artist was loaded for. It is null until first resolved, and
     * getArtist reloads whenever artistId no longer matches it.
     */
    private transient Long artist__resolvedKey;

    private Album album;
    private transient Long album__resolvedKey;

    public Music(Long musicId, String title, String path, String fileName, long artistId, long albumId,
            long duration, long fileSize, long dateAdded, long dateModified, MusicType musicType,
            boolean downloaded, boolean needCache, int downloadId, int quality, StreamMetaData streamMetaData) {
        this.musicId = musicId;
        this.title = title;
        this.path = path;
        this.fileName = fileName;
        this.artistId = artistId;
        this.albumId = albumId;
        this.duration = duration;
        this.fileSize = fileSize;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.musicType = musicType;
        this.downloaded = downloaded;
        this.needCache = needCache;
        this.downloadId = downloadId;
        this.quality = quality;
        this.streamMetaData = streamMetaData;
    }

    public Music() {
    }

    protected Music(Parcel in) {
        musicId = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        path = in.readString();
        fileName = in.readString();
        artistId = in.readLong();
        albumId = in.readLong();
        duration = in.readLong();
        fileSize = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        // The ordinal written by writeToParcel, with -1 meaning no type.
        int type = in.readInt();
        musicType = type < 0 ? null : MusicType.values()[type];
        downloaded = in.readByte() != 0;
        needCache = in.readByte() != 0;
        downloadId = in.readInt();
        quality = in.readInt();
        // The metadata travels as the same JSON the table stores.
        streamMetaData = new StreamMetaDataConverter().convertToEntityProperty(in.readString());
        // playListId crosses the parcel even though it is not stored. isSelected and the session
        // do not, so the copy arrives detached.
        playListId = in.readString();
    }

    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly; a field added here
        // must be read at the same position there.
        dest.writeValue(musicId);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeLong(artistId);
        dest.writeLong(albumId);
        dest.writeLong(duration);
        dest.writeLong(fileSize);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeInt(musicType == null ? -1 : musicType.ordinal());
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeByte((byte) (needCache ? 1 : 0));
        dest.writeInt(downloadId);
        dest.writeInt(quality);
        dest.writeString(new StreamMetaDataConverter().convertToDatabaseValue(streamMetaData));
        dest.writeString(playListId);
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    @Override
    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public MusicType getMusicType() {
        return musicType;
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    @Override
    public boolean isDownloaded() {
        return downloaded;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getNeedCache() {
        return needCache;
    }

    /** Whether the song is kept in the play cache (it is in a playlist). */
    public boolean needCached() {
        return needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    @Override
    public int getDownloadId() {
        return downloadId;
    }

    @Override
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getQuality() {
        return quality;
    }

    @Override
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public StreamMetaData getStreamMetaData() {
        return streamMetaData;
    }

    public void setStreamMetaData(StreamMetaData streamMetaData) {
        this.streamMetaData = streamMetaData;
    }

    /** Online videos and downloaded or local videos take their display title from the title. */
    @Override
    public String getShowTitle() {
        if (musicType == MusicType.YOUTUBE || musicType == MusicType.LOCAL_MP4) {
            // Keeps part 1 from TitleSplitter; when that part is empty the full title is used, and
            // a null title shows as "".
            String part = TitleSplitter.splitPart(title, 1);
            if (!TextUtils.isEmpty(part)) {
                return part;
            }
        }
        return title == null ? "" : title;
    }

    /** The artist part of a video title ("Artist - Song"). */
    public String getYoutubeArtistName() {
        // A null part becomes "", so callers can test the result with TextUtils.isEmpty.
        String part = TitleSplitter.splitPart(title, 0);
        return part == null ? "" : part;
    }

    /** The stored artist's name; for videos without one, the artist part of the title. */
    @Override
    public String getArtistName() {
        Artist musicArtist = null;
        // getArtist throws DaoException on a detached song whose artist was never loaded or set,
        // such as a parceled copy; the name then comes from the fallbacks below.
        try {
            musicArtist = getArtist();
        } catch (DaoException ignored) {
            // detached and never linked to an artist
        }
        if (musicArtist != null && !TextUtils.isEmpty(musicArtist.getArtist())) {
            return musicArtist.getArtist();
        }
        // For example, a YOUTUBE song with no artist row takes part 0 of its title, while a
        // LOCAL_MP3 song with none gets "<unknown>".
        if (musicType == MusicType.YOUTUBE || musicType == MusicType.LOCAL_MP4) {
            String name = getYoutubeArtistName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return "<unknown>";
    }

    /** Resolves the artist name off the main thread and delivers it on the main thread. */
    public Observable<String> getArtistNameRx() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // getArtist can reach the ArtistDao on first use, which is why this runs on the io
                // scheduler.
                return getArtistName();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The album's cover path, or "" when there is none. */
    @Override
    public String getCoverPath() {
        Album musicAlbum = null;
        try {
            musicAlbum = getAlbum();
        } catch (DaoException ignored) {
            // detached and never linked to an album
        }
        // A missing album, a detached song and an album without a cover all give "", never null.
        if (musicAlbum == null || musicAlbum.getCoverPath() == null) {
            return "";
        }
        return musicAlbum.getCoverPath();
    }

    /** The artist's picture, falling back to the cover. */
    @Override
    public String getAvatarPath() {
        Artist musicArtist = null;
        try {
            musicArtist = getArtist();
        } catch (DaoException ignored) {
            // detached and never linked to an artist
        }
        // An empty avatar counts as none, so getCoverPath is used instead; the result is "" when
        // neither exists.
        if (musicArtist != null && !TextUtils.isEmpty(musicArtist.getAvatarPath())) {
            return musicArtist.getAvatarPath();
        }
        return getCoverPath();
    }

    @Override
    public long getViewCount() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelect(boolean select) {
        this.isSelected = select;
    }

    /** Case-insensitive match of the keyword against the title and the artist name. */
    public boolean contain(String keyword) {
        // A null or empty keyword matches every song, so a blank search shows the whole list.
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        String key = keyword.toLowerCase(Locale.getDefault());
        if (title != null && title.toLowerCase(Locale.getDefault()).contains(key)) {
            return true;
        }
        // Reached only when the title misses. It may load the artist from the database, and
        // "<unknown>" can match a keyword too.
        String artistName = getArtistName();
        return artistName != null && artistName.toLowerCase(Locale.getDefault()).contains(key);
    }

    /**
     * The file the song is or would be downloaded to: local files are their own path; YouTube
     * videos go to the download folder as "title.mp4", SoundCloud songs as "title.mp3".
     */
    @Override
    public String getDownloadPath() {
        // A null type falls through to the .mp4 branch.
        if (musicType == MusicType.LOCAL_MP3 || musicType == MusicType.LOCAL_MP4) {
            return path;
        }
        if (musicType == MusicType.SOUND_CLOUD) {
            // Any '/' or '\' still in the name becomes '_', so the file stays directly in the
            // download folder; the YouTube branch below only trims.
            return FileUtils.getDownloadDir() + (FileUtils.getValidFileName(getTitle()) + ".mp3").trim().replace('/', '_').replace('\\', '_');
        }
        return FileUtils.getDownloadDir() + (FileUtils.getValidFileName(getTitle()) + ".mp4").trim();
    }

    /**
     * The resolved stream URL when there is one; for a YouTube video the stream of its id at the
     * chosen quality (the default quality setting when none was chosen); otherwise the stored path.
     */
    @Override
    public String getDownloadUrl() {
        // A resolved stream URL wins for every type, including local ones.
        if (streamMetaData != null && !TextUtils.isEmpty(streamMetaData.getStreamUrl())) {
            return streamMetaData.getStreamUrl();
        }
        if (musicType == MusicType.YOUTUBE) {
            // For example, quality 720 gives height 720. Quality 0 reads DEFAULT_VIDEO_RES_ID,
            // defaulting to the STANDARD ordinal, and uses that constant's videoResolution; the
            // stored setting must be a valid ordinal of VideoResolution2.
            int height = quality > 0 ? quality : VideoResolution2.values()[AppSettings.getInt("DEFAULT_VIDEO_RES_ID",
                    VideoResolution2.STANDARD.ordinal())].videoResolution;
            // For YouTube songs, path holds the video id and is passed as v; for example, path
            // "abc" at height 480 ends in "?v=abc&height=480".
            return ApiServiceFactory.serverUrl("https://www.youtube.com/videoplayback") + "?v=" + path + "&height=" + height;
        }
        return path;
    }

    @Override
    public String getPrimarykey() {
        // Downloads are keyed by their target file path.
        return getDownloadPath();
    }

    @Override
    public int getStatus() {
        return FileDownloader.getInstance().getStatus(getDownloadId(), getDownloadPath());
    }

    /** Only YouTube videos come in several qualities. */
    @Override
    public boolean isSupportQuality() {
        return musicType == MusicType.YOUTUBE;
    }

    /** The play-cache file of an online song. */
    public File getCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), "music_cache");
        // The name is the type plus the hex hash of the path, and a null path hashes as "null";
        // for example, a SOUND_CLOUD song gives "SOUND_CLOUD_" followed by hex digits.
        return new File(dir, musicType + "_" + Integer.toHexString(String.valueOf(path).hashCode()));
    }

    public boolean isCached(Context context) {
        // Local songs never use the play cache.
        if (musicType != MusicType.YOUTUBE && musicType != MusicType.SOUND_CLOUD) {
            return false;
        }
        File file = getCacheFile(context);
        // A zero-length file does not count as cached.
        return file.exists() && file.length() > 0;
    }

    public void deleteCached(Context context) {
        // Nothing happens when no cache file exists.
        File file = getCacheFile(context);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * What the local player plays: a downloaded file when present, then the play cache, then the
     * stored path.
     */
    public String getMusicPlayPath(Context context) {
        if (musicType == MusicType.LOCAL_MP3 || musicType == MusicType.LOCAL_MP4) {
            return path;
        }
        // Checks the disk as well as the flag, so a deleted download falls back to the cache or
        // the stream.
        if (downloaded && new File(getDownloadPath()).exists()) {
            return getDownloadPath();
        }
        if (isCached(context)) {
            return getCacheFile(context).getAbsolutePath();
        }
        // The last resort is the stream URL, or the stored path when there is none, as for a
        // SOUND_CLOUD song without metadata.
        return getDownloadUrl();
    }

    /**
     * Resolves the play path of a YouTube song off the main thread and delivers it on the main
     * thread: the downloaded file when present, otherwise the video id for the YouTube player.
     */
    public Subscription getYouTubePath(final Context context, Subscriber<String> subscriber) {
        // Returns the Subscription so the caller can unsubscribe.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                if (downloaded && new File(getDownloadPath()).exists()) {
                    return getDownloadPath();
                }
                // Unlike getMusicPlayPath, this skips the play cache and returns the bare path,
                // which is the video id.
                return path;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /** To-one relationship, resolved on first access. */
    public Artist getArtist() {
        long __key = this.artistId;
        // Reloads only when artistId differs from the key last resolved. For example, after
        // setArtistId(7), a cached artist for 3 is replaced by load(7), which is null if no row 7
        // exists.
        if (artist__resolvedKey == null || !artist__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArtistDao targetDao = daoSession.getArtistDao();
            // Loads outside the lock; the lock only keeps artist and its resolved key consistent
            // with each other.
            Artist artistNew = targetDao.load(__key);
            synchronized (this) {
                artist = artistNew;
                artist__resolvedKey = __key;
            }
        }
        return artist;
    }

    public void setArtist(Artist artist) {
        if (artist == null) {
            // Refused because artistId is a primitive long and cannot be cleared.
            throw new DaoException("To-one property 'artistId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.artist = artist;
            // The artist must already have a key, because a null id fails when it is unboxed into
            // the long field. Setting the resolved key as well stops the next getArtist from
            // reloading.
            artistId = artist.getArtistId();
            artist__resolvedKey = artistId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Album getAlbum() {
        long __key = this.albumId;
        // Same scheme as getArtist, keyed by albumId.
        if (album__resolvedKey == null || !album__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlbumDao targetDao = daoSession.getAlbumDao();
            Album albumNew = targetDao.load(__key);
            synchronized (this) {
                album = albumNew;
                album__resolvedKey = __key;
            }
        }
        return album;
    }

    public void setAlbum(Album album) {
        if (album == null) {
            throw new DaoException("To-one property 'albumId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.album = album;
            // As with setArtist, the album needs a key before it is linked.
            albumId = album.getAlbumId();
            album__resolvedKey = albumId;
        }
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session, so refresh and update work exactly when the relations do.
        myDao = daoSession != null ? daoSession.getMusicDao() : null;
    }

    /** The same row, or, before it is stored, the same path. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Music)) {
            return false;
        }
        Music other = (Music) o;
        // Ids decide only when both songs are stored; otherwise paths decide, so a stored copy and
        // an unsaved copy of the same file are equal.
        if (musicId != null && other.musicId != null) {
            return musicId.equals(other.musicId);
        }
        return TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
