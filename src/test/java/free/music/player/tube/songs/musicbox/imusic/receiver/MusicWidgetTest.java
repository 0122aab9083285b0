/*
 * One Robolectric test of the home-screen widget. A LiteMusicWidgetProvider widget using
 * widget_music_layout is created before the app starts; then the app launches and two tracks play.
 * The widget's texts and its play-button drawable are read back after each step. A widget button
 * click only records a service start, so deliverStarts hands it to PlayService. getViewFor is
 * called again each time to read the widget's current views.
 */
package free.music.player.tube.songs.musicbox.imusic.receiver;

import static free.music.player.tube.songs.musicbox.imusic.notification.NotificationControlsTest.deliverStarts;
import static free.music.player.tube.songs.musicbox.imusic.notification.NotificationControlsTest.texts;
import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.idle;
import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** The user has put the player widget on the home screen and starts the app. */
@RunWith(RobolectricTestRunner.class)
public class MusicWidgetTest {

    @Test
    public void widgetShowsThePlayingTitleAndItsButtonsDriveThePlayer() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widget = home.createWidget(LiteMusicWidgetProvider.class, R.layout.widget_music_layout);
        // Before anything plays, the widget shows its idle text.
        assertTrue(texts(home.getViewFor(widget)).contains("No music playing"));
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        PlayService service = launcher.playService;
        service.playList(Arrays.asList(track("one", true), track("two", true)));
        idle();
        assertTrue(texts(home.getViewFor(widget)).contains("one"));
        // While music plays the button shows the pause drawable; after the pause it shows the play
        // drawable.
        assertEquals(R.drawable.ic_notification_pause_custom_selector_lite, icon(home.getViewFor(widget)));

        home.getViewFor(widget).findViewById(R.id.widget_next).performClick();
        deliverStarts(service);
        assertEquals("two", service.getCurrentMusic().getTitle());
        assertTrue(texts(home.getViewFor(widget)).contains("two"));

        home.getViewFor(widget).findViewById(R.id.widget_play).performClick();
        deliverStarts(service);
        assertTrue(service.isPaused());
        assertEquals(R.drawable.ic_notification_play_custom_selector_lite, icon(home.getViewFor(widget)));
    }

    private static int icon(View widget) {
        // The drawable's shadow reports which resource it was made from, so the test compares
        // resource ids, not images.
        return shadowOf(((ImageView) widget.findViewById(R.id.widget_play)).getDrawable()).getCreatedFromResId();
    }
}
