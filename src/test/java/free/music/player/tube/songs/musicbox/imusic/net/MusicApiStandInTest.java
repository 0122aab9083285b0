/*
 * Calls the music API built by ApiServiceFactory against a local server whose address comes from
 * the litemusic.server system property, and checks the decoded list's titles, playlist data and
 * image links.
 */
package free.music.player.tube.songs.musicbox.imusic.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;

/**
 * MusicApi through ApiServiceFactory against the local stand-in server (stubs/standin/server).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicApiStandInTest {

    @Test
    public void musicListComesFromTheStandInServer() {
        // toBlocking().first() waits for the call's first result, so the test runs synchronously.
        OnlineMusicBean bean = ApiServiceFactory.getOfflineApi(RuntimeEnvironment.getApplication())
                .getMusicList(62, "EN").toBlocking().first();

        OnlineMusicBean.OnlineTypeData first = bean.getDatas().get(0);
        assertEquals("Recommendation", first.getPrimaryTitle());
        assertEquals("Recommended", first.getTitle());
        PlayListData hotSongs = first.getContents().get(0).getPlayListData().get(0);
        assertEquals("31", hotSongs.getServiceId());
        assertEquals(6, hotSongs.getMusicCount());
        // Image links must point at the same server, under its img path.
        assertTrue(first.getContents().get(0).getImg().startsWith(System.getProperty("litemusic.server") + "/img/"));
    }
}
