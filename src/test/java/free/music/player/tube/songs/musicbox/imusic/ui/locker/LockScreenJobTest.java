/*
 * Robolectric tests of the lock-screen player. Each test resets the screen-state singletons,
 * launches the app, usually turns the lock switch on from Settings, plays tracks stored in the
 * database, and sends ACTION_SCREEN_OFF. The activity in front after settling shows whether
 * LiteScreenLockActivity appeared. The switch must be turned on before the screen-off broadcast,
 * and playback must be running, for the lock screen to show. The static helpers tracks and
 * withText are also used by other tests, such as the equalizer test, to build playable tracks and
 * to find a view by its label.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.receiver.PhoneStateObservable;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver.LockScreenReceiver;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver.LockStateObservable;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver.ScreenUnlockReceiver;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** The lock-screen player, from the app's start: lock switch on, music playing, screen off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenJobTest {

    /**
     * A new launcher per test, created in setUp after the static state below has been cleared.
     */
    private AppLauncher launcher;

    @Before
    public void setUp() throws Exception {
        // The screen-state receivers are process singletons: a new one for this test's app.
        for (Class<?> type : new Class<?>[]{LockStateObservable.class, LockScreenReceiver.class,
                ScreenUnlockReceiver.class, PhoneStateObservable.class}) {
            // The field is set by reflection, so each listed class must have a static field named
            // exactly "instance".
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // A static flag, so without this reset a true value left by an earlier test in the same
        // process would carry over.
        LiteScreenLockActivity.isScreenLockShowing = false;
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        launcher = new AppLauncher();
        launcher.launch();
    }

    /**
     * Each title becomes one Music row with the path "/sdcard/Music/" plus title plus extension,
     * for example "/sdcard/Music/one.mp3". The list keeps the order of the titles.
     */
    public static List<Music> tracks(String extension, Music.MusicType type, String... titles) {
        List<Music> list = new ArrayList<>();
        for (String title : titles) {
            Music music = new Music();
            music.setTitle(title);
            music.setPath("/sdcard/Music/" + title + extension);
            music.setMusicType(type);
            // The insert happens before the track is returned, so the service can look the track
            // up in the database.
            DaoManager.getInstance().getDaoSession().getMusicDao().insert(music);
            // Registers a 180000 ms duration with no preparation delay for the path, so the shadow
            // MediaPlayer can prepare it; the lock screen's seek bar maximum of 180000 comes from
            // this.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
            list.add(music);
        }
        return list;
    }

    /** The view showing exactly this text (a user finds a menu row by its label). */
    public static View withText(View view, String text) {
        // contentEquals compares by characters, so styled or spanned text matches plain text with
        // the same characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity screenOff() {
        // Sent through the application, so every registered screen-state receiver gets it; after a
        // second of settling, the activity in front is returned.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        return launcher.settle(1000);
    }

    /**
     * A click toggles the lock switch, so each test calls this only once. The third test's first
     * check shows the switch starts off.
     */
    private void switchLockOn() {
        View settings = withText(launcher.current().getWindow().getDecorView(), "Settings");
        ((View) settings.getParent()).performClick();
        // The settings screen needs half a second to open before its sc_music_lock view can be
        // found.
        launcher.settle(500).findViewById(R.id.sc_music_lock).performClick();
        launcher.settle(200);
    }

    private String shownTitle(Activity lock) {
        return ((TextView) lock.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void screenOffWhilePlayingShowsTheLockPlayerWhichControlsPlaybackAndSwipesAway() {
        switchLockOn();
        PlayService service = launcher.playService;
        // The first track of the list starts playing.
        service.playList(tracks(".mp3", Music.MusicType.LOCAL_MP3, "one", "two"));
        launcher.settle(300);

        Activity lock = screenOff();
        assertTrue(lock instanceof LiteScreenLockActivity);
        assertEquals("one", shownTitle(lock));

        // The same iv_play button pauses and then resumes playback.
        lock.findViewById(R.id.iv_play).performClick();
        assertTrue(service.isPaused());
        lock.findViewById(R.id.iv_play).performClick();
        assertTrue(service.isPlaying());

        lock.findViewById(R.id.iv_next).performClick();
        // Changing track needs settling before the service and the lock screen both show the new
        // title.
        launcher.settle(300);
        assertEquals("two", service.getCurrentMusic().getTitle());
        assertEquals("two", shownTitle(lock));
        lock.findViewById(R.id.iv_prev).performClick();
        launcher.settle(300);
        assertEquals("one", service.getCurrentMusic().getTitle());

        SeekBar seekBar = lock.findViewById(R.id.seek_bar);
        assertEquals(180000, seekBar.getMax());
        // Replays a user's drag through the listener: start tracking, move the progress, stop
        // tracking. The seek to 90000 ms is expected on stop, and the position is checked to
        // within 1000 ms.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(90000);
        drag.onStopTrackingTouch(seekBar);
        launcher.settle(100);
        assertEquals(90000, service.getPosition(), 1000);
        // Buffering reports percent: half buffered is half the bar.
        ((LiteScreenLockActivity) lock).onBufferingUpdate(50);
        // With the 180000 ms maximum, 50 percent gives 90000.
        assertEquals(90000, seekBar.getSecondaryProgress());

        ViewPager pager = lock.findViewById(R.id.view_pager);
        pager.beginFakeDrag();
        // A leftward fake drag of 80 percent of the pager's width dismisses the lock screen. It
        // must finish and clear the showing flag while the music keeps playing.
        pager.fakeDragBy(-pager.getWidth() * 0.8f);
        assertTrue(lock.isFinishing());
        assertFalse(LiteScreenLockActivity.isScreenLockShowing);
        assertTrue(service.isPlaying());
    }

    @Test
    public void theLowPowerButtonAfterAScreenOffLockOpensTheLockInLowPowerMode() {
        switchLockOn();
        Activity main = launcher.current();
        launcher.playService.playList(tracks(".mp3", Music.MusicType.LOCAL_MP3, "five"));
        launcher.settle(300);
        Activity lock = screenOff();
        // A lock screen opened by the screen turning off has no low-power hint.
        assertEquals(View.GONE, lock.findViewById(R.id.low_power_hint).getVisibility());
        ViewPager pager = lock.findViewById(R.id.view_pager);
        pager.beginFakeDrag();
        // Swipes the first lock screen away before the video starts.
        pager.fakeDragBy(-pager.getWidth() * 0.8f);

        // a video plays: the player's low-power button opens the lock screen
        launcher.playService.playList(tracks(".mp4", Music.MusicType.LOCAL_MP4, "clip"));
        launcher.settle(300);
        // main was taken from launcher.current() right after switchLockOn, and the iv_low_power
        // button is looked up on that activity.
        main.findViewById(R.id.iv_low_power).performClick();
        Activity lowPower = launcher.settle(1000);
        // It must be a new lock activity, not the one dismissed above.
        assertTrue(lowPower instanceof LiteScreenLockActivity && lowPower != lock);
        // Opened from the low-power button, the lock screen shows its hint.
        assertEquals(View.VISIBLE, lowPower.findViewById(R.id.low_power_hint).getVisibility());
    }

    @Test
    public void noLockScreenWhenTheSwitchIsOffNothingPlaysOrACallIsActive() {
        PlayService service = launcher.playService;
        service.playList(tracks(".mp3", Music.MusicType.LOCAL_MP3, "three"));
        launcher.settle(300);
        // Music plays but the switch is still off, so no lock screen appears.
        assertFalse(screenOff() instanceof LiteScreenLockActivity);

        switchLockOn();
        // An off-hook call state must block the lock screen even though the switch is on and music
        // plays.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(screenOff() instanceof LiteScreenLockActivity);

        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // With the call idle again, pausing is the only remaining reason no lock screen appears.
        service.playPause();
        assertTrue(service.isPaused());
        assertFalse(screenOff() instanceof LiteScreenLockActivity);
    }

    @Test
    public void cameraButtonTurnsTheLockerOff() {
        switchLockOn();
        launcher.playService.playList(tracks(".mp3", Music.MusicType.LOCAL_MP3, "four"));
        launcher.settle(300);
        Activity lock = screenOff();
        assertNotNull(lock.findViewById(R.id.locker_camera));
        lock.findViewById(R.id.locker_camera).performClick();
        assertTrue(lock.isFinishing());
        // The default of true means the assertion passes only if false was actually written under
        // that key.
        assertFalse(PreferenceUtils.getBoolean("settings_safe_lock_key", true));
    }
}
