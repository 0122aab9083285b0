/*
 * Drives the music store tab end to end under Robolectric with native graphics. Tests seed device
 * tracks with StoreDriver.deviceTrack, start the app and usually import them through the rescan
 * screen via startWithSongs. They then tap through pages with StoreDriver's chained calls, each of
 * which returns the driver, and check the shown texts against the database. musics, playList and
 * titles read that database state back through DaoManager. The store field holds the driver
 * between steps and is what createPlayList and rebuildView use, so a test must set it first.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LitePlayListDetailActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.SettingsJobsTest;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

/** The jobs of the music store tab, run from the app's start as the user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MusicStoreJobsTest {

    /**
     * Each test assigns it, directly or through startWithSongs, before any helper uses it.
     */
    private StoreDriver store;

    /** Two device songs (by two artists), imported through the rescan screen. */
    private StoreDriver startWithSongs() throws Exception {
        // Both tracks last over 10 s, so both are imported. The third argument is the artist id
        // that renamingAnArtistToItsOwnNameKeepsIt later expects on each song.
        StoreDriver.deviceTrack("Alpha", "Ann", 10L, 200000L);
        StoreDriver.deviceTrack("Beta", "Bob", 11L, 180000L);
        store = new StoreDriver().start().id("play_list_local").id("scan_audio_btn");
        // Import runs in the background, so this polls up to 100 times with settle(500) until two
        // songs are stored.
        for (int i = 0; i < 100 && musics().size() < 2; i++) {
            store.settle(500);
        }
        // tv_cancel closes the scan screen and leaves the local music page on top.
        return store.id("tv_cancel");
    }

    private static List<Music> musics() {
        // Returns every stored song, including songs in no playlist.
        return DaoManager.getInstance().getDaoSession().getMusicDao().loadAll();
    }

    private static PlayList playList(String name) {
        // Returns null when no playlist has the name, which aPlaylistIsDeletedFromItsMenu relies
        // on.
        return DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListName.eq(name)).unique();
    }

    private static List<String> titles(PlayList playList) {
        // Resetting drops the cached list, so getMusics sees changes made through the UI.
        playList.resetMusics();
        List<String> titles = new ArrayList<>();
        for (Music music : playList.getMusics()) {
            titles.add(music.getTitle());
        }
        return titles;
    }

    /** Creates a playlist from the tab's "+" and ticks these songs in the picker that opens. */
    private StoreDriver createPlayList(String name, String... songs) {
        // Types the name into the dialog the "+" opens; the song picker follows.
        store.id("add_playlist_btn").type(name);
        for (String song : songs) {
            store.text(song);
        }
        // In the picker, delete_selected is the button that confirms the ticks.
        return store.id("delete_selected");
    }

    @Test
    public void rescanImportsTheDeviceTrackOfTenSecondsOrMoreWithItsArtist() throws Exception {
        // The two tracks sit either side of the limit: 10000 ms is imported and 9999 ms is not.
        StoreDriver.deviceTrack("Long", "Ann", 10L, 10000L);
        StoreDriver.deviceTrack("Jingle", "Bob", 11L, 9999L);
        store = new StoreDriver().start().id("play_list_local").id("scan_audio_btn");
        for (int i = 0; i < 100 && musics().isEmpty(); i++) {
            store.settle(500);
        }
        store.id("tv_cancel");

        assertTrue(store.texts().containsAll(java.util.Arrays.asList("1 songs", "Long", "Ann")));
        assertFalse(store.texts().contains("Jingle"));
        // Bob owns only the skipped track, so only Ann appears under Artists.
        store.text("Artists");
        assertTrue(store.texts().contains("Ann"));
        assertFalse(store.texts().contains("Bob"));
    }

    @Test
    public void aPlaylistIsCreatedFilledReorderedAndLosesASong() throws Exception {
        startWithSongs().back();
        createPlayList("Road", "Alpha", "Beta");
        assertTrue(store.texts().containsAll(java.util.Arrays.asList("Road", "2 songs")));
        PlayList road = playList("Road");
        // Records the stored order before the reorder, so the check does not depend on insertion
        // order.
        List<String> added = titles(road);

        // change order: drag the first song below the second
        store.idIn("Road", "iv_play_list_menu").dialogText("Change order");
        android.support.v7.widget.RecyclerView list = store.top(free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LitePlayListManagerActivity.class).getView().findViewById(free.music.player.tube.songs.musicbox.imusic.R.id.recycler_view);
        // Calls onMove directly with the holders at positions 0 and 1 instead of simulating a
        // drag; the adapter must implement ItemTouchHelperAdapter.
        new free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.SimpleItemTouchCallback(
                (free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.ItemTouchHelperAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // The new order is expected to be saved by the time the page is left.
        store.back();
        assertEquals(java.util.Arrays.asList(added.get(1), added.get(0)), titles(road));

        // manage the list: tick the first song and remove it from the playlist
        store.text("Road").id("iv_manager").text(added.get(1)).id("delete_selected").dialogText("Delete");
        assertEquals(java.util.Collections.singletonList(added.get(0)), titles(road));
        // Removing a song from a playlist keeps it in the library.
        assertEquals(2, musics().size());
    }

    @Test
    public void aSecondPlaylistWithTheSameNameIsRefused() throws Exception {
        startWithSongs().back();
        createPlayList("Road", "Alpha").back();
        store.id("add_playlist_btn").type("Road");

        assertEquals("A playlist with this name already exists", ShadowToast.getTextOfLatestToast());
        // The refused name leaves only one playlist row called Road.
        assertEquals(1, DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListName.eq("Road")).count());
    }

    @Test
    public void aPlaylistIsRenamedAndGetsACroppedCover() throws Exception {
        startWithSongs().back();
        createPlayList("Road").back();
        store.idIn("Road", "iv_play_list_menu").dialogText("Edit info").id("edit_name").type("Drive");
        // The directory is set before the provider is registered, so saved images land in the
        // cache dir.
        SettingsJobsTest.Media.dir = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY,
                org.robolectric.Robolectric.setupContentProvider(SettingsJobsTest.Media.class, android.provider.MediaStore.AUTHORITY));
        // edit_pic opens the picker; its result is delivered by hand below.
        store.id("edit_pic");
        java.io.File picked = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 40 by 40 PNG serves as the picked image.
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeds the edit page the result it would get back from the picker, with the file's Uri as
        // data.
        store.top(free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LiteEditPlayListActivity.class)
                .onActivityResult(1003, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        // the crop screen saves into the device's MediaStore (a test provider over the cache dir)
        store.settle(2000).id("set_wallpaper").settle(4000).back();

        assertTrue(store.texts().contains("Drive"));
        assertFalse(store.texts().contains("Road"));
        // The cover path must be the file "1" that the test provider wrote.
        assertEquals(new java.io.File(SettingsJobsTest.Media.dir, "1").getPath(), playList("Drive").getPicPath());
    }

    @Test
    public void aPlaylistIsDeletedFromItsMenu() throws Exception {
        startWithSongs().back();
        createPlayList("Road", "Alpha").back();
        // The first "Delete" is the menu item and the second one confirms.
        store.idIn("Road", "iv_play_list_menu").dialogText("Delete").dialogText("Delete");

        assertFalse(store.texts().contains("Road"));
        assertEquals(null, playList("Road"));
        // Deleting the playlist keeps both songs.
        assertEquals(2, musics().size());
    }

    @Test
    public void aSongIsAddedToAPlaylistFromItsMenu() throws Exception {
        startWithSongs().back();
        createPlayList("Road").back();
        // The steps are: from local music open Beta's row menu, choose "Add to playlist", then
        // pick Road.
        store.id("play_list_local").idIn("Beta", "ivMenu").dialogText("Add to playlist").text("Road");

        assertEquals(java.util.Collections.singletonList("Beta"), titles(playList("Road")));
    }

    @Test
    public void theTabsTextsAndTheSongMenusItemsAreLightOnTheirDarkBackgrounds() throws Exception {
        startWithSongs().back();
        // Checks the tab title's colour on the main page.
        assertTrue(light(store.app.current().getWindow().getDecorView(), "Local music"));
        store.id("play_list_local").idIn("Beta", "ivMenu");
        assertTrue(light(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add to playlist"));
    }

    private static boolean light(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only the first match is checked.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int color = ((TextView) found.get(0)).getCurrentTextColor();
        // Example: white scores 765 and passes, while mid grey (128,128,128) scores exactly 384
        // and fails because the comparison is strict.
        return Color.red(color) + Color.green(color) + Color.blue(color) > 3 * 128;
    }

    @Test
    public void theSystemListsOpen() throws Exception {
        startWithSongs().back();
        store.text("Recently added");
        assertTrue(store.texts().containsAll(java.util.Arrays.asList("Alpha", "Beta")));
        store.back().text("Recently played");
        assertTrue(store.app.describe().contains("LitePlayListDetailActivity"));
        store.back().text("Favorites");
        assertTrue(store.texts().containsAll(java.util.Arrays.asList("Favorites", "0 songs")));
        // the toolbar fades its own title in; no large title is drawn over the header's Play row
        assertFalse(((android.support.design.widget.CollapsingToolbarLayout) store.top(LitePlayListDetailActivity.class)
                .getView().findViewById(free.music.player.tube.songs.musicbox.imusic.R.id.collapsing_toolbar)).isTitleEnabled());
    }

    /** Destroys and rebuilds the view of the page of this type, as a pager does with a page it keeps but no longer shows. */
    private void rebuildView(android.support.v4.app.Fragment parent, Class<?> page) {
        // The parent's child fragment manager holds the pager's pages.
        android.support.v4.app.FragmentManager pages = parent.getChildFragmentManager();
        for (android.support.v4.app.Fragment fragment : pages.getFragments()) {
            if (page.isInstance(fragment)) {
                // Each commitNow runs at once, so the view is destroyed by the detach before the
                // attach rebuilds it on the same fragment instance.
                pages.beginTransaction().detach(fragment).commitNow();
                pages.beginTransaction().attach(fragment).commitNow();
            }
        }
        // Settling lets the rebuilt page load its rows again.
        store.settle(2000);
    }

    @Test
    public void theTabRebuiltAfterItsViewWasDestroyedListsItsRowsAndOpensLocalMusic() throws Exception {
        store = new StoreDriver().start();
        // LiteMainFragment hosts the tab's pages.
        rebuildView(store.top(free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainFragment.class),
                free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListFragment.class);

        assertTrue(store.texts().contains("Favorites"));
        store.id("play_list_local");
        assertTrue(store.app.describe().contains("LiteLocalMusicActivity"));
    }

    @Test
    public void theLocalSongsPageRebuiltAfterItsViewWasDestroyedListsItsSongs() throws Exception {
        startWithSongs();
        // SongsFragment is the songs page inside the local music screen.
        rebuildView(store.top(free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LiteLocalMusicActivity.class),
                free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.SongsFragment.class);

        assertTrue(store.texts().containsAll(java.util.Arrays.asList("2 songs", "Alpha", "Beta")));
    }

    @Test
    public void aSongDeletedJustBeforeLeavingTheLocalSongsPageIsGone() throws Exception {
        startWithSongs();
        // the delete's background work waits until the user has left the page
        List<Runnable> held = free.music.player.tube.songs.musicbox.imusic.start.AppLauncher.holdingBackgroundWork(
                () -> store.idIn("Beta", "ivMenu").dialogText("Delete").dialogText("Delete").back());
        // a crash on the main thread, as Android reports it
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The test thread's handler is swapped so exceptions reported to it are collected; the
        // finally block puts the old one back for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The held background work only runs now, after the page was left.
            for (Runnable work : held) {
                work.run();
            }
            store.settle(2000);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }

        assertTrue(crashes.toString(), crashes.isEmpty());
        // Only Alpha remains, and the app is back on the music store.
        assertEquals(1, musics().size());
        assertEquals("Alpha", musics().get(0).getTitle());
        assertTrue(store.texts().contains("Music store"));
    }

    @Test
    public void anArtistWhoGainsASongThroughRescanShowsIt() throws Exception {
        // Opens Artists, then goes back twice to the main page before the new track is seeded.
        startWithSongs().text("Artists").back().back();
        // Gamma shares Ann's artist id 10 with Alpha.
        StoreDriver.deviceTrack("Gamma", "Ann", 10L, 150000L);
        store.app.tap("Open menu");
        store.text("Settings").id("setting_rescan");
        // Polls until the third song is stored.
        for (int i = 0; i < 100 && musics().size() < 3; i++) {
            store.settle(500);
        }
        store.id("tv_cancel").back().id("play_list_local").text("Artists");

        // Ann now has two songs and Bob still has one.
        assertTrue(store.texts().containsAll(java.util.Arrays.asList("2 songs found", "1 songs found")));
        store.text("2 songs found");
        assertTrue(store.texts().containsAll(java.util.Arrays.asList("Alpha", "Gamma")));
    }

    @Test
    public void aPlaylistRowCountsTheMusicAddedFromItsMenu() throws Exception {
        startWithSongs().back();
        createPlayList("Road", "Alpha").back();
        assertTrue(store.texts().contains("1 songs"));
        // Adds Beta through the playlist's menu rather than through creation.
        store.idIn("Road", "iv_play_list_menu").dialogText("Add music").text("Beta").id("delete_selected");

        assertTrue(store.texts().contains("2 songs"));
        store.text("Road").id("iv_manager").text("Alpha").id("delete_selected").dialogText("Delete").back();
        assertTrue(store.texts().contains("1 songs"));
    }

    @Test
    public void renamingAnArtistOntoAnExistingNameMergesThem() throws Exception {
        // The steps are: long-press Bob, choose Edit, type Ann's name and go back.
        startWithSongs().text("Artists").longPress("Bob").dialogText("Edit").id("edit_name").type("Ann").back();

        List<free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist> artists =
                DaoManager.getInstance().getDaoSession().getArtistDao().loadAll();
        assertEquals(1, artists.size());
        assertEquals("Ann", artists.get(0).getArtist());
        for (Music music : musics()) {
            // The cast selects assertEquals(Object, Object), so the two ids are compared as
            // objects.
            assertEquals((Object) artists.get(0).getArtistId(), music.getArtistId());
        }
        assertTrue(store.texts().contains("2 songs found"));
    }

    @Test
    public void renamingAnArtistToItsOwnNameKeepsIt() throws Exception {
        startWithSongs().text("Artists").longPress("Bob").dialogText("Edit").id("edit_name").type("Bob");

        assertEquals(2, DaoManager.getInstance().getDaoSession().getArtistDao().count());
        for (Music music : musics()) {
            // Ids stay as seeded: 11 for Beta and 10 for Alpha.
            assertEquals(music.getTitle().equals("Beta") ? 11L : 10L, music.getArtistId());
        }
    }

    @Test
    public void importSkipsKnownPathsAndAddsDownloadedMp4Files() throws Exception {
        StoreDriver.deviceTrack("Alpha", "Ann", 10L, 200000L);
        // Read permission is granted before the loader runs.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Writes a one-byte mp4 into the download directory, named in the "artist - title" form.
        java.nio.file.Files.write(new java.io.File(free.music.player.tube.songs.musicbox.imusic.util.FileUtils.getDownloadDir(), "Cat - Purr.mp4").toPath(), new byte[]{1});
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();

        List<Music> first = LocalMusicUtils.loadLocalMusic(context, false);
        // The first load returns the device track and the mp4, which comes second.
        assertEquals(2, first.size());
        assertEquals(Music.MusicType.LOCAL_MP4, first.get(1).getMusicType());
        // A second load adds nothing, since both paths are already known.
        assertTrue(LocalMusicUtils.loadLocalMusic(context, false).isEmpty());
        assertEquals(2, musics().size());
    }
}
