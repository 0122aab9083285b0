/*
 * Robolectric tests that start the app as a returning user with storage permissions granted and
 * two local tracks stored. They open the local songs list and tap a row, then drive the player
 * banner fragment's mini and full player views, the queue dialog and the full-screen activity.
 * After each step they check PlayService's state. sheet looks up the banner fragment under
 * R.id.banner in the current activity; rows finds the first visible RecyclerView depth-first. The
 * titles "one" and "two" and the 180000 ms length come from PlayServiceTest.track.
 */
package free.music.player.tube.songs.musicbox.imusic.play;

import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.idle;
import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.play.activity.LiteFullScreenActivity;
import free.music.player.tube.songs.musicbox.imusic.play.activity.PlayerBannerFragment;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

/** A returning user taps a song in the local songs list and drives the player sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerJourneyTest {

    private AppLauncher launcher;
    private PlayService service;

    @Before
    public void tapFirstSong() throws Exception {
        // the queue sheet is sized from the screen height the app caches once per process
        ReflectionHelpers.setStaticField(ScreenUtils.class, "screenHeight", 0);
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tracks are stored and given media before the app starts; the returned Music objects
        // are not needed here.
        track("one", true);
        track("two", true);
        launcher = new AppLauncher();
        launcher.launch();
        service = launcher.playService;
        launcher.tap("play_list_local");
        // The row at index 1 is the one tapped; the first test expects it to have started "one".
        rows(launcher.current().getWindow().getDecorView()).getChildAt(1).performClick();
        idle();
    }

    /**
     * The fragment is looked up again on every call, so views are read from the current activity.
     * id is searched only inside part, which is either mini_player or full_player.
     */
    private View sheet(int part, int id) {
        PlayerBannerFragment banner = (PlayerBannerFragment) ((FragmentActivity) launcher.current())
                .getSupportFragmentManager().findFragmentById(R.id.banner);
        return banner.getView().findViewById(part).findViewById(id);
    }

    /**
     * Depth-first, returns the first RecyclerView whose isShown is true, or null if there is none.
     * Lists that are hidden, or that sit under a hidden parent, are passed over.
     */
    private static RecyclerView rows(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = rows(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tappedSongPlaysAndTheSheetShowsIt() {
        assertTrue(service.isPlaying());
        assertEquals("one", service.getCurrentMusic().getTitle());
        assertTrue(AppLauncher.shownTexts(sheet(R.id.mini_player, R.id.view_pager)).contains("one"));
    }

    @Test
    public void miniPlayerPausesAndResumes() {
        // The container is what is clicked, while iv_play's selected state is what is read:
        // selected while playing, cleared while paused.
        sheet(R.id.mini_player, R.id.iv_play_container).performClick();
        idle();
        assertTrue(service.isPaused());
        assertFalse(sheet(R.id.mini_player, R.id.iv_play).isSelected());
        sheet(R.id.mini_player, R.id.iv_play_container).performClick();
        idle();
        assertTrue(service.isPlaying());
        assertTrue(sheet(R.id.mini_player, R.id.iv_play).isSelected());
    }

    @Test
    public void fullPlayerSkipsAndSeeks() {
        sheet(R.id.full_player, R.id.iv_next).performClick();
        idle();
        assertEquals("two", service.getCurrentMusic().getTitle());
        sheet(R.id.full_player, R.id.iv_prev).performClick();
        idle();
        assertEquals("one", service.getCurrentMusic().getTitle());

        SeekBar seekBar = (SeekBar) sheet(R.id.full_player, R.id.seek_bar);
        // setProgress alone does not seek. The fragment's start- and stop-tracking callbacks are
        // called in order as a user's drag would call them, and the position is then expected to
        // be at least 60000 ms.
        seekBar.setProgress(60000);
        PlayerBannerFragment listener = (PlayerBannerFragment) ((FragmentActivity) launcher.current())
                .getSupportFragmentManager().findFragmentById(R.id.banner);
        listener.onStartTrackingTouch(seekBar);
        listener.onStopTrackingTouch(seekBar);
        idle();
        assertTrue(service.getPosition() >= 60000);
    }

    @Test
    public void modeButtonCyclesOrderShuffleSingle() {
        // Three clicks go SHUFFLE, SINGLE, LOOP, so the mode cycles through three values and
        // starts at LOOP.
        View mode = sheet(R.id.full_player, R.id.iv_mode);
        mode.performClick();
        idle();
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        mode.performClick();
        idle();
        assertEquals(PlayMode.SINGLE, service.getPlayMode());
        mode.performClick();
        idle();
        assertEquals(PlayMode.LOOP, service.getPlayMode());
    }

    @Test
    public void queueSheetPlaysAndRemovesItems() {
        sheet(R.id.full_player, R.id.iv_play_list).performClick();
        idle();
        DialogFragment queue = (DialogFragment) ((FragmentActivity) launcher.current())
                .getSupportFragmentManager().findFragmentByTag("");
        RecyclerView list = rows(queue.getDialog().getWindow().getDecorView());
        // The last row plays "two". Removing that row, the current track, leaves one entry with
        // "one" current.
        list.getChildAt(list.getChildCount() - 1).performClick();
        idle();
        assertEquals("two", service.getCurrentMusic().getTitle());
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_remove).performClick();
        idle();
        assertEquals(1, service.getPlaylist().size());
        assertEquals("one", service.getCurrentMusic().getTitle());
    }

    @Test
    public void fullScreenButtonOpensTheFullScreenPlayer() {
        assertTrue(launcher.tap("iv_fullscreen") instanceof LiteFullScreenActivity);
        // In the full-screen activity, iv_play is expected to pause the service, which was
        // playing.
        launcher.tap("iv_play");
        assertTrue(service.isPaused());
    }

    @Test
    public void fullScreenMenuBeforeTheServiceConnectsDoesNothing() {
        LiteFullScreenActivity full = (LiteFullScreenActivity) launcher.tap("iv_fullscreen");
        // as before the play service connects, which Android delivers after the screen opens
        ReflectionHelpers.setField(full, "playService", null);
        launcher.tap("iv_menu");
        // With no service, a menu tap must leave the activity open.
        assertFalse(full.isFinishing());
    }

    @Test
    public void fullScreenPlayerOpenedWhilePausedShowsTheTrackOnItsSeekBar() {
        // The service is paused before the full-screen player opens. Its seek bar is still
        // expected to take the track's 180000 ms length as its max.
        sheet(R.id.mini_player, R.id.iv_play_container).performClick();
        idle();
        SeekBar seekBar = launcher.tap("iv_fullscreen").findViewById(R.id.seek_bar);
        assertTrue(service.isPaused());
        assertEquals(180000, seekBar.getMax());
    }
}
