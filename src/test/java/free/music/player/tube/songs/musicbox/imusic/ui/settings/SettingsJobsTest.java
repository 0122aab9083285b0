/*
 * Robolectric tests that start the whole app through AppLauncher and then work its settings
 * screens as a user would. Each test taps a view found by its shown text or by its id, then lets
 * the launcher settle before checking the current activity, the play service, the like manager's
 * pending downloads, preferences or files. setUp gives every test the same starting state: two
 * cleared static singletons, preset preferences and a Wi-Fi network. track() stores songs that the
 * play service can start. The nested Media provider is registered under the MediaStore authority
 * for the rescan and crop tests.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Locale;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.Country;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.play.activity.LiteBannerActivity;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropFileUtils;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropImageActivity;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** Settings, language, rescan and crop, as a user runs them from the app's start and its drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    /**
     * A new one is built and launched for every test. current() gives the activity in front,
     * settle(ms) returns an Activity that the tests treat as the one now in front, and playService
     * is the running service.
     */
    private AppLauncher launcher;

    @Before
    public void setUp() throws Exception {
        // the language list and the download manager are process singletons: new ones for this app
        ReflectionHelpers.setStaticField(LanguageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LikeManager.class, "instance", null);
        // These preferences are written before launch(), so the app starts with them already set.
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("DOWN_ENABLE", true);
        // Wi-Fi is the default network; tests that need mobile data call network() again after the
        // launch.
        network(ConnectivityManager.TYPE_WIFI);
        launcher = new AppLauncher();
        launcher.launch();
    }

    /**
     * Replaces the shadowed active network with a connected one of the given ConnectivityManager
     * type, such as TYPE_WIFI or TYPE_MOBILE. The 0 is the subtype and true marks the network
     * available.
     */
    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Depth-first search that checks the view itself first and then its children in index order.
     * It returns the first TextView whose text has exactly these characters; contentEquals ignores
     * spans. It returns null when nothing matches. A view that is not a ViewGroup fails the loop
     * condition at once.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row showing this text on the current screen (drawer entries, list rows). */
    private Activity tapText(String text) {
        // The text must be on screen: a null from withText makes the loop below throw
        // NullPointerException.
        View view = withText(launcher.current().getWindow().getDecorView(), text);
        // Climbs from the label to the nearest clickable ancestor, so a plain label reaches the
        // row that holds it.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Returns the settled activity so that callers can look up views on the screen the tap led
        // to.
        return launcher.settle(500);
    }

    private Activity tap(int id) {
        // The id must exist on the current activity; otherwise findViewById gives null and
        // performClick throws.
        launcher.current().findViewById(id).performClick();
        return launcher.settle(300);
    }

    private Music track(String title, String path, Music.MusicType type) {
        Music music = new Music();
        music.setTitle(title);
        music.setPath(path);
        music.setMusicType(type);
        // The song is stored in the app's Music table, so the app can find it by title or path.
        DaoManager.getInstance().getDaoSession().getMusicDao().insert(music);
        // Registers a 180000 ms (3 minute) length with no preparation delay for this path. Without
        // media info, ShadowMediaPlayer rejects the data source and the song could not be
        // prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return music;
    }

    /** The system hands a headset button to the app's media session as a media-button intent. */
    private void pressHeadsetPause(PlayService service) {
        // Follows private fields from PlayService to its MediaSessionCompat, then to the framework
        // session's callback wrapper and the MediaSession.Callback inside it. A renamed field in
        // that chain breaks this helper.
        MediaSessionCompat session = ReflectionHelpers.getField(
                ReflectionHelpers.getField(service, "notificationUpdater"), "mediaSession");
        Object handler = ReflectionHelpers.getField(session.getMediaSession(), "mCallback");
        MediaSession.Callback callback = ReflectionHelpers.getField(handler, "mCallback");
        // Only an ACTION_DOWN of KEYCODE_MEDIA_PAUSE is sent, with no matching ACTION_UP.
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        launcher.settle(300);
    }

    @Test
    public void headsetSwitchDecidesWhetherHeadsetButtonsControlPlayback() {
        tapText("Settings");
        // The headset switch starts checked; this tap turns it off.
        assertTrue(((android.widget.CompoundButton) launcher.current().findViewById(R.id.sc_headset)).isChecked());
        tap(R.id.sc_headset);
        PlayService service = launcher.playService;
        service.playList(Arrays.asList(track("one", "/sdcard/Music/one.mp3", Music.MusicType.LOCAL_MP3)));
        // Gives the service time to start the local track before the key is pressed.
        launcher.settle(300);

        pressHeadsetPause(service);
        // With the switch off, the pause key leaves the song playing.
        assertTrue(service.isPlaying());

        // Turning the switch back on makes the same key pause playback.
        tap(R.id.sc_headset);
        pressHeadsetPause(service);
        assertFalse(service.isPlaying());
    }

    @Test
    public void videoOnWifiOnlySwitchPausesAnOnlineSongOnMobileData() {
        PlayService service = launcher.playService;
        // This test treats a SOUND_CLOUD track as an online song. Its URL only needs the media
        // info that track() registered.
        service.playList(Arrays.asList(track("clip", "http://127.0.0.1:9/clip.mp3", Music.MusicType.SOUND_CLOUD)));
        launcher.settle(300);
        assertTrue(service.isPlaying());
        // The network changes only after playback has started, so the switch itself has to pause
        // the song.
        network(ConnectivityManager.TYPE_MOBILE);

        tapText("Settings");
        tap(R.id.sc_wifi_only);

        // One tap turns the switch on and stores VIDEO_WIFI_ONLY as true. The song is paused at
        // once, with no further network change.
        assertTrue(PreferenceUtils.getBoolean("VIDEO_WIFI_ONLY", false));
        assertFalse(service.isPlaying());
    }

    @Test
    public void wifiOnlyDownloadSwitchHoldsADownloadOnMobileDataUntilTurnedOff() {
        network(ConnectivityManager.TYPE_MOBILE);
        Music music = track("song", "http://127.0.0.1:9/song.mp3", Music.MusicType.SOUND_CLOUD);
        Activity activity = tapText("Settings");
        // The Wi-Fi-only download switch starts checked, and the network is already mobile.
        assertTrue(((android.widget.CompoundButton) activity.findViewById(R.id.sc_wifi_download)).isChecked());

        LikeManager.getInstance().startDownloadChecked(activity, music, false);
        launcher.settle(500);
        // On mobile data with the switch on, a dialog is shown and the song is kept out of the
        // pending downloads.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(LikeManager.getInstance().getPending().contains(music));

        // Turning the switch off lets the next song go straight into the pending list.
        tap(R.id.sc_wifi_download);
        Music next = track("next", "http://127.0.0.1:9/next.mp3", Music.MusicType.SOUND_CLOUD);
        LikeManager.getInstance().startDownloadChecked(activity, next, false);
        launcher.settle(500);
        assertTrue(LikeManager.getInstance().getPending().contains(next));
    }

    @Test
    public void pickingALanguageSavesItMovesTheCheckAndRecreatesTheScreensInIt() {
        tapText("Settings");
        tap(R.id.setting_language);
        tapText("Español");

        // The saved language's short name is now ES.
        assertEquals("ES", LanguageManager.getCurrentLanguage().getShortName());
        // Relies on each language label and its check_icon sharing the same parent row.
        View spanish = (View) withText(launcher.current().getWindow().getDecorView(), "Español").getParent();
        View english = (View) withText(launcher.current().getWindow().getDecorView(), "English").getParent();
        assertEquals(View.VISIBLE, spanish.findViewById(R.id.check_icon).getVisibility());
        // The check moves to the Spanish row. English's icon is INVISIBLE, not GONE, so the row
        // keeps its layout.
        assertEquals(View.INVISIBLE, english.findViewById(R.id.check_icon).getVisibility());

        Activity before = launcher.current();
        // Going back destroys the language screen. The activity now in front runs in the es-ES
        // locale and shows the Spanish settings title.
        before.onBackPressed();
        Activity after = launcher.settle(500);
        assertTrue(before.isDestroyed());
        assertEquals(new Locale("es", "ES"), after.getResources().getConfiguration().getLocales().get(0));
        assertNotNull(withText(after.getWindow().getDecorView(), "Ajustes"));
    }

    @Test
    public void languageScreenOpensWhenTheSavedLanguageIsNotInTheList() {
        // Saves a made-up Country, then clears the singleton so that the next LanguageManager use
        // loads state again with this saved value.
        LanguageManager.saveLanguage(new Country("XX", "xx", "Nowhere", "Xx", false));
        ReflectionHelpers.setStaticField(LanguageManager.class, "instance", null);
        tapText("Settings");
        tap(R.id.setting_language);
        // Even with a saved language that matches no entry, the screen opens and lists the
        // automatic option.
        assertNotNull(withText(launcher.current().getWindow().getDecorView(), "Auto (system language)"));
    }

    /** MediaStore as the rescan reads it and the crop writes to it: audio rows and image files. */
    public static class Media extends ContentProvider {
        /**
         * Folder against which image rows and openFile resolve file names. The crop test sets it
         * to the cache dir. The field is static, so its value outlives a single test.
         */
        public static File dir;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort. Any audio URI yields one fixed song row, an
         * images/media/ URI yields one row whose _data is the file in dir named by the URI's last
         * segment, and any other URI an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "title", "artist", "artist_id",
                    "album", "album_id", "_display_name", "_size", "duration", "date_added", "date_modified"});
            if (uri.toString().contains("audio")) {
                cursor.addRow(new Object[]{7L, "/sdcard/Music/found.mp3", "Found", "Band", 3L, "LP", 4L,
                        "found.mp3", 4000L, 200000L, 1L, 1L});
            } else if (uri.toString().contains("images/media/")) {
                cursor.addRow(new Object[]{1L, new File(dir, uri.getLastPathSegment()).getPath(), "", "", 0L,
                        "", 0L, "", 0L, 0L, 1L, 1L});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Every insert answers uri plus "/1", so a file then opened through that URI is dir/1.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Opens the real file dir/<last segment> in the requested mode, so writes through the
         * content resolver land on disk. open throws FileNotFoundException when the file cannot be
         * opened.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()),
                    ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Test
    public void clearingTheVideoCacheEmptiesItAfterConfirming() throws Exception {
        File cache = new File(CropFileUtils.getVideoCacheDir(RuntimeEnvironment.getApplication()), "part/one.mp4");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            // 1572864 bytes is 1.5 × 1048576, which the settings row shows as "1.50M".
            out.write(new byte[1572864]);
        }
        tapText("Settings");
        assertNotNull(withText(launcher.current().getWindow().getDecorView(), "1.50M"));
        tap(R.id.setting_cache);
        // The cache is cleared only after the dialog's OK button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        launcher.settle(300);

        // The file and its part folder are gone, but the cache folder itself stays and its size
        // now reads 0.00M.
        assertFalse(cache.exists() || cache.getParentFile().exists());
        assertTrue(CropFileUtils.getVideoCacheDir(RuntimeEnvironment.getApplication()).exists());
        assertNotNull(withText(launcher.current().getWindow().getDecorView(), "0.00M"));
    }

    @Test
    public void rescanImportsTheSongsOfTheMediaStore() {
        // The rescan needs read permission, and MediaStore queries go to the Media provider's
        // single audio row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY));
        tapText("Settings");
        tap(R.id.setting_rescan);
        // the import waits 5 s (real time) for the media scanner; the scan screen shows 13 s
        try { Thread.sleep(6000); } catch (InterruptedException e) { throw new AssertionError(e); }
        // 14000 ms outlasts the 13 s scan screen.
        launcher.settle(14000);

        // The one audio row gives "1 songs found".
        assertNotNull(withText(launcher.current().getWindow().getDecorView(), "1 songs found"));
        // The imported song is looked up by its path and keeps the title from the provider row.
        // unique() throws if more than one row matches.
        assertEquals("Found", DaoManager.getInstance().getDaoSession().getMusicDao().queryBuilder()
                .where(free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao.Properties.Path
                        .eq("/sdcard/Music/found.mp3")).unique().getTitle());
    }

    @Test
    public void croppingATurnedImageSavesTheSquareCover() throws Exception {
        Media.dir = RuntimeEnvironment.getApplication().getCacheDir();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY));
        File source = new File(Media.dir, "picked.png");
        // A 300 × 200 source; its shorter side is 200 whichever way it is turned.
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(source)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop screen is opened the way the app passes it: LiteBannerActivity gets the
        // fragment class under FRAGMENT_OPEN and its arguments under FRAGMENT_BUNDLE.
        Bundle args = CropImageActivity.newInstance(Uri.fromFile(source), null).getArguments();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiteBannerActivity.class)
                .putExtra("FRAGMENT_OPEN", CropImageActivity.class).putExtra("FRAGMENT_BUNDLE", args);
        launcher.current().startActivity(open);
        launcher.settle(1000);

        tap(R.id.turn_right);
        tap(R.id.set_wallpaper);
        launcher.settle(1000);

        // The cover is read from dir/1, where Media.insert and openFile send the saved image. It
        // must be a 200 × 200 square.
        Bitmap saved = BitmapFactory.decodeStream(new java.io.FileInputStream(new File(Media.dir, "1")));
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }

    @Test
    public void theCropScreenOnAMissingImageDoesNotCrashTheApp() {
        // Android ends the app on an exception that reaches the thread's handler; this records it
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // gone.png is never written, so the crop screen starts on a file that does not exist.
            Bundle args = CropImageActivity.newInstance(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png")), null).getArguments();
            launcher.current().startActivity(new Intent(RuntimeEnvironment.getApplication(), LiteBannerActivity.class)
                    .putExtra("FRAGMENT_OPEN", CropImageActivity.class).putExtra("FRAGMENT_BUNDLE", args));
            launcher.settle(1000);
        } finally {
            // Restores the old handler in finally, so later code on this thread is not left with
            // the recording one.
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // An empty list means no exception reached the thread's handler during start-up and
        // settling.
        assertEquals(java.util.Collections.emptyList(), crashes);
    }
}
