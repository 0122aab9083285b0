/*
 * Runs the app from launch with both player ad rates set to 1 and no ad available. It starts a
 * local song, opens the full player from the mini player and closes it again. It checks that the
 * banner slot stays hidden and empty and that playback carries on without a break on the same
 * track.
 */
package free.music.player.tube.songs.musicbox.imusic.ads;

import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.idle;
import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** Every ad slot of the player is switched on by the server's rates, and no ad is to be had. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    @Test
    public void playerSheetWithItsAdSlotsOnOpensAndClosesWithNoAdAndKeepsPlaying() throws Exception {
        // Set before launch, as every launch-driven test here does.
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("DOWN_ENABLE", true);
        PreferenceUtils.put("play_banner_times_rate", 1f);
        PreferenceUtils.put("play_inner_times_rate", 1f);
        // Granted up front so that launching and opening the local list never stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        track("one", true);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        launcher.tap("play_list_local");
        // rows returns only a list that is shown, so lists on pages below the current one are not
        // picked.
        rows(launcher.current().getWindow().getDecorView()).getChildAt(1).performClick();
        idle();
        assertTrue(launcher.playService.isPlaying());

        // The fragment held in R.id.banner carries both the mini and the full player views.
        View sheet = ((FragmentActivity) launcher.current()).getSupportFragmentManager().findFragmentById(R.id.banner).getView();
        sheet.findViewById(R.id.mini_player).findViewById(R.id.banner_background).performClick();
        // Gives the opening animation time to finish, so the full player's alpha is checked only
        // once it has reached 1.
        launcher.settle(1000);
        View full = sheet.findViewById(R.id.full_player);
        assertEquals(1f, full.getAlpha(), 0f);
        ViewGroup banner = full.findViewById(R.id.ad_container);
        // No ad was delivered, so the slot is neither shown nor filled.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        full.findViewById(R.id.iv_back).performClick();
        launcher.settle(1000);
        assertEquals(0f, full.getAlpha(), 0f);
        assertTrue(launcher.playService.isPlaying());
        assertEquals("one", launcher.playService.getCurrentMusic().getTitle());
    }

    /**
     * A pre-order depth-first search that returns the first shown RecyclerView, or null if there
     * is none. The loop condition also checks that the view is a ViewGroup, so leaf views simply
     * return null.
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
}
