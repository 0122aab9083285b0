/*
 * Keeps the app's music database in step with the device's media store and its download folder,
 * and applies play list, favorite and deletion changes through the DAOs of the shared DaoManager
 * session. Media-store rows are turned into Music records, each linked to an Artist and an Album
 * row that is reused when present and inserted when missing. MP4 files in the download folder
 * become LOCAL_MP4 records in a similar way. Deletion helpers remove Music rows and their
 * PlayMusicTable links, then drop artists, albums or online tracks that nothing else refers to.
 * Most play list and favorite operations are RxJava pipelines that do the database work on the io
 * scheduler, deliver on the main thread and end in a DbChangeEvent subscriber. Other writers post
 * a DbChangeEvent on the event bus so that listeners can reload.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Album;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.AlbumDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.ArtistDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.notification.MusicNotificationHolder;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeRepository;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySaver;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropFileUtils;

import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.file.downloader.util.FileUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalMusicUtils {
    /**
     * Suffixes tested by isAudioFile with a case-sensitive endsWith, so "song.mp3" matches but
     * "SONG.MP3" does not and is never broadcast to the media scanner.
     */
    private static final String[] AUDIO_EXTENSIONS = {
            ".flac", ".mid", ".xmf", ".mxmf", ".rtttl", ".rtx", ".ota",
            ".imy", ".mp3", ".wav", ".ogg"
    };

    /**
     * Returns only the tracks that were new to the database in this call, followed by the MP4
     * records that loadDownloadedMusic added. Without storage read permission it returns an empty
     * list and touches nothing. Being static synchronized, it locks on the class, so concurrent
     * syncs run one after another. With shouldScan set, the full storage walk and the five second
     * sleep run on the caller's thread, so callers should be off the main thread.
     */
    public static synchronized List<Music> loadLocalMusic(Context context, boolean shouldScan) {
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return new ArrayList<>();
        }

        // The walk only queues scan requests by broadcast and does not wait for them, which is why
        // a fixed pause follows before the media store is queried.
        if (shouldScan) {
            scanDirectory(context, Environment.getExternalStorageDirectory());
            // Wait for the media scanner to pick up the broadcast files.
            try {
                // The pause is a fixed delay, not a wait for scan completion. Files the scanner
                // has not indexed by then are absent from this query; because known paths are
                // skipped later, they are added on a later call instead.
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                // An interrupt is only logged. Loading carries on and the thread's interrupt flag
                // is not restored.
                Logger.log("LiteMusicUtils", e.toString());
            }
        }

        List<Music> musicList = new ArrayList<>();
        MusicDao musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
        ArtistDao artistDao = DaoManager.getInstance().getDaoSession().getArtistDao();
        AlbumDao albumDao = DaoManager.getInstance().getDaoSession().getAlbumDao();

        // Both bounds are "0", so the filter passes every row whose size and duration are
        // non-negative. A row with a NULL size or duration fails the SQL comparison and is left
        // out. The real length filter is the ten second check in the loop.
        Cursor cursor = queryLocalAudio(context, "_size >= ? AND duration >= ?",
                new String[]{"0", "0"});

        // A null cursor returns an empty list at once, so in that case downloaded MP4 files are
        // not scanned either.
        if (cursor == null) {
            return musicList;
        }

        while (cursor.moveToNext()) {
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            // Skip tracks shorter than 10 seconds.
            if (duration < 10000L) continue;

            // The media-store _ID becomes the Music id, so local tracks share their key space with
            // the media store.
            long localId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

            // A row with no file path cannot be deduplicated or played, so it is dropped.
            if (TextUtils.isEmpty(path)) continue;
            // Duplicates are detected by file path, and unique() expects at most one stored Music
            // per path. A track that is already stored is skipped, so it is neither rewritten nor
            // included in the returned list.
            Music existingMusic = musicDao.queryBuilder().where(
                    MusicDao.Properties.Path.eq(path)).unique();
            if (existingMusic != null) continue;

            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
            String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));

            Music music = new Music();
            music.setMusicId(localId);
            music.setMusicType(Music.MusicType.LOCAL_MP3);
            music.setTitle(title);

            // Artist rows are keyed by the media store's ARTIST_ID and reused by every later track
            // with that id. The name stored is the one from the first row seen for that id.
            // Example: two tracks with artist id 7 cause one insertOrReplace, and both get
            // artistId 7.
            Artist artist = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(artistId)).unique();
            if (artist == null) {
                artist = new Artist();
                artist.setArtist(artistName);
                artist.setArtistId(artistId);
                artistDao.insertOrReplace(artist);
            }
            music.setArtistId(artist.getArtistId());

            // Album rows follow the same rule, keyed by ALBUM_ID. The first album name seen for an
            // id is the one stored.
            Album album = albumDao.queryBuilder().where(AlbumDao.Properties.AlbumId.eq(albumId)).unique();
            if (album == null) {
                album = new Album();
                album.setAlbum(albumName);
                album.setAlbumId(albumId);
                albumDao.insertOrReplace(album);
            }
            music.setAlbumId(album.getAlbumId());

            music.setDuration(duration);
            music.setPath(path);
            music.setFileName(fileName);
            music.setFileSize(fileSize);
            music.setDateAdded(dateAdded);
            music.setDateModified(dateModified);

            musicList.add(music);
        }
        cursor.close();

        try {
            // All new tracks are written in one transaction. If the write throws, the stack trace
            // is printed, no DbChangeEvent is posted, and the unsaved list is still returned.
            musicDao.insertOrReplaceInTx(musicList);
            EventBusHelper.getInstance().post(new DbChangeEvent<>());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Downloaded MP4 records are appended after the transaction. scanMp4File has already
        // inserted each of them one by one, so they are not part of the batch write above.
        musicList.addAll(loadDownloadedMusic(context));
        return musicList;
    }

    /**
     * Removes MP4 records whose files are gone, then imports MP4 files from the download directory
     * that no record knows yet. Only the records newly inserted in this call are returned, and
     * without storage read permission the result is empty.
     */
    public static List<Music> loadDownloadedMusic(Context context) {
        // A snapshot of every downloaded record, taken before any new inserts. scanMp4File uses
        // its download paths to recognise files that are already tracked.
        List<Music> downloaded = DaoManager.getInstance().getDaoSession()
                .getMusicDao().queryBuilder()
                .where(MusicDao.Properties.Downloaded.eq(true))
                .list();

        ArrayList<Music> musics = new ArrayList<>();
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return musics;
        }

        MusicDao musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
        ArtistDao artistDao = DaoManager.getInstance().getDaoSession().getArtistDao();

        // MusicType is stored as its enum ordinal, so the query compares with LOCAL_MP4.ordinal()
        // rather than with the enum itself.
        List<Music> mp4List = musicDao.queryBuilder()
                .where(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP4.ordinal()))
                .list();

        // Drop MP4 entries whose files are gone.
        for (Music music : mp4List) {
            // Existence is judged by the download path. When the file is missing, its path is
            // passed to FileUtils.deleteRecursively and the record is deleted.
            File file = new File(music.getDownloadPath());
            if (!file.exists()) {
                FileUtils.deleteRecursively(file);
                musicDao.delete(music);
            }
        }

        // Only the direct children of the download directory are examined. Files in subfolders are
        // not reached, because scanMp4File does not recurse.
        File root = new File(FileUtils.getDownloadDir());
        if (root.exists()) {
            for (File file : root.listFiles()) {
                scanMp4File(file, musics, downloaded, musicDao, mp4List, artistDao);
            }
        }

        return musics;
    }

    private static void scanMp4File(File file, List<Music> musics,
                                    List<Music> downloaded,
                                    MusicDao musicDao,
                                    List<Music> mp4List,
                                    ArtistDao artistDao) {
        // The name filter is case-sensitive, so "clip.MP4" is ignored.
        if (!file.getName().endsWith(".mp4")) return;

        // A file whose absolute path equals the download path of any downloaded record, or of any
        // MP4 record, is already tracked and is left alone.
        for (Music music : downloaded) {
            if (file.getAbsolutePath().equals(music.getDownloadPath())) return;
        }

        for (Music music : mp4List) {
            if (file.getAbsolutePath().equals(music.getDownloadPath())) return;
        }

        Music music = new Music();
        music.setMusicType(Music.MusicType.LOCAL_MP4);
        // Strips the four-character extension for the title, so "clip.mp4" becomes "clip".
        music.setTitle(file.getName().substring(0, file.getName().length() - 4));
        music.setPath(file.getAbsolutePath());
        music.setFileSize(file.length());
        music.setDownloaded(true);

        // The artist id comes from the hash of the artist name. The int hash is turned into a long
        // through its decimal string, so a negative hash stays negative; for example, a hash of -5
        // gives the id -5L. The same derivation is repeated for the inserted row, so a lookup and
        // an insert agree on the key.
        Artist artist = artistDao.queryBuilder()
                .where(ArtistDao.Properties.ArtistId.eq(
                        Long.parseLong("" + music.getYoutubeArtistName().hashCode())))
                .unique();
        if (artist == null) {
            artist = new Artist();
            artist.setArtist(music.getYoutubeArtistName());
            artist.setArtistId(Long.parseLong("" + music.getYoutubeArtistName().hashCode()));
            artistDao.insertOrReplace(artist);
        }
        music.setArtistId(artist.getArtistId());

        // insert returns the generated row id, which becomes the musicId. Any failure is
        // swallowed, and the file is then neither recorded nor returned.
        try {
            long id = musicDao.insert(music);
            music.setMusicId(id);
            musics.add(music);
        } catch (Exception e) {
        }
    }

    private static void scanDirectory(Context context, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                scanDirectory(context, files[i]);
            } else if (isAudioFile(files[i].getName())) {
                context.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + files[i].getAbsolutePath())));
            }
        }
    }

    private static boolean isAudioFile(String name) {
        for (String ext : AUDIO_EXTENSIONS) {
            if (name.endsWith(ext)) return true;
        }
        return false;
    }

    /**
     * Reads only the first row of the cursor and never closes it, so the caller owns the cursor.
     * It returns null for a null or empty cursor and for a track shorter than ten seconds. It
     * returns the stored record when one already has this media-store _ID, so duplicates are found
     * by id here, not by path as in loadLocalMusic. A new track is written with plain insert
     * calls, and one DbChangeEvent is posted for each track created.
     */
    public static Music createMusicFromCursor(DaoSession session, Cursor cursor) {
        if (cursor == null || cursor.getCount() <= 0) return null;

        MusicDao musicDao = session.getMusicDao();
        ArtistDao artistDao = session.getArtistDao();
        AlbumDao albumDao = session.getAlbumDao();

        // On a fresh cursor, moveToNext positions at the first row. The count check above makes
        // sure that row exists.
        cursor.moveToNext();
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        if (duration < 10000L) return null;

        long localId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

        Music existingMusic = musicDao.queryBuilder()
                .where(MusicDao.Properties.MusicId.eq(localId)).unique();
        if (existingMusic != null) return existingMusic;

        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
        String artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
        String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
        long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
        long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));

        Music music = new Music();
        music.setMusicId(localId);
        music.setMusicType(Music.MusicType.LOCAL_MP3);
        music.setTitle(title);

        // Artist and album rows are inserted only after a lookup by id misses. A row with that key
        // is therefore never already present when insert runs.
        Artist artist = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(artistId)).unique();
        if (artist == null) {
            artist = new Artist();
            artist.setArtist(artistName);
            artist.setArtistId(artistId);
            artistDao.insert(artist);
        }
        music.setArtistId(artist.getArtistId());

        Album album = albumDao.queryBuilder().where(AlbumDao.Properties.AlbumId.eq(albumId)).unique();
        if (album == null) {
            album = new Album();
            album.setAlbum(albumName);
            album.setAlbumId(albumId);
            albumDao.insert(album);
        }
        music.setAlbumId(album.getAlbumId());

        music.setDuration(duration);
        music.setPath(path);
        music.setFileName(fileName);
        music.setFileSize(fileSize);
        music.setDateAdded(dateAdded);
        music.setDateModified(dateModified);

        musicDao.insert(music);
        EventBusHelper.getInstance().post(new DbChangeEvent<>());

        return music;
    }

    /**
     * The twelve-column projection is what loadLocalMusic and createMusicFromCursor read by name.
     * A cursor from elsewhere that lacks any of these columns makes getColumnIndex return -1
     * there. The result may be null, and the caller must close it. where and selectionArgs are
     * passed to the resolver unchanged, and rows come back in the media store's default order.
     */
    public static Cursor queryLocalAudio(Context context, String where, String[] selectionArgs) {
        ContentResolver resolver = context.getContentResolver();
        return resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ARTIST_ID,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATE_ADDED,
                        MediaStore.Audio.Media.DATE_MODIFIED
                },
                where,
                selectionArgs,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    public static Uri getAlbumArtUri(long albumId) {
        Uri artWorkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(artWorkUri, albumId);
    }

    /**
     * On API 19 and later, it asks MediaScannerConnection to scan the storage root and the given
     * file; the completion callback does nothing. Below API 19, it broadcasts ACTION_MEDIA_MOUNTED
     * for the storage root instead. Both calls return at once without waiting for the scan.
     */
    public static void notifyMediaScanner(final Context context, final File file) {
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{Environment.getExternalStorageDirectory().toString()},
                    null, null);
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{file.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Database clean-up only: files are untouched and no event is posted. The Music row goes
     * first, so the reference counts below no longer include it.
     */
    public static void deleteMusic(Music music) {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        MusicDao musicDao = session.getMusicDao();
        ArtistDao artistDao = session.getArtistDao();
        AlbumDao albumDao = session.getAlbumDao();
        PlayMusicTableDao tableDao = session.getPlayMusicTableDao();

        musicDao.delete(music);

        // Every play list link to this music is removed in one transaction, whatever the play
        // list.
        List<PlayMusicTable> tables = tableDao.queryBuilder()
                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
        tableDao.deleteInTx(tables);

        // Remove the artist and album once no music refers to them.
        long artistCount = musicDao.queryBuilder()
                .where(MusicDao.Properties.ArtistId.eq(music.getArtistId())).count();
        // When no remaining music has this artist id, the artist row is deleted by that id. The
        // album is checked the same way below.
        if (artistCount <= 0L) {
            artistDao.deleteByKey(music.getArtistId());
        }

        long albumCount = musicDao.queryBuilder()
                .where(MusicDao.Properties.AlbumId.eq(music.getAlbumId())).count();
        if (albumCount <= 0L) {
            albumDao.deleteByKey(music.getAlbumId());
        }
    }

    /**
     * LOCAL_MP3 files are found by path and every other type by download path. A file that is
     * already missing counts as success. Only a failed delete returns false, and the scanner is
     * notified only after a successful delete.
     */
    public static boolean deleteLocalFile(Context context, Music music) {
        boolean success = false;

        if (music.getMusicType() == Music.MusicType.LOCAL_MP3) {
            File file = new File(music.getPath());
            if (file.exists()) {
                if (file.delete()) {
                    notifyMediaScanner(context, file);
                    success = true;
                }
            } else {
                success = true;
            }
        } else {
            File file = new File(music.getDownloadPath());
            if (file.exists()) {
                if (file.delete()) {
                    notifyMediaScanner(context, file);
                    success = true;
                }
            } else {
                success = true;
            }

            // For non-MP3 music, the companion file at FileUtil.getTempPath of the download path
            // is also removed when it exists. That delete's result does not affect the return
            // value.
            File albumArt = new File(FileUtil.getTempPath(music.getDownloadPath()));
            if (albumArt.exists()) {
                albumArt.delete();
            }
        }

        return success;
    }

    /**
     * Removes the music only from the single DOWNLOAD play list, which must exist because its id
     * is read directly. If no other play list still links the music, the record is deleted and a
     * MusicHolder event is posted. Otherwise the record stays, with downloaded set to false.
     */
    public static void removeDownloadedMusic(Music music) {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        MusicDao musicDao = session.getMusicDao();
        PlayListDao playListDao = session.getPlayListDao();
        PlayMusicTableDao tableDao = session.getPlayMusicTableDao();

        PlayList downloadPlayList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .unique();

        List<PlayMusicTable> tables = tableDao.queryBuilder()
                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()),
                        PlayMusicTableDao.Properties.PlayListId.eq(downloadPlayList.getPlayListId())).list();
        tableDao.deleteInTx(tables);

        long count = tableDao.queryBuilder()
                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count();

        if (count <= 0L) {
            musicDao.delete(music);
            EventBusHelper.getInstance().post(new MusicHolder(music));
        } else {
            music.setDownloaded(false);
            musicDao.update(music);
        }
    }

    /**
     * Local MP3 covers come from the media store's album art, resolved to a file path. Other types
     * attach the shared DAO session to the entity before reading getAvatarPath. The result may be
     * null, and callers treat null or empty as having no cover.
     */
    public static String getMusicCoverPath(Context context, Music music) {
        String path = null;

        if (music.getMusicType() == Music.MusicType.LOCAL_MP3) {
            Uri uri = getAlbumArtUri(music.getAlbumId());
            path = CropFileUtils.getPathFromUri(context, uri);
            if (path == null) {
                path = null;
            }
        } else {
            music.__setDaoSession(DaoManager.getInstance().getDaoSession());
            path = music.getAvatarPath();
        }

        return path;
    }

    /**
     * Acts only for a record whose id is null or negative; records that already have an id are not
     * touched. A record with the same path is reused by copying its id. Otherwise the artist is
     * matched by name, the album by cover path, and the music is inserted. Example: a record with
     * id -1, a new artist "X" and a known cover path gets a new artist row and the existing album
     * id, then a fresh music id.
     */
    public static void saveMusic(Music music) {
        Long musicId = music.getMusicId();

        if (musicId == null || musicId < 0L) {
            DaoSession session = DaoManager.getInstance().getDaoSession();
            AlbumDao albumDao = session.getAlbumDao();
            ArtistDao artistDao = session.getArtistDao();
            MusicDao musicDao = session.getMusicDao();

            Music existingMusic = musicDao.queryBuilder()
                    .where(MusicDao.Properties.Path.eq(music.getPath())).unique();

            if (existingMusic != null) {
                music.setMusicId(existingMusic.getMusicId());
                music.__setDaoSession(DaoManager.getInstance().getDaoSession());
                return;
            }

            Album album = music.getAlbum();
            Artist artist = music.getArtist();

            String artistName = artist.getArtist();
            // An empty artist name is looked up as "<unknown>", so every nameless artist maps to
            // one shared row.
            if (TextUtils.isEmpty(artistName)) {
                artistName = "<unknown>";
            }

            Artist existingArtist = artistDao.queryBuilder()
                    .where(ArtistDao.Properties.Artist.eq(artistName)).unique();
            if (existingArtist == null) {
                // The id is cleared before insert so a fresh key is generated. That key is written
                // back to the artist and to the music.
                artist.setArtistId(null);
                artist.setArtistId(artistDao.insert(artist));
                music.setArtistId(artist.getArtistId());
            } else {
                music.setArtistId(existingArtist.getArtistId());
            }

            String coverPath = album.getCoverPath();
            // An empty cover path is looked up as "", so albums without a cover share one row.
            if (TextUtils.isEmpty(coverPath)) {
                coverPath = "";
            }

            // Albums are matched by cover path alone, so two albums with the same cover path
            // resolve to one album id.
            Album existingAlbum = albumDao.queryBuilder()
                    .where(AlbumDao.Properties.CoverPath.eq(coverPath)).unique();
            if (existingAlbum == null) {
                album.setAlbumId(null);
                album.setAlbumId(albumDao.insert(album));
                music.setAlbumId(album.getAlbumId());
            } else {
                music.setAlbumId(existingAlbum.getAlbumId());
            }

            // The music id is cleared, then set from insert, and the session is attached so the
            // entity's relations can be used at once.
            music.setMusicId(null);
            music.setMusicId(musicDao.insert(music));
            music.__setDaoSession(DaoManager.getInstance().getDaoSession());
        }
    }

    /**
     * Follows the cached online types to the first type, then its first second-level type. Nothing
     * happens unless that entry has exactly one PlayListData. Its service id is then used to fetch
     * up to 50 videos, synchronously on the caller's thread. The result is saved only when it is
     * non-empty, so an empty or null fetch keeps whatever was cached before.
     */
    public static void preloadOnlineMusic(Context context) {
        ArrayList<OnlineMusicBean.OnlineTypeData> typeDataList = PreferenceUtils.getCachedOnlineTypes();
        if (typeDataList == null || typeDataList.size() <= 0) return;

        OnlineMusicBean.OnlineTypeData typeData = typeDataList.get(0);
        if (typeData == null) return;

        List<OnlineSecondType> secondTypes = typeData.getContents();
        if (secondTypes == null || secondTypes.size() <= 0) return;

        OnlineSecondType secondType = secondTypes.get(0);
        if (secondType == null) return;

        ArrayList<PlayListData> playListData = secondType.getPlayListData();
        if (playListData == null || playListData.size() != 1) return;

        String playListId = playListData.get(0).getServiceId();
        List<YouTubeVideo> videos = new YouTubeRepository().fetchVideos(playListId, 50L);

        if (videos != null && videos.size() > 0) {
            PreferenceUtils.saveOnlineVideos(videos);
        }
    }

    /**
     * A cold Observable: nothing is deleted until it is subscribed, and the work runs on the
     * subscriber's thread because no scheduler is set. Each play list row is deleted, then its
     * links are deleted in one transaction, and null is emitted once per play list. The DAOs are
     * taken from the session when this method is called. Up to 100 link lists are buffered between
     * the two stages; beyond that, an overflow error is signalled.
     */
    public static Observable<Void> deletePlayLists(PlayList... playLists) {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        final PlayListDao playListDao = session.getPlayListDao();
        final PlayMusicTableDao tableDao = session.getPlayMusicTableDao();

        return Observable.from(playLists).map(new Func1<PlayList, List<PlayMusicTable>>() {
            @Override
            public List<PlayMusicTable> call(PlayList playList) {
                playListDao.delete(playList);
                return playList.getPlayMusicTables();
            }
        }).onBackpressureBuffer(100L).map(new Func1<List<PlayMusicTable>, Void>() {
            @Override
            public Void call(List<PlayMusicTable> tables) {
                tableDao.deleteInTx(tables);
                return null;
            }
        });
    }

    /**
     * A cold Observable that deletes each online play list, then removes it from DaoManager's
     * in-memory list, and emits it. The session is fetched again for every item.
     */
    public static Observable<OnlinePlayList> deleteOnlinePlayLists(OnlinePlayList... onlinePlayLists) {
        return Observable.from(onlinePlayLists).map(new Func1<OnlinePlayList, OnlinePlayList>() {
            @Override
            public OnlinePlayList call(OnlinePlayList onlinePlayList) {
                DaoSession session = DaoManager.getInstance().getDaoSession();
                session.getOnlinePlayListDao().deleteInTx(onlinePlayList);
                return onlinePlayList;
            }
        }).doOnNext(new Action1<OnlinePlayList>() {
            @Override
            public void call(OnlinePlayList onlinePlayList) {
                DaoManager.getInstance().removeOnlinePlayList(onlinePlayList);
            }
        });
    }

    /**
     * playListId does not filter the query. The query returns every LOCAL_MP3 record and every
     * downloaded record, and each one is tagged with the given id. A null id leaves the records
     * untagged. The query runs on io and results arrive on the main thread.
     */
    public static Observable<List<Music>> loadPlayListMusics(final String playListId) {
        return DaoManager.getInstance().getDaoSession().getMusicDao()
                .queryBuilder()
                .whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()),
                        MusicDao.Properties.Downloaded.eq(true))
                .rx().list().map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musics) {
                        if (playListId != null && musics != null && musics.size() > 0) {
                            for (Music music : musics) {
                                music.playListId = playListId;
                            }
                        }
                        return musics;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the same query and tagging pipeline as loadPlayListMusics, with the same threading.
     */
    public static Observable<List<Music>> loadPlayListMusicsByKey(final String playListId) {
        return DaoManager.getInstance().getDaoSession().getMusicDao()
                .queryBuilder()
                .whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()),
                        MusicDao.Properties.Downloaded.eq(true))
                .rx().list().map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musics) {
                        if (playListId != null && musics != null && musics.size() > 0) {
                            for (Music music : musics) {
                                music.playListId = playListId;
                            }
                        }
                        return musics;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null music is ignored. On io, the music's link in the single FAVORITE play list is looked
     * up. An existing link is deleted, the music is dropped from the favorite cache and false is
     * emitted. Otherwise a link stamped with the current time is added and true is emitted. On the
     * main thread, a toast matches the result, and the notification is refreshed through
     * RunnableScheduler.
     */
    public static void toggleFavorite(Music music) {
        if (music == null) return;

        Observable.just(music).map(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                boolean isAdd = false;
                DaoSession session = DaoManager.getInstance().getDaoSession();
                PlayListDao playListDao = session.getPlayListDao();
                PlayList playList = playListDao.queryBuilder()
                        .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                        .unique();

                PlayMusicTableDao tableDao = session.getPlayMusicTableDao();
                PlayMusicTable table = tableDao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                        .unique();

                if (table != null) {
                    tableDao.delete(table);
                    DaoManager.getInstance().removeFavorite(music);
                } else {
                    List<PlayMusicTable> tables = playList.getPlayMusicTables();
                    // The null key lets the DAO assign the link's id. The current time is the
                    // creation time that loadRecentPlayMusics orders RECENT_PLAY links by.
                    PlayMusicTable newTable = new PlayMusicTable(
                            null,
                            playList.getPlayListId(),
                            0L,
                            System.currentTimeMillis(),
                            music.getMusicId(),
                            0L, 0L);

                    // An entry equal to one of the play list's loaded links is not inserted again.
                    // The result is still true, so the user sees the added toast either way.
                    if (tables == null || !tables.contains(newTable)) {
                        tableDao.insert(newTable);
                        PrefsHelper.setFavoriteChanged();
                        DaoManager.getInstance().addFavorite(music);
                    }
                    isAdd = true;
                }
                return isAdd;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<Boolean>("MUSIC_FAVORITE_EVENT") {
                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);
                        if (result) {
                            ToastUtils2.showShortToast(R.string.play_music_favorite_lite);
                        } else {
                            ToastUtils2.showShortToast(R.string.play_music_unfavorite_lite);
                        }

                        RunnableScheduler.runAsync(new Runnable() {
                            @Override
                            public void run() {
                                MusicNotificationHolder.getInstance().refreshNotification();
                            }
                        });
                    }
                });
    }

    /**
     * Does nothing unless a sync is pending. On io, it runs loadLocalMusic without a storage scan.
     * The synced flag is set only after the load has returned, so a load that throws leaves the
     * flag unset for the next call. LikeManager reloads its downloaded data once the stream
     * completes.
     */
    public static void syncLocalMusicInBackground(final Context context) {
        if (!PreferenceUtils.needSyncLocalMusic()) return;

        Observable.create(new Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(Subscriber<? super List<Music>> subscriber) {
                subscriber.onNext(LocalMusicUtils.loadLocalMusic(context, false));
                subscriber.onCompleted();
            }
        }).map(new Func1<List<Music>, List<Music>>() {
            @Override
            public List<Music> call(List<Music> musics) {
                PreferenceUtils.setLocalMusicSynced();
                return musics;
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        LikeManager.getInstance().loadDownloaded();
                    }
                });
    }

    /**
     * Three stages run in order. On io, the music is unlinked from this play list, and an orphaned
     * online track is removed. Then the play list cover is replaced if the removed music supplied
     * it. On the main thread, the music is dropped from the favorite cache. That last step runs
     * whatever the play list type, and the DbChangeEvent subscriber gets the music.
     */
    public static void removeMusicFromPlayList(final PlayList playList, Music music, final Context context) {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        final PlayMusicTableDao tableDao = session.getPlayMusicTableDao();
        final MusicDao musicDao = session.getMusicDao();

        Observable.just(music).map(new Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                PlayMusicTableDao dao = tableDao;
                List<PlayMusicTable> tables = dao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                        .list();

                // All links between this play list and the music are deleted together, which
                // covers duplicate entries.
                dao.deleteInTx(tables);

                // Online music is removed once no play list refers to it any more.
                if (music.getMusicType() == Music.MusicType.SOUND_CLOUD || music.getMusicType() == Music.MusicType.YOUTUBE) {
                    long count = dao.queryBuilder()
                            .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                            .count();

                    // When no link remains, the cached data and the record are deleted. Otherwise
                    // the need-cache flag is written back as needCached() reports it, and the row
                    // is updated.
                    if (count <= 0L) {
                        music.deleteCached(context);
                        musicDao.delete(music);
                    } else {
                        if (music.needCached()) {
                            music.setNeedCache(true);
                        } else {
                            music.setNeedCache(false);
                        }
                        music.update();
                    }
                }
                return music;
            }
        }).map(new Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                // Example: if the play list shows a.jpg and the removed music's cover is a.jpg,
                // the list is reloaded and its picture cleared. The first remaining music with a
                // non-empty cover path supplies the new picture, or it stays "" when none has one.
                // The play list row is then updated.
                String coverPath = LocalMusicUtils.getMusicCoverPath(context, music);
                String currentCover = playList.getPicPath();

                // Pick a new cover when the removed music supplied the current one.
                if (TextUtils.equals(currentCover, coverPath)) {
                    playList.refresh();
                    playList.setPicPath("");

                    List<Music> remainingMusics = playList.getMusics();
                    if (remainingMusics != null && remainingMusics.size() > 0) {
                        for (Music m : remainingMusics) {
                            String path = LocalMusicUtils.getMusicCoverPath(context, m);
                            if (!TextUtils.isEmpty(path)) {
                                playList.setPicPath(path);
                                playList.resetMusics();
                                break;
                            }
                        }
                    }
                    playList.update();
                }
                return music;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Music>() {
                    @Override
                    public void call(Music music) {
                        if (DaoManager.getInstance().isFavorite(music)) {
                            DaoManager.getInstance().removeFavorite(music);
                            RunnableScheduler.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    MusicNotificationHolder.getInstance().refreshNotification();
                                }
                            });
                        }
                    }
                }).subscribe(new DbChangeEvent<Music>());
    }

    /**
     * With no cached videos, it emits a single null list right away, on the subscriber's thread.
     * Otherwise the videos are saved as Music records, only playable ones are kept, and the first
     * is flagged as selected when it matches the newest recently-played link. That work runs on io
     * and is delivered on the main thread.
     */
    public static Observable<List<Music>> loadRecentPlayMusics() {
        ArrayList<YouTubeVideo> videos = PreferenceUtils.getOnlineVideos();

        if (videos == null || videos.size() <= 0) {
            return Observable.just((List<Music>) null);
        }

        return Observable.just(videos).map(new Func1<ArrayList<YouTubeVideo>, List<Music>>() {
            @Override
            public List<Music> call(ArrayList<YouTubeVideo> videoList) {
                return MusicEntitySaver.create().saveAll(videoList, true);
            }
        }).map(new Func1<List<Music>, List<Music>>() {
            @Override
            public List<Music> call(List<Music> musics) {
                DaoSession session = DaoManager.getInstance().getDaoSession();
                PlayList recentPlayList = session.getPlayListDao().queryBuilder()
                        .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal()))
                        .unique();

                // Limit 1 with descending creation time picks the newest link in the single
                // RECENT_PLAY play list, which must exist.
                List<PlayMusicTable> latestRecord = session.getPlayMusicTableDao().queryBuilder()
                        .limit(1)
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(recentPlayList.getPlayListId()))
                        .orderDesc(PlayMusicTableDao.Properties.PlayMusicCreateTime).list();

                ArrayList<Music> playableMusics = new ArrayList<>();
                if (musics != null && musics.size() > 0) {
                    for (Music music : musics) {
                        if (LocalMusicUtils.isPlayableMusic(music)) {
                            playableMusics.add(music);
                        }
                    }

                    // Mark the first music when it is the latest recently played one.
                    if (latestRecord != null && latestRecord.size() > 0) {
                        PlayMusicTable latest = latestRecord.get(0);
                        if (playableMusics.size() > 0) {
                            Music firstMusic = playableMusics.get(0);
                            // Objects.equals compares the boxed ids, so two null ids count as
                            // equal and no unboxing error occurs.
                            if (latest != null && java.util.Objects.equals(latest.getMusicId(), firstMusic.getMusicId())) {
                                firstMusic.isSelected = true;
                            }
                        }
                    }
                }
                return playableMusics;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isPlayableMusic(MusicEntity musicEntity) {
        return musicEntity != null &&
                musicEntity.getMusicType() != Music.MusicType.YOUTUBE &&
                musicEntity.getMusicType() != Music.MusicType.LOCAL_MP4 ||
                !isOnlinePlaybackBlocked();
    }

    /**
     * True only when the USE_IN_APP_PLAYER preference is false (its default) and online play is
     * disabled.
     */
    public static boolean isOnlinePlaybackBlocked() {
        return !PreferenceUtils.getBoolean("USE_IN_APP_PLAYER", false) &&
                !PrefsHelper.isOnlinePlayEnabled();
    }

    /**
     * Batch form of removeMusicFromPlayList. Each music is unlinked and cleaned up in turn, and
     * any removed music whose cover matches the play list picture triggers a single cover refresh
     * afterwards. The favorite cache is updated only when this is the FAVORITE play list, with one
     * notification refresh for each favorite removed.
     */
    public static void removeMusicsFromPlayList(final PlayList playList, List<Music> musics, final Context context) {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        final PlayMusicTableDao tableDao = session.getPlayMusicTableDao();
        final MusicDao musicDao = session.getMusicDao();

        Observable.just(musics).map(new Func1<List<Music>, Boolean>() {
            @Override
            public Boolean call(List<Music> musicList) {
                boolean shouldUpdateCover = false;
                ArrayList<Long> cloudIds = new ArrayList<>();

                for (Music music : musicList) {
                    PlayMusicTableDao dao = tableDao;
                    List<PlayMusicTable> tables = dao.queryBuilder()
                            .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                    PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                            .list();

                    dao.deleteInTx(tables);

                    if (music.getMusicType() != Music.MusicType.LOCAL_MP3) {
                        if (tables.size() == 1) {
                            cloudIds.add(tables.get(0).getCloudMusicId());
                        } else {
                            for (int i = 0; i < tables.size(); i++) {
                                cloudIds.add(tables.get(i).getCloudMusicId());
                            }
                        }
                    }

                    // Online tracks get the same orphan rule as in the single-item version: delete
                    // the cache and the record once no link remains, otherwise write back the
                    // need-cache flag.
                    if (music.getMusicType() == Music.MusicType.SOUND_CLOUD || music.getMusicType() == Music.MusicType.YOUTUBE) {
                        long count = dao.queryBuilder()
                                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                                .count();

                        if (count <= 0L) {
                            music.deleteCached(context);
                            musicDao.delete(music);
                        } else {
                            if (music.needCached()) {
                                music.setNeedCache(true);
                            } else {
                                music.setNeedCache(false);
                            }
                            music.update();
                        }
                    }

                    // A single match among the removed musics is enough to trigger the cover
                    // refresh after the loop.
                    String coverPath = LocalMusicUtils.getMusicCoverPath(context, music);
                    if (TextUtils.equals(playList.getPicPath(), coverPath)) {
                        shouldUpdateCover = true;
                    }

                    if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                        if (DaoManager.getInstance().isFavorite(music)) {
                            DaoManager.getInstance().removeFavorite(music);
                            RunnableScheduler.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    MusicNotificationHolder.getInstance().refreshNotification();
                                }
                            });
                        }
                    }
                }

                if (cloudIds.size() > 0) {
                    long[] ids = new long[cloudIds.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = cloudIds.get(i);
                    }
                }
                return shouldUpdateCover;
            }
        }).map(new Func1<Boolean, Void>() {
            @Override
            public Void call(Boolean shouldUpdate) {
                // The same cover selection as in removeMusicFromPlayList: reload the list, clear
                // the picture, take the first non-empty cover among the remaining musics, then
                // update the row.
                if (shouldUpdate) {
                    playList.refresh();
                    playList.setPicPath("");

                    List<Music> remainingMusics = playList.getMusics();
                    if (remainingMusics != null && remainingMusics.size() > 0) {
                        for (Music music : remainingMusics) {
                            String path = LocalMusicUtils.getMusicCoverPath(context, music);
                            if (!TextUtils.isEmpty(path)) {
                                playList.setPicPath(path);
                                playList.resetMusics();
                                break;
                            }
                        }
                    }
                    playList.update();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent("DELETE_MUSIC_EVENT"));
    }
}
