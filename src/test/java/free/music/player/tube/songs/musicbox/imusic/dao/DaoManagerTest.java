/*
 * Opens the app's greenDAO session as the running application creates it. It inserts a custom
 * playlist, two local songs and the link rows between them, then clears the session and reloads
 * the list from the database. It checks that the built-in favorites list already exists and that
 * the list's songs come back in the order they were linked.
 */
package free.music.player.tube.songs.musicbox.imusic.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;

/** The database as LiteMusicApplication.onCreate opens it (Robolectric creates the app from the manifest). */
@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    @Test
    public void musicsSavedIntoAPlayListComeBackInOrder() {
        // The same process-wide session the app uses, which is already open because the
        // application was created.
        DaoSession session = DaoManager.getInstance().getDaoSession();

        // the system lists exist once the database is open
        assertNotNull(session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .unique());

        long now = System.currentTimeMillis();
        // A null id lets the DAO assign one, and insert returns it for the link rows below.
        PlayList playList = new PlayList(null, "Road trip", now, "", PlayList.PlayListType.CUSTOM, 0L, 0L);
        long playListId = session.getPlayListDao().insert(playList);

        long firstId = session.getMusicDao().insert(music("First song", "/sdcard/Music/first.mp3"));
        long secondId = session.getMusicDao().insert(music("Second song", "/sdcard/Music/second.mp3"));
        // Both link rows point at the new list and share its timestamp. They differ in their third
        // value, 1 then 2, and in the song they reference.
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, playListId, 1L, now, firstId, 0L, 0L));
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, playListId, 2L, now, secondId, 0L, 0L));

        // Clears greenDAO's identity scope, so load reads the list and its to-many songs back from
        // the database rather than from cached entities.
        session.clear();
        List<Music> musics = session.getPlayListDao().load(playListId).getMusics();

        assertEquals(2, musics.size());
        assertEquals("First song", musics.get(0).getTitle());
        assertEquals("Second song", musics.get(1).getTitle());
    }

    /**
     * Sets only title, path and type. The id stays null so that insert assigns it.
     */
    private static Music music(String title, String path) {
        Music music = new Music();
        music.setTitle(title);
        music.setPath(path);
        music.setMusicType(Music.MusicType.LOCAL_MP3);
        return music;
    }
}
