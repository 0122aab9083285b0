package free.music.player.tube.songs.musicbox.imusic.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.StandInServer;

import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.event.LoadState;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.splash.LiteSplashActivity;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/**
 * The app started from its launcher as the start command does: the splash of a first and of a
 * later start, the main screen it leads to, and the storage permission asked for there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void pointTheAppAtTheStandInServer() {
        // Skipped when StandInServerListener has already set the address. A server started here is
        // never stopped and lives as long as the JVM.
        if (System.getProperty("litemusic.server") == null) {
            System.setProperty("litemusic.server", StandInServer.start().url());
        }
    }

    @Test
    public void laterStartOpensMainScreenWithTabsAndDrawerAfterTheTimer() throws Exception {
        // Set before launch, so the splash takes its later-start path; launch's 6 s of app time is
        // enough to return the main screen.
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();

        Activity main = launcher.launch();

        assertTrue(main instanceof LiteMainActivity);
        List<String> texts = AppLauncher.shownTexts(main.getWindow().getDecorView());
        // texts.toString() is the failure message, so a failed check prints every text found.
        assertTrue(texts.toString(), texts.contains("Online") && texts.contains("Music store"));
        assertFalse(texts.contains("Settings"));
        // Downloads are off until the server switches them on (ShieldManager stores the switch,
        // then posts a LoadState).
        assertFalse(main.findViewById(R.id.download_fab).isShown());
        // Acts in place of the server's switch: store the flag, then post the event the main
        // screen reacts to. idle() delivers the event on the main looper.
        PreferenceUtils.putBoolean("DOWN_ENABLE", true);
        EventBusHelper.getInstance().post(new LoadState());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.download_fab).isShown());

        // Matched by content description or text, since no id is named "Open menu".
        launcher.tap("Open menu");
        texts = AppLauncher.shownTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Music I like", "Equalizer", "Settings", "Feedback", "About us")));
        // The row opens the picker of the music the user likes.
        launcher.tap("Music I like");
        assertTrue(AppLauncher.shownTexts(main.getWindow().getDecorView()).contains("Rock"));
    }

    @Test
    public void drawerOffersTheFamilyAppsWhileTheServerSwitchesThemOn() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();
        Activity main = launcher.launch();

        launcher.tap("Open menu");
        launcher.tap("Recommended apps");
        assertTrue(AppLauncher.shownTexts(main.getWindow().getDecorView()).contains("Stand-in Radio"));
    }

    @Test
    public void firstStartShowsTheFirstStartPageAndStartOpensMainScreen() throws Exception {
        // PREFS_KEY_FIRST_START is left unset, so the app sees a first start.
        AppLauncher launcher = new AppLauncher();

        Activity splash = launcher.launch();

        // No timer on the first start: the page waits for Start.
        assertTrue(splash instanceof LiteSplashActivity);
        List<String> texts = AppLauncher.shownTexts(splash.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Start") && texts.contains("Privacy policy"));

        // tap returns the activity settle switched to. settle has already destroyed the splash's
        // controller, because the splash was finishing.
        Activity main = launcher.tap("splash_start_btn");
        assertTrue(main instanceof LiteMainActivity);
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceUtils.getBoolean("PREFS_KEY_FIRST_START", true));
        // The first-use customized page has been laid over it (there is a network).
        assertFalse(PreferenceUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true));
    }

    @Test
    public void deniedStoragePermissionAsksAgainOrSendsToTheAppSettings() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        // The main screen asks for storage on launch. No tap follows, so the request stays
        // recorded and unanswered.
        Activity main = new AppLauncher().launch();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Denied once (Android offers a rationale): the dialog's OK asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        confirmLatestDialog();
        // A new request object shows that the app asked again.
        assertNotSame(request, shadow.getLastRequestedPermission());

        // Denied for good: the dialog's OK opens the app's settings page instead.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // Re-read, so this denial answers the request made by the first OK.
        request = shadow.getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        confirmLatestDialog();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The same object means no further request was made.
        assertTrue(request == shadow.getLastRequestedPermission());
    }

    @Test
    public void forceUpdateDialogClosesTheAppOnlyBelowTheForcedVersion() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        // the app stores the server's versions once a process (at its start); a later answer then
        // names 63 the mild version
        new AppLauncher().launch().finish();
        // Waits up to 5 s of real time (50 × 100 ms) for the app's background thread to store the
        // server's versions, so that answer has arrived before the test writes its own versions.
        for (int i = 0; i < 50 && PreferenceUtils.getInt("LATEST_VERSION", 0) == 0; i++) {
            Thread.sleep(100);
        }
        PreferenceUtils.putInt("MILD_VERSION", 63);
        // Clears the recorded dialogs, so getLatestDialog returns only a dialog from the next
        // launch.
        ShadowDialog.reset();
        Activity main = new AppLauncher().launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.shownTexts(dialog.getWindow().getDecorView()).contains(
                main.getString(R.string.force_updata_text_lite)));
        dialog.dismiss();
        // Runs whatever the dismissal posted before checking whether the activity finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        // With the forced version also 63, dismissing the same dialog finishes the activity.
        PreferenceUtils.putInt("FORCE_VERSION", 63);
        ShadowDialog.reset();
        main = new AppLauncher().launch();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnTheMainScreenRecommendsStayingOnceADayThenQuits() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        Activity main = new AppLauncher().launch();
        // The first back press shows the quit dialog instead of finishing.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.shownTexts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.quit_lite)));
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(main.isFinishing());
        // After the quit was confirmed, a fresh launch's back press finishes at once, without a
        // dialog.
        main = new AppLauncher().launch();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Checks that the latest dialog is the storage-permission one, presses its OK, and clears the
     * dialog record so the next call sees only a newer dialog.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_dialog_storage_content_lite),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        ShadowDialog.reset();
    }
}
