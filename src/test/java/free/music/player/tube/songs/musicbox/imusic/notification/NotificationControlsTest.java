/*
 * Robolectric tests that start the app as a returning user, play two local tracks on the running
 * PlayService and then press buttons in the expanded playback notification. After each press they
 * check the service's current track and state. tap inflates the big content view of the
 * notification posted under id 1 and clicks one of its buttons. It then drains the main looper and
 * passes every recorded start of PlayService to onStartCommand, because under Robolectric a
 * started service is only recorded, not run. deliverStarts and texts are public and static so that
 * MusicWidgetTest can use them too.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.idle;
import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** A returning user plays two songs and drives them from the playback notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationControlsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayService service;

    @Before
    public void playTwoSongs() throws Exception {
        // Setting the first-start flag to false makes the launch follow the returning user's path
        // the class describes.
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        service = launcher.playService;
        // Both tracks are created with exists true, so the shadow player has media for them; after
        // idle, "one" is current.
        service.playList(Arrays.asList(track("one", true), track("two", true)));
        idle();
    }

    /** Android's part: each start of the running PlayService reaches its onStartCommand. */
    public static void deliverStarts(PlayService service) {
        Intent intent;
        // getNextStartedService removes each recorded start as it returns it, so the loop ends
        // once all are used up. Starts meant for other services are dropped, not put back.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PlayService.class.getName().equals(intent.getComponent().getClassName())) {
                // Each start is delivered with flags 0 and startId 1, and idle runs whatever
                // onStartCommand posted before the next intent is taken.
                service.onStartCommand(intent, 0, 1);
                idle();
            }
        }
    }

    /**
     * Walks the tree depth-first and collects this view's text before its children's, in child
     * order. A view that is neither a TextView nor a ViewGroup gives an empty list; a FrameLayout
     * holding TextViews "one" and "artist" gives ["one", "artist"].
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private Notification shown() {
        // Returns null once the notification with id 1 has been cancelled, which the close test
        // relies on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    /** The expanded notification as the shade shows it; a tap on a button goes out as a user's. */
    private View tap(int button) {
        // RemoteViews.apply builds a new view tree on every call, so the click goes through the
        // PendingIntent set on that tree.
        View big = shown().bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(button).performClick();
        idle();
        // Under Robolectric the click's PendingIntent only records a service start; deliverStarts
        // is what makes PlayService act on it.
        deliverStarts(service);
        // The notification is read and inflated again after delivery, so the returned view shows
        // the state after the press.
        return shown().bigContentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void nextButtonMovesPlayServiceToTheNextTrack() {
        View big = tap(R.id.play_notify_next);
        assertEquals("two", service.getCurrentMusic().getTitle());
        assertTrue(service.isPlaying());
        assertTrue(texts(big).contains("two"));
    }

    @Test
    public void playPausePreviousAndCloseReachThePlayer() {
        // The steps depend on their order: next makes "two" current, play pauses and then resumes,
        // and pre goes back to "one".
        tap(R.id.play_notify_next);
        tap(R.id.play_notify_play);
        assertTrue(service.isPaused());
        tap(R.id.play_notify_play);
        assertTrue(service.isPlaying());
        tap(R.id.play_notify_pre);
        assertEquals("one", service.getCurrentMusic().getTitle());

        // Close is clicked without deliverStarts; the test expects the player stopped and the
        // notification gone after only the idle that follows.
        shown().bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.play_notify_close).performClick();
        idle();
        assertFalse(service.isPlaying());
        assertNull(shown());
    }
}
