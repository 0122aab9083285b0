/*
 * Drives the app through its floating video window from a full launch under Robolectric: each test
 * resets static caches, starts the app with AppLauncher, starts playback through the bound
 * PlayService and sends the showing activity to the background by hand. It then finds the
 * FloatView among the views added to the WindowManager and dispatches synthetic touches to it.
 * Each test checks the window, the activity that opens and the player's state together. The last
 * test follows the overlay-permission page to Settings and back, then searches the services the
 * app started for the float-permission action.
 */
package free.music.player.tube.songs.musicbox.imusic.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.LiteScreenLockActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.LockScreenJobTest;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.activity.LitePermissionsActivity;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

/** The floating video window, from the app's start: a video plays and the user leaves the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatWindowJobTest {

    /**
     * The action the last test looks for among the services the app started, compared by equals on
     * each intent's action.
     */
    private static final String FLOAT_PERMISSION =
            "hello.free.music.offline.trending.music.iplay.ACTION_MEDIA_FLOAT_PERMISSION";
    private AppLauncher launcher;
    /**
     * Read from the launcher after launch() has run, because launch() creates and binds the
     * service before it starts the first activity.
     */
    private PlayService service;

    @Before
    public void setUp() throws Exception {
        // Sizes the app caches once per process, read afresh for this test's screen.
        ReflectionHelpers.setStaticField(ScreenUtils.class, "screenWidth", 0);
        ReflectionHelpers.setStaticField(ScreenUtils.class, "screenHeight", 0);
        ReflectionHelpers.setStaticField(ScreenUtils.class, "playerFloatSize", null);
        // A static flag, so a value left by an earlier test in the same process would otherwise
        // carry into this launch.
        LiteScreenLockActivity.isScreenLockShowing = false;
        // Stored before launch() so the app reads it as it starts.
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        launcher = new AppLauncher();
        launcher.launch();
        service = launcher.playService;
    }

    /**
     * Plays a one-type list built by LockScreenJobTest.tracks and asserts it is playing, so every
     * test goes on from confirmed playback.
     */
    private void play(Music.MusicType type, String extension) {
        service.playList(LockScreenJobTest.tracks(extension, type, "clip"));
        launcher.settle(300);
        assertTrue(service.isPlaying());
    }

    /** The Home key: the showing activity pauses and stops. */
    private void leaveApp() {
        // The activity is paused and stopped but not destroyed, so it can later be restarted or
        // brought back by the float window.
        Activity activity = launcher.current();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        // 700 ms of app time gives the app's background handling room to add or remove the window
        // before the test looks.
        launcher.settle(700);
    }

    /**
     * Returns the first FloatView the app has added to the window manager, or null when none is
     * attached, which the tests use to assert the window is gone.
     */
    private FloatView floatWindow() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    /**
     * Each call takes a fresh down time from uptimeMillis and sets the event time offset ms later
     * with meta state 0, so a DOWN, MOVE, UP series at offsets 0, 500 and 600 spans 600 ms.
     */
    private static void touch(View view, int action, float x, float y, long offset) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + offset, action, x, y, 0));
    }

    @Test
    public void leavingTheAppWithAVideoShowsTheFloatWindowWhichDragsOpensTheAppAndCloses() throws Exception {
        PreferenceUtils.putBoolean("settings_float_window_key", true);
        play(Music.MusicType.LOCAL_MP4, ".mp4");
        // While the app is showing, no window exists yet.
        assertNull(floatWindow());

        leaveApp();
        FloatView window = floatWindow();
        assertNotNull(window);
        assertTrue(service.isPlaying());

        // These are the window's live layout params, so reading x and y after the touches shows
        // where the drag moved it.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        int startX = params.x;
        int startY = params.y;
        touch(window, MotionEvent.ACTION_DOWN, 500, 300, 0);
        touch(window, MotionEvent.ACTION_MOVE, 400, 500, 500);
        touch(window, MotionEvent.ACTION_UP, 400, 500, 600);
        // The finger goes from (500, 300) to (400, 500), which is dx = -100 and dy = +200, and the
        // window moves by exactly that.
        assertEquals(startX - 100, params.x);
        assertEquals(startY + 200, params.y);
        assertEquals(startX - 100, (int) window.getFloatX());

        Thread.sleep(400);
        // Down, up and down at one spot form a double tap, the gesture that opens the app.
        touch(window, MotionEvent.ACTION_DOWN, 300, 600, 0);
        touch(window, MotionEvent.ACTION_UP, 300, 600, 0);
        touch(window, MotionEvent.ACTION_DOWN, 300, 600, 0);
        // the main screen still runs behind the window: the app returns to it, its task kept
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(0, open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Activity opened = launcher.settle(500);
        assertTrue(opened instanceof LiteMainActivity);
        // Returning to the app removes the window while playback goes on.
        assertNull(floatWindow());
        assertTrue(service.isPlaying());

        leaveApp();
        window = floatWindow();
        assertNotNull(window);
        // The close button removes the window and leaves the player idle, not just paused.
        window.findViewById(R.id.close_button).performClick();
        assertNull(floatWindow());
        assertTrue(service.isIdle());
    }

    @Test
    public void musicPlaysOnWithoutAWindowButWithoutTheFloatSettingAVideoStops() {
        PreferenceUtils.putBoolean("settings_float_window_key", true);
        // Audio alone never brings up the window, even with the float setting on.
        play(Music.MusicType.LOCAL_MP3, ".mp3");
        leaveApp();
        assertNull(floatWindow());
        assertTrue(service.isPlaying());

        Activity activity = launcher.current();
        // Restarting, starting and resuming the stopped activity brings it back to the foreground
        // before the next play.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        PreferenceUtils.putBoolean("settings_float_window_key", false);
        play(Music.MusicType.LOCAL_MP4, ".mp4");
        leaveApp();
        assertNull(floatWindow());
        // With the setting off, a video is stopped when the app goes to the background.
        assertFalse(service.isPlaying());
    }

    @Test
    public void lowPowerButtonOpensADimmingLockScreenThatADoubleTapBrightens() throws Exception {
        PreferenceUtils.putBoolean("settings_float_window_key", true);
        play(Music.MusicType.LOCAL_MP4, ".mp4");
        leaveApp();
        floatWindow().findViewById(R.id.iv_low_power).performClick();
        // The lock screen is started from the window's low-power button; 4000 ms lets it open and
        // set its dimmed alpha.
        Activity lock = launcher.settle(4000);
        assertTrue(lock instanceof LiteScreenLockActivity);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.low_power_hint).getVisibility());
        // Dimmed to alpha 0.1 within 0.01; the double tap on the pager below raises it to 0.9.
        assertEquals(0.1f, lock.getWindow().getAttributes().alpha, 0.01f);

        View pager = lock.findViewById(R.id.view_pager);
        touch(pager, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(pager, MotionEvent.ACTION_UP, 100, 100, 0);
        touch(pager, MotionEvent.ACTION_DOWN, 100, 100, 0);
        launcher.settle(1000);
        assertEquals(0.9f, lock.getWindow().getAttributes().alpha, 0.01f);
    }

    @Test
    public void thePermissionPageSendsTheUserToSettingsAndTellsThePlayerOnReturn() {
        // The request is made with the service as context, so the permission page is started from
        // outside any activity.
        free.music.player.tube.songs.musicbox.imusic.util.FloatWindowManager.getInstance().requestPermission(service);
        Activity page = launcher.settle(300);
        assertTrue(page instanceof LitePermissionsActivity);
        page.findViewById(R.id.tv_ok).performClick();
        // getNextStartedActivity consumes the Settings intent, so the following settle calls do
        // not try to start it.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Pausing and resuming the page acts out a return from Settings, which makes the page
        // finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        assertTrue(page.isFinishing());
        Intent started;
        // Drains the started services one at a time until one carries the float-permission action
        // or none are left; null here means it was never sent.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !FLOAT_PERMISSION.equals(started.getAction()));
        assertNotNull(started);
    }
}
