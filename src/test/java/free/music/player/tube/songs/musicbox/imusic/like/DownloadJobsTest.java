/*
 * Runs the app's download feature end to end under Robolectric against a local HTTP server that
 * serves byte arrays from the files map. setUp starts the server, writes the install preferences,
 * reports Wi-Fi and launches the app, then checks that download is switched on. Each test then
 * starts downloads through LikeManager or by taps and checks files on disk, database state, shown
 * texts and the play service. run and waitFor let real time pass for the download threads while
 * advancing the paused main looper. The gate latch can hold every server answer, so a download
 * stays in flight while the test taps. LikeManager is one per process, so tearDown empties its
 * queue, while the map, request list and gate are fresh for each test instance.
 */
package free.music.player.tube.songs.musicbox.imusic.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.file.downloader.FileDownloadStatus;
import com.free.music.lite.business.settings.AppSettings;
import com.free.music.lite.business.video.VideoResolution2;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeMusicStore;
import free.music.player.tube.songs.musicbox.imusic.like.repository.LikeRepository;
import free.music.player.tube.songs.musicbox.imusic.service.PreloadService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** The download jobs as a user runs them, from the app's start, against a loopback file server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadJobsTest {

    /**
     * Keys are request paths such as "/One.mp3". A concurrent map is used because the server's
     * handler threads read it while the test thread fills it. A path with no entry is answered
     * with 404.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Holds every request path in arrival order and is written from the server's threads.
     * theQueueDownloadsInTheOrderTheSongsWereAdded compares the whole list, so one extra or
     * repeated request fails that test.
     */
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private HttpServer server;
    /** While closed, the server holds its answers back. */
    private volatile java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(0);
    /**
     * Created fresh in setUp for each test. It launches the app, settles it, taps by id and gives
     * the current activity and its playService.
     */
    private AppLauncher launcher;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which track reads back through
        // getAddress().getPort(). A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            // The path is recorded and its body is looked up before the gate wait. A file put into
            // the map after the request arrived is therefore not served to that request.
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = files.get(exchange.getRequestURI().getPath());
            try {
                // The initial latch has a count of zero, so this returns at once. A test that
                // swaps in a latch of one holds every answer until it calls countDown.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 tells HttpServer there is no body, which is the 404 case. A 200
            // announces the exact byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // files over 64 kB come slowly, 4 kB each 40 ms
            for (int at = 0; body != null && at < body.length; at += 4096) {
                exchange.getResponseBody().write(body, at, Math.min(4096, body.length - at));
                // For example, the 400000-byte Slow file goes out in 98 chunks with about 3.9 s of
                // sleeps. A 50000-byte file, being under 65536, arrives without any pause.
                if (body.length > 65536) {
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        // An interrupt drops the remaining chunks; the exchange is still closed
                        // below.
                        break;
                    }
                }
            }
            exchange.close();
        });
        server.start();
        // an install from a Facebook ad, as attribution stores it: the stand-in server's shield
        // and like switch then turn downloads on (ShieldManager, run by PreloadService)
        PreferenceUtils.setOrganicInstall(false);
        PreferenceUtils.put("CHANNEL", "Facebook Ads");
        PreferenceUtils.put("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.recordLaunch();
        // Launching on Wi-Fi lets downloads run without the mobile-data question that
        // onMobileData... shows.
        network(ConnectivityManager.TYPE_WIFI);
        launcher = new AppLauncher();
        launcher.launch();
        // Gives start-up work, including the preload service, time to finish before the switch is
        // checked.
        launcher.settle(3000);
        assertTrue(PrefsHelper.isDownloadEnabled());
    }

    @After
    public void tearDown() {
        // the manager is one per process: the next test starts with an empty queue
        LikeManager.getInstance().stopAll(false);
        // toArray copies the pending list, so removeTask can shrink it while the loop goes on.
        for (Object song : LikeManager.getInstance().getPending().toArray()) {
            LikeManager.getInstance().removeTask((Music) song);
        }
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /** Lets the app's main looper and its background threads run for about this many ms. */
    static void run(long millis) throws InterruptedException {
        // Each pass sleeps 20 ms of real time for the background threads and advances the main
        // looper by 50 ms. run(3000) makes 60 passes, which is about 1.2 s real and 3 s of looper
        // time.
        for (long spent = 0; spent < millis; spent += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void network(int type) {
        // Replaces the active network the connectivity shadow reports, so app code sees this type
        // as connected. TYPE_DUMMY serves as the offline case.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Music track(String name) {
        Music music = new Music();
        music.setTitle(name);
        // The URL uses this test's server port and the same "/name.mp3" path that the files keys
        // use.
        music.setPath("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".mp3");
        music.setMusicType(Music.MusicType.SOUND_CLOUD);
        // The song is inserted first so it has a database id before download or playlist code uses
        // it.
        DaoManager.getInstance().getDaoSession().getMusicDao().insert(music);
        return music;
    }

    /** The shown view with this id on the topmost page (pages below may hold one of that id too). */
    private View top(String idName) {
        // The id is resolved by name at run time from the current activity's package.
        int id = launcher.current().getResources().getIdentifier(idName, "id", launcher.current().getPackageName());
        View last = null;
        // Depth-first walk from the decor view. Children are pushed last-first so they pop in
        // child order, and the final match kept is the one latest in drawing order.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singleton(launcher.current().getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view.getId() == id && view.isShown()) {
                last = view;
            }
            for (int i = view instanceof android.view.ViewGroup ? ((android.view.ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
                views.push(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return last;
    }

    private void tapTop(String idName) {
        View view = top(idName);
        // The error carries describe(), so a failed lookup shows which page was on screen.
        if (view == null) {
            throw new AssertionError("no " + idName + " in " + launcher.describe());
        }
        view.performClick();
        // Settling after the click lets the page it opens finish before the next lookup.
        launcher.settle(3000);
    }

    private void tapText(String text) {
        ArrayList<View> found = new ArrayList<>();
        launcher.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no " + text + " in " + launcher.describe());
        }
        // The last match is taken, as in top. The climb then reaches the nearest clickable
        // ancestor, because a text view inside a row often does not take clicks itself.
        View view = found.get(found.size() - 1);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        launcher.settle(3000);
    }

    private void download(Music... musics) throws InterruptedException {
        for (Music music : musics) {
            // Each file is 1000 bytes and goes out in one chunk. Only the last song is waited for,
            // which relies on the queue finishing in order.
            files.put("/" + music.getTitle() + ".mp3", new byte[1000]);
            LikeManager.getInstance().startDownload(launcher.current(), music);
        }
        waitFor(musics[musics.length - 1]);
    }

    static void waitFor(Music music) throws InterruptedException {
        // At most 300 passes of run(100), about 12 s real and 30 s of looper time. On timeout it
        // returns quietly and leaves the failure to the caller's assertion.
        for (int i = 0; i < 300 && !music.isDownloaded(); i++) {
            run(100);
        }
    }

    private void clickDialogButton(int which) throws InterruptedException {
        // Uses the most recent dialog; android.R.id.button1 is the positive button.
        ShadowDialog.getLatestDialog().findViewById(which).performClick();
        // Uses run rather than settle, so download threads started by the choice also make
        // progress.
        run(3000);
    }

    /** The shown list row that holds this text. */
    private View row(String text) {
        ArrayList<View> found = new ArrayList<>();
        launcher.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                // Climbs until the parent is the RecyclerView, so the whole item view is returned
                // and its click reaches the adapter. Its getParent() is then the list itself.
                while (!(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void downloadedTrackIsWrittenListedAndPlaysOffline() throws Exception {
        // 50000 bytes is under the 65536 threshold, so the whole file is sent without pauses.
        files.put("/One.mp3", new byte[50000]);
        Music music = track("One");
        LikeManager.getInstance().startDownload(launcher.current(), music);
        run(3000);
        // The length check shows the full body was written to the download path.
        assertEquals(50000, new File(music.getDownloadPath()).length());
        assertTrue(music.isDownloaded());
        launcher.tap("download_fab");
        List<String> texts = AppLauncher.shownTexts(launcher.current().getWindow().getDecorView());
        // "Play all (1)" counts the single downloaded song.
        assertTrue(texts.toString(), texts.contains("One") && texts.contains("Play all (1)"));

        // offline, a tap on the row plays the downloaded file
        network(ConnectivityManager.TYPE_DUMMY);
        // Permission is granted before the tap so playback can open the file while offline.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // ShadowMediaPlayer only prepares data sources it has info for; this gives a 60000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getDownloadPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row("One").performClick();
        run(2000);
        assertEquals(music, launcher.playService.getCurrentMusic());
        assertTrue(launcher.playService.isPlaying());
    }

    @Test
    public void playAllStartsAtTheFirstRowAfterARowWasTapped() throws Exception {
        Music[] songs = {track("Thirteen"), track("Fourteen")};
        download(songs);
        for (Music song : songs) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getDownloadPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launcher.tap("download_fab");
        RecyclerView rows = (RecyclerView) row("Thirteen").getParent();
        // Child 1 is the second row, Fourteen, so play all must switch playback back to the first
        // row.
        rows.getChildAt(1).performClick();
        run(2000);
        tapTop("iv_play_all");
        run(2000);
        assertTrue(AppLauncher.shownTexts(rows.getChildAt(0)).contains(launcher.playService.getCurrentMusic().getTitle()));
    }

    @Test
    public void failedDownloadShowsInTheQueueAndRetrySucceedsOnceTheFileExists() throws Exception {
        Music music = track("Two");
        // No file is mapped for Two, so the server answers 404 and the download ends with the
        // error status.
        LikeManager.getInstance().startDownload(launcher.current(), music);
        run(3000);
        assertEquals(FileDownloadStatus.error, music.getStatus());
        assertFalse(music.isDownloaded());
        launcher.tap("download_fab");
        launcher.tap("download_queue");
        assertTrue(AppLauncher.shownTexts(row("Two")).contains("Download failed"));

        // The file appears only after the failure; the tap on the failed row starts the retry.
        files.put("/Two.mp3", new byte[3000]);
        row("Two").performClick();
        run(3000);
        assertTrue(music.isDownloaded());
        assertEquals(3000, new File(music.getDownloadPath()).length());
    }

    @Test
    public void onMobileDataWifiOnlyAsksFirstAndConfirmingDownloadsIntoTheDownloadList() throws Exception {
        // Mobile data is set before the download starts, so the Wi-Fi-only check stops it and asks
        // first.
        network(ConnectivityManager.TYPE_MOBILE);
        files.put("/Three.mp3", new byte[2000]);
        Music music = track("Three");
        LikeManager.getInstance().startDownload(launcher.current(), music);
        run(2000);
        // Nothing is written while the question is open.
        assertFalse(new File(music.getDownloadPath()).exists());

        // The positive answer turns Wi-Fi-only off and lets the held download go on, as the next
        // two checks show.
        clickDialogButton(android.R.id.button1);
        assertFalse(PrefsHelper.isWifiDownloadOnly());
        assertTrue(music.isDownloaded());
        launcher.tap("download_fab");
        List<String> texts = AppLauncher.shownTexts(launcher.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Three"));
        // linked to the DOWNLOAD playlist, so the queue finds it again after a restart
        assertTrue(new LikeMusicStore().loadAll().toBlocking().first().contains(music));
    }

    @Test
    public void losingWifiStopsTheDownloadsAndShowsTheSummaryOfTheDoneOnes() throws Exception {
        // Fast (1000 bytes) arrives in one chunk, while Slow (400000 bytes) takes about 3.9 s of
        // server sleeps.
        files.put("/Fast.mp3", new byte[1000]);
        files.put("/Slow.mp3", new byte[400000]);
        Music fast = track("Fast"), slow = track("Slow");
        LikeManager.getInstance().startDownload(launcher.current(), fast);
        LikeManager.getInstance().startDownload(launcher.current(), slow);
        // About 0.4 s of real time passes, so Slow is still streaming and the manager stays busy.
        run(1000);
        assertTrue(fast.isDownloaded());
        assertTrue(LikeManager.getInstance().isBusy());

        // Wi-Fi only (the default) and the phone leaves Wi-Fi for mobile data
        network(ConnectivityManager.TYPE_MOBILE);
        // Changing the shadow alone notifies nothing; the broadcast makes the app recheck the
        // network.
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION));
        run(6000);

        // The manager must be idle even though Slow's bytes were still on their way.
        assertFalse(LikeManager.getInstance().isBusy());
        android.app.NotificationManager notifications = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(5));
        assertNull(shadowOf(notifications).getNotification(6));
    }

    @Test
    public void batchDeleteRemovesTheFilesAndRows() throws Exception {
        files.put("/Four.mp3", new byte[1000]);
        files.put("/Five.mp3", new byte[1000]);
        Music four = track("Four"), five = track("Five");
        LikeManager.getInstance().startDownload(launcher.current(), four);
        LikeManager.getInstance().startDownload(launcher.current(), five);
        run(3000);
        assertTrue(four.isDownloaded() && five.isDownloaded());
        launcher.tap("download_fab");
        // The steps are: manager mode, tick every row, delete, then confirm in the dialog.
        launcher.tap("iv_manager");
        launcher.tap("select_all");
        launcher.tap("delete_selected");
        clickDialogButton(android.R.id.button1);
        System.out.println(launcher.describe());

        assertFalse(new File(four.getDownloadPath()).exists());
        assertFalse(new File(five.getDownloadPath()).exists());
        // The liked-music query must come back empty once both downloads are deleted.
        assertEquals(0, new LikeRepository().queryLikedMusic(true).toBlocking().first().size());
    }

    @Test
    public void pauseAllStopsTheQueueAndResumeFinishesTheDownload() throws Exception {
        // a failed download waits in the queue too
        LikeManager.getInstance().startDownload(launcher.current(), track("Gone"));
        run(1000);
        // 600000 bytes is 147 chunks with about 5.9 s of sleeps, so the pause lands mid-download.
        files.put("/Six.mp3", new byte[600000]);
        Music music = track("Six");
        // the download waits for the server's answer until the queue page shows, however slow the taps
        gate = new java.util.concurrent.CountDownLatch(1);
        LikeManager.getInstance().startDownload(launcher.current(), music);
        launcher.tap("download_fab");
        launcher.tap("download_queue");
        // the queue page's button (the player page has one of that id too)
        View all = top("iv_download");
        // A selected button means the queue is running.
        assertTrue(all.isSelected());
        // The held answer is released first; the server then streams Six slowly while the pause is
        // tapped.
        gate.countDown();
        all.performClick();
        run(300);
        // After the pause, the manager is idle and the button is no longer selected.
        assertFalse(LikeManager.getInstance().isBusy() || all.isSelected());
        run(2000);
        // About 0.8 s of real time passes with Six still incomplete, which shows the paused
        // download did not carry on.
        assertFalse(music.isDownloaded());

        // The second click resumes the queue.
        all.performClick();
        run(300);
        assertTrue(all.isSelected());
        waitFor(music);
        assertTrue(music.isDownloaded());
        // The full 600000 bytes show the resumed download completed the whole file.
        assertEquals(600000, new File(music.getDownloadPath()).length());
    }

    @Test
    public void searchShowsOnlyTheMatchingDownloadedSongs() throws Exception {
        download(track("Seven"), track("Eight"));
        // Several matches "sev" but is only stored, not downloaded, so the filter must hide it as
        // well as the non-matching Eight.
        track("Several");
        launcher.tap("download_fab");
        launcher.tap("search_item_btn");
        ((android.widget.EditText) launcher.current().findViewById(free.music.player.tube.songs.musicbox.imusic.R.id.search_et)).setText("sev");
        run(2000);
        List<String> texts = AppLauncher.shownTexts(launcher.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Seven"));
        assertFalse(texts.contains("Eight") || texts.contains("Several"));
    }

    @Test
    public void aWholePlaylistIsDownloadedFromItsPage() throws Exception {
        // Finds the Favorites playlist by its type ordinal; unique() expects exactly one such row.
        PlayList favorites = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).unique();
        Music[] songs = {track("Nine"), track("Ten")};
        for (Music song : songs) {
            DaoManager.getInstance().getDaoSession().getPlayMusicTableDao().insert(
                    new PlayMusicTable(null, favorites.getPlayListId(), 0L, 0L, song.getMusicId(), 0L, 0L));
            files.put("/" + song.getTitle() + ".mp3", new byte[500]);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The steps are: open Favorites, open its download picker, tick every song, confirm, then
        // start in the dialog.
        tapText("Favorites");
        tapTop("floating_download");
        tapTop("select_all");
        tapTop("ok_btn");
        clickDialogButton(free.music.player.tube.songs.musicbox.imusic.R.id.action);
        waitFor(songs[1]);
        // The check covers every stored song, not only the two linked to Favorites.
        for (Music song : DaoManager.getInstance().getDaoSession().getMusicDao().loadAll()) {
            assertTrue(song.getTitle(), song.isDownloaded() && new File(song.getDownloadPath()).exists());
        }
    }

    @Test
    public void severalDownloadedSongsAreAddedToAPlaylist() throws Exception {
        download(track("Eleven"), track("Twelve"));
        launcher.tap("download_fab");
        launcher.tap("iv_manager");
        launcher.tap("select_all");
        // tapTop is used because a lower page may hold a view with the same id.
        tapTop("add_playlist_btn");
        tapText("Favorites");
        PlayList favorites = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).unique();
        // Resetting drops the cached song list, so getMusics reads the links added through the UI.
        favorites.resetMusics();
        assertEquals(2, favorites.getMusics().size());
    }

    @Test
    public void aYouTubeVideoDownloadsFromTheStandInAtTheQualitySetFromTheDialogsHeader() throws Exception {
        Music video = track("Video");
        video.setMusicType(Music.MusicType.YOUTUBE);
        video.setPath("NovaLane001");
        // For this type the download first opens a dialog to choose the quality.
        LikeManager.getInstance().startDownload(launcher.current(), video);
        run(1000);
        // The dialog is kept in a local, since the quality list that tapText uses opens on top of
        // it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(free.music.player.tube.songs.musicbox.imusic.R.id.stream_quality_header).performClick();
        launcher.settle(3000);
        tapText("High");
        // The chosen quality is saved as the ordinal of VideoResolution2.HIGH.
        assertEquals(VideoResolution2.HIGH.ordinal(), AppSettings.getInt("DEFAULT_VIDEO_RES_ID", -1));
        dialog.findViewById(free.music.player.tube.songs.musicbox.imusic.R.id.action).performClick();
        waitFor(video);
        assertEquals(720, video.getQuality());
        // the stand-in's 10 s stream at 720 lines: 720 * 40 samples a second of 16 bits, and the header
        assertEquals(44 + 10 * 720 * 40 * 2, new File(video.getDownloadPath()).length());
    }

    @Test
    public void theQueueDownloadsInTheOrderTheSongsWereAdded() throws Exception {
        download(track("A"), track("B"), track("C"));
        // Exact list equality asks for three requests in the order the songs were added, with no
        // retries.
        assertEquals(java.util.Arrays.asList("/A.mp3", "/B.mp3", "/C.mp3"), requests);
    }

    @Test
    public void whenTheServerSwitchesDownloadsOffTheEntryIsHidden() throws Exception {
        // an organic install without the player pass: the like switch stays off
        PreferenceUtils.setOrganicInstall(true);
        // Restarting the service with this action makes the switch be worked out again after the
        // preference change.
        PreloadService.start(RuntimeEnvironment.getApplication(), "INIT_SHIELD_CONFIG");
        launcher.settle(3000);
        assertFalse(PrefsHelper.isDownloadEnabled());
        // The download button on the main page is hidden.
        assertFalse(launcher.current().findViewById(free.music.player.tube.songs.musicbox.imusic.R.id.download_fab).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapText("Favorites");
        assertTrue(launcher.describe().contains("LitePlayListDetailActivity"));
        // The playlist page opens, but it has no download button.
        assertEquals(null, top("floating_download"));
    }
}
