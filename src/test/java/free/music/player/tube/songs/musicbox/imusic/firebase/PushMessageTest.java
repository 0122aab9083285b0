/*
 * Drives push handling two ways. In the first, a message goes straight into the app's messaging
 * service while the app runs, which posts a notification or opens a dialog, and the test fires the
 * notification's tap. In the second, a launch intent carrying the message data simulates a tap on
 * a push the system showed while the app was in the background. Both paths are checked by the
 * screen or store link that results. Every test that uses push must call start first, because push
 * and the checks that follow use launcher.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase;

import static free.music.player.tube.songs.musicbox.imusic.notification.NotificationControlsTest.texts;
import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.play.activity.LiteBannerActivity;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.ui.splash.LiteSplashActivity;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

/** Push messages on the app's topics, delivered the way Firebase delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and used by push for settling.
     */
    private AppLauncher launcher;

    private void start() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        launcher = new AppLauncher();
        launcher.launch();
    }

    /**
     * An immutable map with one entry, which is all the data a single push here carries.
     */
    private static Map<String, String> data(String key, String value) {
        return Collections.singletonMap(key, value);
    }

    /** In the app: Firebase hands the message to the app's messaging service. */
    private Notification push(String topic, Map<String, String> data) {
        // The sender is given as "/topics/" plus the topic, the same form the subscription test
        // expects the app to subscribe to.
        Robolectric.buildService(MyLiteFirebaseMessagingService.class).create().get()
                .deliver(new RemoteMessage("/topics/" + topic, data, new RemoteMessage.Notification("Tonight", "Listen now")));
        launcher.settle(2000);
        // Returns the notification posted under id 2, or null if none was posted. The update and
        // rate tests rely on that null.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
    }

    /** App in the background: the system shows the push, and its tap starts the launcher with the data. */
    private Intent tapInShade(String topic, String key, String value) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an activity.
        return new Intent(app, LiteSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("from", "/topics/" + topic).putExtra(key, value);
    }

    @Test
    public void songPushOpensTheMainScreenPlayingIt() throws Exception {
        start();
        Notification shown = push("sound-US-false", data("videoid", "NovaLane002"));
        // Applying the RemoteViews into a throwaway FrameLayout inflates the notification's own
        // layout, so its texts can be read.
        assertEquals(Arrays.asList("Tonight", "Listen now"), texts(shown.contentView.apply(app, new FrameLayout(app))));
        // Fires the notification's PendingIntent as a tap on it would.
        shown.contentIntent.send();
        Activity screen = launcher.settle(4000);
        assertTrue(screen instanceof LiteMainActivity);
        assertEquals("Nova Lane - Midnight Drive", launcher.playService.getCurrentMusic().getTitle());
        // the YouTube player's page, which has no network here, stays loading it
        assertTrue(launcher.playService.isPreparing() || launcher.playService.isPlaying());
    }

    @Test
    public void playlistPushFoundInAOneCategoryCacheOpensWithItsAdSlotEmpty() throws Exception {
        start();
        // Keeps one cached category, the third, as a single-element list, so the playlist must be
        // found within that one category.
        PreferenceUtils.saveOnlineTypes(PreferenceUtils.getCachedOnlineTypes().subList(2, 3));
        push("playlist-US-false", data("playlistid", "101")).contentIntent.send();
        Activity screen = launcher.settle(4000);
        assertTrue(screen instanceof LiteBannerActivity);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(texts(list).containsAll(Arrays.asList("City Lights", "Midnight Drive", "Paper Moon", "Summer Rain")));
        // Five items for four songs: one of the rows is the ad slot, and the row at child index 3
        // holds its container, which stays empty.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(0, ((ViewGroup) list.getChildAt(3).findViewById(R.id.ads_container)).getChildCount());
    }

    @Test
    public void updatePushShowsTheUpdatePromptInTheApp() throws Exception {
        start();
        // An update push while the app is open posts no notification and shows a dialog instead.
        assertNull(push("updata-true", data("versioncode", "99")));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("New version"));
    }

    @Test
    public void ratePushShowsTheRateDialogInTheAppOnceTheServerSwitchesItOn() throws Exception {
        start();
        assertNull(push("rate-US-false", data("title", "Rate us")));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rate 5 stars"));
    }

    @Test
    public void playlistPushTappedInTheShadeOpensThePlaylist() throws Exception {
        start();
        app.startActivity(tapInShade("playlist-US-false", "playlistid", "102"));
        Activity screen = launcher.settle(5000);
        assertTrue(screen instanceof LiteBannerActivity);
        assertTrue(texts(screen.findViewById(R.id.recycler_view)).contains("Localhost Love"));
    }

    /** The store opens for a newer version only, and for rating only until the user has rated. */
    @Test
    public void updateAndRatePushesFromTheShadeOpenTheStoreOnlyWhenDue() {
        // Installs an activity that accepts https VIEW intents, so a store link resolves to
        // something.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // The installed version is the threshold: installed + 1 counts as newer, and an equal
        // version does not.
        int installed = SystemUtils.getVersionCode(app);

        assertTrue(storeOpened(tapInShade("updata-true", "versioncode", String.valueOf(installed + 1))));
        assertTrue(!storeOpened(tapInShade("updata-true", "versioncode", String.valueOf(installed))));
        assertTrue(storeOpened(tapInShade("rate-US-false", "title", "Rate us")));
        // Once the user is marked as having rated, the rate push must no longer open the store.
        PreferenceUtils.putBoolean("already_score", true);
        assertTrue(!storeOpened(tapInShade("rate-US-false", "title", "Rate us")));
    }

    private boolean storeOpened(Intent tap) {
        // setup runs the splash activity through create, start and resume with the tap's intent.
        Robolectric.buildActivity(LiteSplashActivity.class, tap).setup();
        idle();
        Intent next;
        // Drains the recorded activity starts and returns at the first one whose data host is the
        // store. Starts of other activities are consumed and dropped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getData() != null && "play.google.com".equals(next.getData().getHost())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startSubscribesTheTopicsOfTheServersCountry() throws Exception {
        start();
        // the topics are set two seconds after the country code arrives
        for (int i = 0; i < 100 && FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        // The message prints the subscribed topics if the check fails.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().toString(), FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList(
                "sound-US-false", "playlist-US-false", "rate-US-false", "updata-true")));
    }
}
