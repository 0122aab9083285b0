/*
 * Robolectric tests of the preference reads used at app start. They run on a plain Application, so
 * none of the app's own start-up code runs, and each test begins with empty preferences. Every
 * test writes raw keys through PreferenceUtils and checks what PreferenceUtils, PrefsHelper or
 * LiteModeChecker then report.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;

/**
 * The preference flags the app start reads: first launch, the download switch and version gating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartPreferencesTest {

    @Before
    public void setUp() {
        // Must run before any PreferenceUtils read or write in a test.
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstLaunchIsDoneOnlyAfterALaunchWasRecorded() {
        // On fresh preferences the first launch is not done and lite mode is on.
        assertFalse(PreferenceUtils.isFirstLaunchDone());
        assertTrue(LiteModeChecker.isLiteMode(RuntimeEnvironment.getApplication()));

        // Both steps are done before the checks, and both results flip after them.
        PreferenceUtils.recordLaunch();
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);

        assertTrue(PreferenceUtils.isFirstLaunchDone());
        assertFalse(LiteModeChecker.isLiteMode(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void downloadsFollowTheServerSwitchAndAreOffWhileUnset() {
        // An unset DOWN_ENABLE reads as downloads off.
        assertFalse(PrefsHelper.isDownloadEnabled());

        PreferenceUtils.put("DOWN_ENABLE", true);
        assertTrue(PrefsHelper.isDownloadEnabled());

        PreferenceUtils.put("DOWN_ENABLE", false);
        assertFalse(PrefsHelper.isDownloadEnabled());
    }

    @Test
    public void versionGatingComparesThisVersionWithTheStoredUpdateInfo() {
        Application context = RuntimeEnvironment.getApplication();
        // nothing stored: no update, nothing forced
        assertFalse(PrefsHelper.isVersionBelowLast(context));
        assertFalse(PrefsHelper.isAnyVersionForced());
        assertFalse(PrefsHelper.isVersionGated());

        // With 62 stored as latest and forced, neither check is true. With 63 as latest the
        // version counts as below it, so these checks only hold when this build's version is at
        // least 62 and below 63.
        PreferenceUtils.putInt("LATEST_VERSION", 62);
        PreferenceUtils.putInt("FORCE_VERSION", 62);
        assertFalse(PrefsHelper.isVersionBelowLast(context));
        assertFalse(PrefsHelper.isVersionGated());

        PreferenceUtils.putInt("LATEST_VERSION", 63);
        // A MILD_VERSION of 63 counts as a forced version but does not gate the app.
        PreferenceUtils.putInt("MILD_VERSION", 63);
        assertTrue(PrefsHelper.isVersionBelowLast(context));
        assertTrue(PrefsHelper.isAnyVersionForced());
        assertFalse(PrefsHelper.isVersionGated());

        // Only a FORCE_VERSION above this version turns the gate on.
        PreferenceUtils.putInt("FORCE_VERSION", 63);
        assertTrue(PrefsHelper.isVersionGated());
    }
}
