package free.music.player.tube.songs.musicbox.imusic.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeMusicStore;
import free.music.player.tube.songs.musicbox.imusic.like.repository.LikeRepository;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** The download jobs as a user runs them, from the app's start, against a loopback file server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadJobsTest {

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private AppLauncher launcher;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // the switch ShieldManager stores from the server's answer
        PreferenceUtils.put("DOWN_ENABLE", true);
        PreferenceUtils.put("PREFS_KEY_FIRST_START", false);
        network(ConnectivityManager.TYPE_WIFI);
        launcher = new AppLauncher();
        launcher.launch();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Lets the app's main looper and its background threads run for about this many ms. */
    static void run(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Music track(String name) {
        Music music = new Music();
        music.setTitle(name);
        music.setPath("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".mp3");
        music.setMusicType(Music.MusicType.SOUND_CLOUD);
        DaoManager.getInstance().getDaoSession().getMusicDao().insert(music);
        return music;
    }

    private void clickDialogButton(int which) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(which).performClick();
        run(3000);
    }

    /** The shown list row that holds this text. */
    private View row(String text) {
        ArrayList<View> found = new ArrayList<>();
        launcher.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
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
        files.put("/One.mp3", new byte[50000]);
        Music music = track("One");
        LikeManager.getInstance().startDownload(launcher.current(), music);
        run(3000);
        assertEquals(50000, new File(music.getDownloadPath()).length());
        assertTrue(music.isDownloaded());
        launcher.tap("download_fab");
        List<String> texts = AppLauncher.shownTexts(launcher.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("One") && texts.contains("Play all (1)"));

        // offline, a tap on the row plays the downloaded file
        network(ConnectivityManager.TYPE_DUMMY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getDownloadPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row("One").performClick();
        run(2000);
        assertEquals(music, launcher.playService.getCurrentMusic());
        assertTrue(launcher.playService.isPlaying());
    }

    @Test
    public void failedDownloadShowsInTheQueueAndRetrySucceedsOnceTheFileExists() throws Exception {
        Music music = track("Two");
        LikeManager.getInstance().startDownload(launcher.current(), music);
        run(3000);
        assertEquals(FileDownloadStatus.error, music.getStatus());
        assertFalse(music.isDownloaded());
        launcher.tap("download_fab");
        launcher.tap("download_queue");
        assertTrue(AppLauncher.shownTexts(row("Two")).contains("Download failed"));

        files.put("/Two.mp3", new byte[3000]);
        row("Two").performClick();
        run(3000);
        assertTrue(music.isDownloaded());
        assertEquals(3000, new File(music.getDownloadPath()).length());
    }

    @Test
    public void onMobileDataWifiOnlyAsksFirstAndConfirmingDownloadsIntoTheDownloadList() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        files.put("/Three.mp3", new byte[2000]);
        Music music = track("Three");
        LikeManager.getInstance().startDownload(launcher.current(), music);
        run(2000);
        assertFalse(new File(music.getDownloadPath()).exists());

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
    public void batchDeleteRemovesTheFilesAndRows() throws Exception {
        files.put("/Four.mp3", new byte[1000]);
        files.put("/Five.mp3", new byte[1000]);
        Music four = track("Four"), five = track("Five");
        LikeManager.getInstance().startDownload(launcher.current(), four);
        LikeManager.getInstance().startDownload(launcher.current(), five);
        run(3000);
        assertTrue(four.isDownloaded() && five.isDownloaded());
        launcher.tap("download_fab");
        launcher.tap("iv_manager");
        launcher.tap("select_all");
        launcher.tap("delete_selected");
        clickDialogButton(android.R.id.button1);
        System.out.println(launcher.describe());

        assertFalse(new File(four.getDownloadPath()).exists());
        assertFalse(new File(five.getDownloadPath()).exists());
        assertEquals(0, new LikeRepository().queryLikedMusic(true).toBlocking().first().size());
    }
}
