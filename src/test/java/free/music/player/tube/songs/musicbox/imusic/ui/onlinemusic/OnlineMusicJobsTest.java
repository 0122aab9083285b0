/*
 * Runs the online tab's jobs from a full app launch, through an OnlineDriver wrapping an
 * AppLauncher: it taps by shown text or id name, reads the texts on screen and settles the app
 * between steps. After the taps, each test checks what is on screen, the section adapter's data or
 * the rows the app's DAO session saved. Responses come from the server named by the
 * litemusic.server property, and StandInServer.failNext makes chosen requests fail. The nested
 * shadow classes make Google Play services present and give any account a token, for the YouTube
 * import test only.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.CustomizedMusicList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.OnlineSectionAdapter;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import standin.server.StandInServer;

/** The jobs of the online tab, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineMusicJobsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own driver and launch.
     */
    private final OnlineDriver app = new OnlineDriver();

    /**
     * Looks the session up on each call, so assertions read what the app stored in its current
     * database.
     */
    private static DaoSession db() {
        return DaoManager.getInstance().getDaoSession();
    }

    @Test
    public void newUserSkipsThePickerAndSeesTheServersSectionsInTheAppsOrder() throws Exception {
        app.newUser();
        // Skip, Save and the class names belong to the picker a new user sees first.
        assertTrue(app.texts().containsAll(asList("Skip", "Pop", "Rock", "Save")));

        app.text("Skip");

        // Save disappears once Skip closes the picker.
        assertFalse(app.texts().contains("Save"));
        assertTrue(app.texts().containsAll(asList("Hot Songs", "New Releases", "Daily Mix", "Made for you")));
        // Reads the adapter's data directly, so the order is checked even for sections that are
        // off screen.
        List<OnlineMusicBean.OnlineTypeData> shown = ((OnlineSectionAdapter) app.sections().getAdapter()).getData();
        List<String> sections = new ArrayList<>();
        for (OnlineMusicBean.OnlineTypeData type : shown) {
            sections.add(type.getTitle());
        }
        assertEquals(asList("Recommended", "Made for you", "Charts", "Artists", "Genres", "Mixed Choices"), sections);
        // the last genre moves into "Made for you", after the customized list
        assertEquals("Chill", shown.get(1).getContents().get(1).getTitle());
        // The section at index 4 is Genres in the order above; it keeps two entries once the last
        // genre has moved.
        assertEquals(2, shown.get(4).getContents().size());
        app.scroll(2000);
        assertTrue(app.texts().containsAll(asList("Genres", "Pop", "Rock")));
        // Skipping stores no customized list.
        assertTrue(db().getCustomizedMusicListDao().loadAll().isEmpty());
    }

    @Test
    public void thePickerStaysWhenItsClassesArriveAfterItShows() throws Exception {
        app.app.launch();
        // a slow network: the background work waits until the picker is on screen
        List<Runnable> held = AppLauncher.holdingBackgroundWork(() -> app.app.tap("splash_start_btn"));
        // The held tasks run off the main thread, as io work would, and join() waits for them
        // before the settle delivers their results.
        Thread io = new Thread(() -> held.forEach(Runnable::run));
        io.start();
        io.join();
        app.app.settle(3000);

        assertTrue(app.texts().containsAll(asList("Skip", "Pop", "Rock", "Save")));
    }

    @Test
    public void pickerSaveStoresTheTickedClassAndMadeForYouPlaysItsSongs() throws Exception {
        android.view.View save = app.newUser().app.current().findViewById(free.music.player.tube.songs.musicbox.imusic.R.id.customized_btn);
        // Save stays disabled until some class is ticked.
        assertFalse(save.isEnabled());
        app.idIn("Rock", "content_checked_tv");
        assertTrue(save.isEnabled());
        app.id("customized_btn").settle(8000);

        assertFalse(app.texts().contains("Save"));
        List<CustomizedMusicList> saved = db().getCustomizedMusicListDao().loadAll();
        // Exactly one row is stored, for the one ticked class.
        assertEquals(1, saved.size());
        assertEquals(Long.valueOf(2), saved.get(0).getClassId());

        app.text("Customize your music");
        assertTrue(app.texts().containsAll(asList("Localhost Love", "Port Zero", "Echo Reply", "Keep Alive")));
        // The list shows only the chosen class's songs, so a song from another class is absent.
        assertFalse(app.texts().contains("Golden Hour"));
    }

    @Test
    public void playlistListsItsTracksAndPlaysTheTappedOne() throws Exception {
        app.later().text("Hot Songs");

        assertTrue(app.texts().containsAll(asList("6 songs", "Golden Hour", "City Lights", "Localhost Love",
                "Harbor Lights", "Dancing in the Rain", "Midnight Drive")));
        app.text("Localhost Love");

        // The service's title joins artist and song title with " - ".
        assertEquals("The Loopbacks - Localhost Love", app.app.playService.getCurrentMusic().getTitle());
        // Either state passes, since preparing the stream may not have finished when the check
        // runs.
        assertTrue(app.app.playService.isPlaying() || app.app.playService.isPreparing());

        // each song's blurred cover fades in over the last one, not over all the earlier fades
        for (int i = 0; i < 3; i++) {
            // Each next() is given 3000 ms to settle, so each song's cover change runs before the
            // next skip.
            app.app.playService.next();
            app.settle(3000);
        }
        android.graphics.drawable.Drawable background = app.app.current().findViewById(
                free.music.player.tube.songs.musicbox.imusic.R.id.full_player).getBackground();
        assertTrue(background instanceof android.graphics.drawable.TransitionDrawable);
        // The current layer 0 is a plain drawable, so each new transition takes only the last
        // cover as its start.
        assertFalse(((android.graphics.drawable.TransitionDrawable) background).getDrawable(0)
                instanceof android.graphics.drawable.TransitionDrawable);
    }

    /** (The catalogue itself is kept by the app's HTTP cache for a day, so a playlist's videos fail here.) */
    @Test
    public void serverErrorShowsReloadAndReloadLoadsThePlaylist() throws Exception {
        app.later();
        // Only the next request to the videos endpoint fails, so the first load shows Reload and
        // the retry succeeds.
        StandInServer.failNext(System.getProperty("litemusic.server"), "/youtube/v3/videos", 1);
        app.text("Daily Mix");
        assertTrue(app.texts().contains("Reload"));
        assertFalse(app.texts().contains("Northern Sky"));

        // The reload button runs the request again, this time against a working server.
        app.id("reload_button");

        assertFalse(app.texts().contains("Reload"));
        assertTrue(app.texts().containsAll(asList("5 songs", "Northern Sky", "Slow Tide")));
    }

    @Test
    public void favouritePlaylistShowsInTheMusicStoreTabUntilUnfavourited() throws Exception {
        // Each step returns the driver, so one chain favourites Hot Songs, goes back and opens the
        // Music store tab.
        app.later().text("Hot Songs").id("add_favorite").back().text("Music store");
        assertTrue(app.texts().containsAll(asList("Collected playlists (1)", "Hot Songs", "6 songs")));
        assertEquals("Hot Songs", db().getOnlinePlayListDao().loadAll().get(0).getPlayListName());

        // Taking the favourite off asks for confirmation, answered with OK in the dialog, and
        // removes the stored row.
        app.text("Online").text("Hot Songs").id("add_favorite").dialogText("OK").back().text("Music store");
        assertFalse(app.texts().contains("Collected playlists (1)"));
        assertTrue(db().getOnlinePlayListDao().loadAll().isEmpty());
    }

    @Test
    public void genresSeeMoreListsTheGenresAndOpensOne() throws Exception {
        app.later().scroll(2000).text("More");
        assertTrue(app.texts().containsAll(asList("Genres", "Pop", "Rock")));

        app.text("Pop");
        assertTrue(app.texts().containsAll(asList("4 songs", "Golden Hour", "Sunflower", "City Lights", "Summer Rain")));
    }

    @Test
    public void chartWithTwoPlaylistsListsBothAndItsPlayButtonPlaysAndPauses() throws Exception {
        // Scrolling 1000 brings the Charts section into view before its row is tapped.
        app.later().scroll(1000).text("Charts").text("Top Charts");
        assertTrue(app.texts().containsAll(asList("Hot Songs", "1.Localhost Love", "New Releases", "1.Keep Alive", "3.Summer Rain")));

        app.idIn("New Releases", "play_button");
        assertEquals("The Loopbacks - Keep Alive", app.app.playService.getCurrentMusic().getTitle());
        assertTrue(app.app.playService.isPlaying() || app.app.playService.isPreparing());

        app.idIn("New Releases", "play_button");
        // A second tap on the same play button pauses the playlist it started.
        assertFalse(app.app.playService.isPlaying() || app.app.playService.isPreparing());
    }

    @Test
    public void aChartRowWithoutPlaylistDataOpensItsSecondLevelList() throws Exception {
        app.later().scroll(1000);
        for (OnlineMusicBean.OnlineTypeData type : ((OnlineSectionAdapter) app.sections().getAdapter()).getData()) {
            if (type.getTitle().equals("Charts")) {
                // a row the server sent without "plist": Gson leaves the field null
                type.getContents().get(0).setPlayListData(null);
            }
        }
        app.text("Charts").text("Top Charts");

        // describe() names the showing activity, so this asserts which screen opened.
        assertTrue(app.app.describe().contains("LiteOnlineSecondListActivity"));
    }

    @Test
    public void artistsOfDeviceSongsGetTheirPictureFromLastFm() throws Exception {
        OnlineDriver.deviceTrack("City Lights", "Nova Lane", 10L);
        OnlineDriver.deviceTrack("Demo", "Nobody Known", 11L);
        // Granted before the scan so the app can read the device's audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The scan runs, its result is dismissed with tv_cancel, and the Artists tab lists the
        // artists of the scanned songs.
        app.later().text("Music store").id("play_list_local").id("scan_audio_btn").settle(5000).id("tv_cancel").text("Artists");

        assertTrue(app.texts().containsAll(asList("Nova Lane", "Nobody Known")));
        for (Artist artist : db().getArtistDao().loadAll()) {
            if (artist.getArtist().equals("Nova Lane")) {
                // Only an artist the server knows gets a picture URL built on its address; the
                // unknown artist keeps a null avatar path.
                assertEquals(System.getProperty("litemusic.server") + "/img/lastfm-nova-lane-large.png", artist.getAvatarPath());
            } else {
                assertNull(artist.getAvatarPath());
            }
        }
    }

    /** The device has Google Play services ... */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            // 0 is ConnectionResult.SUCCESS, the answer that Google Play services are available.
            return 0;
        }
    }

    /** ... and signs its Google account in. */
    @Implements(GoogleAuthUtil.class)
    public static class SignedIn {
        @Implementation
        public static String getToken(Context context, String account, String scope) {
            // The token comes from the account name, with no network call.
            return "token-of-" + account;
        }
    }

    @Test
    @Config(shadows = {PlayServicesPresent.class, SignedIn.class})
    public void youTubeImportSavesTheChosenAccountsPlaylistsAndOpensTheFirst() throws Exception {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ann@example.com", "com.google"));
        // The account exists and the app may list accounts, so the import can offer it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        app.later().text("Music store").text("Import my YouTube playlists");

        // The app starts the account chooser for a result; the test answers it as if the user
        // picked the added account.
        ShadowActivity.IntentForResult chooser = shadowOf(app.app.current()).getNextStartedActivityForResult();
        shadowOf(app.app.current()).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        app.settle(3000);
        // The dialog lists the chosen account's playlists with a Select all entry.
        assertTrue(app.dialogTexts().containsAll(asList("Select all", "Chill Evening", "Road Trip Mix")));

        app.dialogText("Select all").dialogText("OK");

        List<String> imported = new ArrayList<>();
        for (OnlinePlayList playList : db().getOnlinePlayListDao().loadAll()) {
            assertEquals(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT, playList.getPlayListType());
            imported.add(playList.getPlayListName());
        }
        // Both playlists are saved as imports, in the order listed.
        assertEquals(asList("Chill Evening", "Road Trip Mix"), imported);
        // After the import the first playlist opens with its tracks.
        assertTrue(app.texts().containsAll(asList("Chill Evening", "5 songs", "Slow Tide", "Northern Sky")));
    }
}
