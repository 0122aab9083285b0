/*
 * Turns a MusicEntity into a Music row of the local greenDAO database, or into a detached Music
 * when notify is false. save first tries to convert a downloaded YouTube video's file-path row
 * into a video-id row. If that does not apply, it reuses a row with the same path. Only then does
 * it build a new Music, with an artist matched by name and an album matched by cover path. When
 * several rows match along the way, the first is kept and the others are deleted.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.file.downloader.util.FileUtil;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Album;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.AlbumDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.ArtistDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideoAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MusicEntitySaver implements MusicEntityStore<MusicEntity> {

    private MusicDao musicDao;
    private ArtistDao artistDao;
    private AlbumDao albumDao;

    /**
     * Private, so instances come only through create(); the three DAOs are all taken from the
     * session that is current at construction and kept for the object's life.
     */
    private MusicEntitySaver() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        musicDao = daoSession.getMusicDao();
        artistDao = daoSession.getArtistDao();
        albumDao = daoSession.getAlbumDao();
    }

    public static MusicEntityStore create() {
        return new MusicEntitySaver();
    }

    /**
     * Returns the stored or built Music for e, or null when SQLite reports the disk full. With
     * notify true, every new artist, album and music is inserted. With notify false nothing new is
     * inserted, but an existing row may still be returned, updated or deduplicated.
     */
    @Override
    public Music save(MusicEntity e, boolean notify) {
        try {
            Music music = null;
            // When a row's path equals the video's downloaded file path, that row is rewritten to
            // the video id and the YOUTUBE type, so it keeps its id instead of a second row being
            // added.
            if (e instanceof YouTubeVideo && DownloadUtils.isDownloaded(e)) {
                YouTubeVideo musicVideo = (YouTubeVideo) e;
                music = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(musicVideo.getVideoFilePath())).unique();
                if (music != null) {
                    music.setPath(musicVideo.getVideoId());
                    music.setMusicType(Music.MusicType.YOUTUBE);
                    String coverPath = e.getCoverPath();
                    if (!TextUtils.isEmpty(coverPath)) {
                        Album album = music.getAlbum();
                        // A music without an album gets a fresh "unknown" album so the cover has
                        // somewhere to go; the new id is set on both the album and the music.
                        if (album == null) {
                            album = new Album();
                            album.setAlbum("unknown");
                            long abId = albumDao.insert(album);
                            album.setAlbumId(abId);
                            music.setAlbumId(abId);
                        }
                        album.setCoverPath(e.getCoverPath());
                        albumDao.update(album);
                    }
                    musicDao.update(music);
                    addToDownloadList(music);
                    return music;
                }
            }
            // Several rows may share a path: the first is kept and the rest are deleted in one
            // transaction. With three matches, two are removed and the first is returned
            // unchanged.
            List<Music> result = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(e.getPath())).list();
            if (result != null) {
                int size = result.size();
                if (size > 0) {
                    music = result.get(0);
                    if (size > 1) {
                        result.remove(0);
                        musicDao.deleteInTx(result);
                    }
                }
            }
            if (music != null) {
                return music;
            }

            // From here on the entity has no row: YouTube videos use their simple title, other
            // entities their display title.
            music = new Music();
            music.setMusicType(e.getMusicType());
            if (e instanceof YouTubeVideo) {
                music.setTitle(((YouTubeVideo) e).getSimpleTitle());
            } else {
                music.setTitle(e.getShowTitle());
            }
            music.setDuration(e.getDuration());
            music.setPath(e.getPath());

            String artist = e.getArtistName();
            // A null or empty name becomes "<unknown>", so with notify every nameless entity
            // resolves to the same artist row.
            if (TextUtils.isEmpty(artist)) {
                artist = "<unknown>";
            }
            if (notify) {
                Artist musicArtist;
                // Artists are matched by name only; extra rows with the same name are deleted and
                // the first one's id is reused.
                List<Artist> artists = artistDao.queryBuilder().where(ArtistDao.Properties.Artist.eq(artist)).list();
                if (artists != null && artists.size() > 0) {
                    musicArtist = artists.get(0);
                    artists.remove(0);
                    if (artists.size() > 0) {
                        artistDao.deleteInTx(artists);
                    }
                } else {
                    musicArtist = null;
                }
                if (musicArtist == null) {
                    musicArtist = new Artist();
                    musicArtist.setAvatarPath(e.getAvatarPath());
                    musicArtist.setArtist(artist);
                    long arId = artistDao.insert(musicArtist);
                    musicArtist.setArtistId(arId);
                    music.setArtistId(arId);
                } else {
                    music.setArtistId(musicArtist.getArtistId());
                }
            } else {
                // Without notify, the artist is attached in memory with id -1 and is never
                // inserted.
                Artist musicArtist = new Artist();
                musicArtist.setAvatarPath(e.getAvatarPath());
                musicArtist.setArtist(artist);
                musicArtist.setArtistId(-1L);
                music.setArtist(musicArtist);
            }

            String coverPath = e.getCoverPath();
            // A missing cover becomes the empty string, so the album query below compares equal
            // values rather than null.
            if (TextUtils.isEmpty(coverPath)) {
                coverPath = "";
            }
            if (notify) {
                Album musicAlbum;
                // Albums are matched by cover path alone, so with notify every cover-less entity
                // shares the one album whose cover path is empty.
                List<Album> albums = albumDao.queryBuilder().where(AlbumDao.Properties.CoverPath.eq(coverPath)).list();
                if (albums != null && albums.size() > 0) {
                    musicAlbum = albums.get(0);
                    albums.remove(0);
                    if (albums.size() > 0) {
                        albumDao.deleteInTx(albums);
                    }
                } else {
                    musicAlbum = null;
                }
                if (musicAlbum == null) {
                    musicAlbum = new Album();
                    musicAlbum.setCoverPath(coverPath);
                    musicAlbum.setAlbum("unknown");
                    long abId = albumDao.insert(musicAlbum);
                    musicAlbum.setAlbumId(abId);
                    music.setAlbumId(abId);
                } else {
                    music.setAlbumId(musicAlbum.getAlbumId());
                }
            } else {
                // Same detached pattern as the artist: an "unknown" album with id -1 is set
                // directly on the music.
                Album album = new Album();
                album.setCoverPath(coverPath);
                album.setAlbum("unknown");
                album.setAlbumId(-1L);
                music.setAlbum(album);
            }
            if(notify) {
                long musicId = musicDao.insert(music);
                music.setMusicId(musicId);
            } else {
                // A detached music gets an id of zero or below, taken from the hash of its path's
                // file name; a name whose hashCode is 42 gives -42. The session is attached so
                // session-bound methods on the entity still work.
                music.setMusicId((long) -Math.abs(FileUtil.getFileName(music.getPath()).hashCode()));
                DaoSession session = DaoManager.getInstance().getDaoSession();
                music.__setDaoSession(session);
            }
            return music;
        } catch (SQLiteFullException ex) {
            return null;
        }
    }

    /**
     * Links music to the single playlist of type DOWNLOAD and does nothing when that playlist is
     * missing. No second link is added if the pair already exists. The link's id is passed as null
     * so the database assigns it.
     */
    private void addToDownloadList(Music music) {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        PlayList downloadPlayList = daoSession.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).unique();
        if (downloadPlayList == null) {
            return;
        }
        PlayMusicTable playMusicTable = daoSession.getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(downloadPlayList.getPlayListId()),
                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).unique();
        if (playMusicTable == null) {
            PlayMusicTable playMusic = new PlayMusicTable(null,
                    downloadPlayList.getPlayListId(),
                    0,
                    System.currentTimeMillis(),
                    music.getMusicId(),
                    0L,
                    0L);
            daoSession.getPlayMusicTableDao().insert(playMusic);
        }
    }

    /**
     * Skips YouTubeVideoAd entries and keeps input order. A null or empty collection yields an
     * empty list, and entries whose save returned null stay in it as null.
     */
    @Override
    public List<Music> saveAll(Collection<MusicEntity> entities, boolean notify) {
        ArrayList<Music> result = new ArrayList<>();
        if (entities != null && entities.size() > 0) {
            for (MusicEntity e : entities) {
                if (e instanceof YouTubeVideoAd) {
                    continue;
                }
                result.add(save(e, notify));
            }
        }
        return result;
    }

}
