/*
 * Robolectric tests of PlayService, created directly through buildService, covering queue order,
 * source loading, insert-after-current, play modes, missing or failing files and restore after a
 * restart. The static helpers track and idle are shared with the other test classes. track stores
 * a local mp3 in the database and, when exists is true, registers 180000 ms of media so the shadow
 * player can prepare it. idle alternates short real sleeps with draining the main looper. The
 * private play, next and previous helpers wrap one service call with idle and return the current
 * title.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.media.MediaPlayer;

import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import rx.Observable;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

/** PlayService as its binders get it: queue, transport, modes and the error path. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    private PlayService service;

    @Before
    public void setUp() {
        service = Robolectric.buildService(PlayService.class).create().get();
        idle();
    }

    public static Music track(String title, boolean exists) {
        Music music = new Music();
        music.setTitle(title);
        // The path is built from the title, so "one" becomes "/sdcard/Music/one.mp3"; the same
        // string is the key for the shadow player's media.
        music.setPath("/sdcard/Music/" + title + ".mp3");
        music.setMusicType(Music.MusicType.LOCAL_MP3);
        DaoManager.getInstance().getDaoSession().getMusicDao().insert(music);
        // Without exists no media is registered, and tests add their own outcome for that path, as
        // the missing-file test does.
        if (exists) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        return music;
    }

    public static void idle() {
        // Twenty rounds of a 20 ms sleep and a looper drain, about 400 ms of real time. Work that
        // reaches the main looper some time later still runs before the test checks state; an
        // interrupt ends the wait early.
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsAListAndSkipsToTheSecondTrack() {
        List<Music> list = Arrays.asList(track("one", true), track("two", true));
        service.playList(list);
        idle();
        assertTrue(service.isPlaying());
        assertEquals("one", service.getCurrentMusic().getTitle());
        service.next();
        idle();
        assertTrue(service.isPlaying());
        assertEquals("two", service.getCurrentMusic().getTitle());
    }

    private void play(int index, Music... tracks) {
        service.playListAt(new ArrayList<>(Arrays.asList(tracks)), index);
        idle();
    }

    private String next() {
        service.next();
        idle();
        return service.getCurrentMusic().getTitle();
    }

    private String previous() {
        service.previous();
        idle();
        return service.getCurrentMusic().getTitle();
    }

    @Test
    public void orderWrapsAtBothEndsWithoutASource() {
        // Starting at index 1, "b": next wraps to "a", and previous wraps back to "b".
        play(1, track("a", true), track("b", true));
        assertEquals("a", next());
        assertEquals("b", previous());
    }

    @Test
    public void orderLoadsMoreFromTheSourceAtTheEnd() {
        final Music more = track("more", true);
        // hasMore stays true until loadVideos runs. At the end of a one-track list next loads the
        // batch, so "more" plays and the list grows to two.
        service.playFromSource(new PlayListInteractor2<MusicEntity>() {
            boolean loaded;
            public boolean hasMore() { return !loaded; }
            public String getPlayListId() { return "list"; }
            public Observable<List<MusicEntity>> loadVideos() {
                loaded = true;
                return Observable.just(Collections.<MusicEntity>singletonList(more));
            }
            public List<MusicEntity> getVideos() { return null; }
        }, new ArrayList<>(Collections.singletonList(track("first", true))), 0);
        idle();
        assertEquals("more", next());
        assertEquals(2, service.getPlaylist().size());
    }

    @Test
    public void playNextPutsATrackRightAfterTheCurrentOne() {
        play(0, track("a", true), track("b", true));
        // From a, b with a current, the queue becomes a, c, b, so two nexts give c and then b.
        service.insertAfterCurrent(track("c", true));
        assertEquals("c", next());
        assertEquals("b", next());
    }

    @Test
    public void singleRepeatsTheTrackBothWays() {
        // The mode is set in preferences after the service was created; the assertion shows the
        // service reads it by the time the list plays.
        PreferenceUtils.setPlayMode(PlayMode.SINGLE.ordinal());
        play(1, track("a", true), track("b", true));
        assertEquals(PlayMode.SINGLE, service.getPlayMode());
        assertEquals("b", next());
        assertEquals("b", previous());
    }

    @Test
    public void shuffleStaysInTheQueue() {
        PreferenceUtils.setPlayMode(PlayMode.SHUFFLE.ordinal());
        List<Music> list = Arrays.asList(track("a", true), track("b", true), track("c", true));
        play(0, list.toArray(new Music[0]));
        // Ten skips in shuffle always land on one of the three queued tracks and keep playing.
        for (int i = 0; i < 10; i++) {
            service.next();
            idle();
            assertTrue(list.contains(service.getCurrentMusic()));
            assertTrue(service.isPlaying());
        }
    }

    @Test
    public void aMissingFileIsDroppedAndTheNextTrackPlays() {
        Music missing = track("missing", false);
        // Setting the missing track's path throws FileNotFoundException. From a, next passes over
        // it to c and drops it, leaving two tracks.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing.getPath()), new FileNotFoundException());
        play(0, track("a", true), missing, track("c", true));
        assertEquals("c", next());
        assertTrue(service.isPlaying());
        assertEquals(2, service.getPlaylist().size());
    }

    @Test
    public void aPlayerErrorSkipsExactlyTheFailingTrack() {
        Music bad = track("bad", true);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(180000, 0);
        // The error fires 1000 ms into bad's playback, and the 2 s looper advance reaches it. The
        // service moves to b and drops only bad, leaving b and c.
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bad.getPath()), info);
        play(0, bad, track("b", true), track("c", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
        assertEquals("b", service.getCurrentMusic().getTitle());
        assertTrue(service.isPlaying());
        assertEquals(2, service.getPlaylist().size());
    }

    @Test
    public void aRestartRestoresTheLastTrackAndMode() {
        play(0, track("a", true), track("b", true));
        next();
        // b plays for 5 s of looper time. One mode switch here gives SHUFFLE, and the pause is
        // taken before a second instance is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.switchPlayMode();
        service.pause();
        PlayService restarted = Robolectric.buildService(PlayService.class).create().get();
        idle();
        // The new instance restores b, the two-track list and SHUFFLE. After playPause it resumes
        // b from a position of at least 4000 ms.
        assertEquals("b", restarted.getCurrentMusic().getTitle());
        assertEquals(2, restarted.getPlaylist().size());
        assertEquals(PlayMode.SHUFFLE, restarted.getPlayMode());
        restarted.playPause();
        idle();
        assertEquals("b", restarted.getCurrentMusic().getTitle());
        assertTrue(restarted.getPosition() >= 4000);
    }
}
