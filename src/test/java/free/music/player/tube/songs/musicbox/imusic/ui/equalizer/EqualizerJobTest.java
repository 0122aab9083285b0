/*
 * Robolectric tests that start the app through AppLauncher, open the equalizer from the drawer row
 * labelled "Equalizer", and work its widgets with clicks and synthetic taps. Each assertion then
 * reads the PlayService's effect objects directly. Several tests also build a second PlayService
 * with Robolectric and read its effects, so what the screen changed must be stored where a newly
 * created service picks it up. Every test has to call openEqualizer first, because that call fills
 * the launcher and service fields the assertions read.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.LockScreenJobTest;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** The equalizer, opened from the main screen's drawer, driving the player's audio effects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EqualizerJobTest {

    /**
     * Set by openEqualizer; each test gets a new launcher, so nothing carries over between tests.
     */
    private AppLauncher launcher;
    /**
     * The running service of this launch, whose equalizer, bassBoost, virtualizer and presetReverb
     * the tests inspect.
     */
    private PlayService service;

    /**
     * Returns the equalizer activity. When recordAudio is true the permission is granted before
     * launch, so it is already held when the main screen and service come up.
     */
    private Activity openEqualizer(boolean recordAudio) throws Exception {
        if (recordAudio) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // The same flag OnlineDriver.later clears before it launches straight into the main
        // screen.
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        launcher = new AppLauncher();
        Activity main = launcher.launch();
        service = launcher.playService;
        ((View) LockScreenJobTest.withText(main.getWindow().getDecorView(), "Equalizer").getParent()).performClick();
        // After half a second of settling, the current activity is the equalizer screen.
        return launcher.settle(500);
    }

    /** A finger put down and lifted at (x, y) of the view. */
    private static void touch(View view, float x, float y) {
        // Both events share the down time; the up is stamped 50 ms later. With no MOVE events
        // between them, the widget sees a single tap at (x, y) in its own coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aBandRaisedToTheTopReachesTheEqualizerAndSurvivesARestart() throws Exception {
        Activity screen = openEqualizer(true);
        // With RECORD_AUDIO granted, the equalizer is already on when the screen opens.
        assertTrue(service.equalizer.getEnabled());
        View band = screen.findViewById(R.id.seekBar1);
        // The y value equal to the top padding is the upper end of the band's track, which the
        // test expects to map to the band's highest level.
        touch(band, band.getWidth() / 2f, band.getPaddingTop());
        // The shadowed effect reports no level range, so the screen's own +-15 dB applies.
        assertEquals(1500, service.equalizer.getBandLevel((short) 0));

        // The new service is only created, never started, so the band levels asserted below must
        // be restored during creation.
        PlayService restarted = Robolectric.buildService(PlayService.class).create().get();
        assertEquals(1500, restarted.equalizer.getBandLevel((short) 0));
        // Band 1 was never touched, so it keeps level 0; this shows only the raised band was
        // stored.
        assertEquals(0, restarted.equalizer.getBandLevel((short) 1));
        assertTrue(restarted.equalizer.getEnabled());
    }

    @Test
    public void theLastPresetPickedComesBackOnTheNextStart() throws Exception {
        Activity screen = openEqualizer(true);
        TabLayout tabs = screen.findViewById(R.id.equalizer_type_tablayout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        // Assumes tab positions line up with preset indices, so the last tab selects the last
        // preset.
        short last = (short) (service.equalizer.getNumberOfPresets() - 1);
        assertEquals(last, service.equalizer.getCurrentPreset());

        PlayService restarted = Robolectric.buildService(PlayService.class).create().get();
        assertEquals(last, restarted.equalizer.getCurrentPreset());
    }

    @Test
    public void knobsReverbVolumeAndTheSwitchDriveTheEffects() throws Exception {
        Activity screen = openEqualizer(true);
        View bass = screen.findViewById(R.id.stress_bar);
        // A tap at the bottom centre of the bass knob is expected to give a strength of 500.
        touch(bass, bass.getWidth() / 2f, bass.getHeight());
        assertEquals(500, service.bassBoost.getRoundedStrength());
        // Despite its id, this bar is checked against the virtualizer's strength, not the
        // reverb's.
        View virtualizer = screen.findViewById(R.id.reverbpreset_bar);
        touch(virtualizer, 0, virtualizer.getHeight() / 2f);
        assertEquals(750, service.virtualizer.getRoundedStrength());

        screen.findViewById(R.id.rb_large_room).performClick();
        assertEquals(PresetReverb.PRESET_LARGEROOM, service.presetReverb.getPreset());
        // The reverb choices act as one radio group, so picking Large Room clears the "shut down"
        // choice.
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_shut_down)).isChecked());

        View volume = screen.findViewById(R.id.volume_seekbar);
        // A tap at the right end of the volume bar must set the music stream to its maximum, read
        // back from AudioManager.
        touch(volume, volume.getWidth(), volume.getHeight() / 2f);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The single on/off switch disables both the equalizer and the bass boost, and shows the
        // disable_mock overlay over the controls.
        screen.findViewById(R.id.equalizer_on_off).performClick();
        assertFalse(service.equalizer.getEnabled());
        assertFalse(service.bassBoost.getEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.disable_mock).getVisibility());

        // A new service must come up with the equalizer still off and the reverb preset chosen
        // above.
        PlayService restarted = Robolectric.buildService(PlayService.class).create().get();
        assertFalse(restarted.equalizer.getEnabled());
        assertEquals(PresetReverb.PRESET_LARGEROOM, restarted.presetReverb.getPreset());
    }

    @Test
    public void withoutRecordAudioTheEffectsStayOffAndTheSwitchAsksForIt() throws Exception {
        // Without RECORD_AUDIO the effects start off, and the switch asks for the permission
        // instead of turning them on.
        Activity screen = openEqualizer(false);
        assertFalse(service.equalizer.getEnabled());
        screen.findViewById(R.id.equalizer_on_off).performClick();
        // Only the first entry of the most recent permission request is checked.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
