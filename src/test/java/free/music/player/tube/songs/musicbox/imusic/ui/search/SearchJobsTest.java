/*
 * Robolectric tests of the search screen that act as a user would. Each test launches the app,
 * taps Start and the search bar, types a keyword and presses search, then reads the lists of the
 * visible pages. One server is started for the whole class, and its address is published in a
 * system property before any app starts. idle() mixes real sleeps with looper time, so network
 * replies from background threads arrive between main-thread steps. Pages are found by fragment
 * class across nested fragment managers, and their rows are compared as one joined string of shown
 * texts.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.SearchRecord;
import free.music.player.tube.songs.musicbox.imusic.play.activity.LiteBannerActivity;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.EmptySearchFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.PlayListActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.SearchMusicFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.SearchPlayListFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.YouTubeSearchActivity;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import standin.server.StandInServer;

/**
 * The search jobs as a user runs them: the app started from its launcher, Start on the splash,
 * the main screen's search bar, then typing into the search screen (SoundCloud songs and
 * playlists, the YouTube page, the history) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** Own server: the YouTube client is built per search, so failNext reaches the app. */
    private static StandInServer server;
    /**
     * Each test creates its own launcher, so no app state is shared except the server and the
     * database rows a test inserts.
     */
    private AppLauncher launcher;
    /**
     * The activity being searched: set by openSearch, by the local-search test, or by building the
     * activity the notification started.
     */
    private Activity screen;

    @BeforeClass
    public static void pointTheAppAtTheStandInServer() {
        // Runs once before every test in the class; the property must be set before a launch reads
        // the server address.
        server = StandInServer.start();
        System.setProperty("litemusic.server", server.url());
    }

    @Test
    public void keywordListsMatchingSongsAndPlaylistsAndTappingASongPlaysIt() throws Exception {
        openSearch();
        search("summer");

        RecyclerView songs = list(SearchMusicFragment.class);
        // The joined texts run from header to footer: the header, then each song's title, user and
        // play count, then "No more data".
        assertEquals("[SoundCloud results, Summer Breeze, beach_tapes, 17.7k, No more data]", texts(songs));
        showPlaylistTab();
        // texts joins each row's shown texts with ", ", so a playlist row reads as its name then
        // its song count.
        assertTrue(texts(list(SearchPlayListFragment.class)).contains("Summer Tapes, 3 songs"));

        // getItem indexes the data list, while the view holder at position 1 is the first song
        // row; position 0 is the header.
        MusicEntity song = (MusicEntity) ((BaseQuickAdapter) songs.getAdapter()).getItem(0);
        // Registers a 10000 ms duration for the song's path, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        songs.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("Summer Breeze", launcher.playService.getCurrentMusic().getTitle());
        assertTrue(launcher.playService.isPlaying());
    }

    @Test
    public void notificationSearchButtonOpensASearchScreenThatListsSongs() throws Exception {
        launcher = new AppLauncher();
        launcher.launch();
        // Delivers the search action straight to the service. The activity it asks for is not
        // launched by itself, so the test builds it from the captured intent.
        launcher.playService.onStartCommand(new Intent("online.oflline.music.player.local.player.ACTION_SEARCH"), 0, 1);
        screen = Robolectric.buildActivity(LiteBannerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();

        search("summer");
        assertTrue(texts(list(SearchMusicFragment.class)).contains("Summer Breeze"));
    }

    @Test
    public void tappingAResultPlaylistOpensItsSongsAndPlayStartsThem() throws Exception {
        openSearch();
        search("tapes");
        showPlaylistTab();

        // Position 1 is the first playlist; position 0 holds the header.
        list(SearchPlayListFragment.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        RecyclerView tracks = list(PlayListActivity.class);
        // The joined texts are the failure message, so a mismatch shows the actual rows.
        assertTrue(texts(tracks), texts(tracks).startsWith("[Ocean Drive, beach_tapes, 22.0k, Summer Breeze, beach_tapes, 17.7k, Lights Out"));
        MusicEntity first = (MusicEntity) ((BaseQuickAdapter) tracks.getAdapter()).getItem(0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The floating bar plays the playlist from its first track.
        tap(R.id.floating_bar);
        assertEquals("Ocean Drive", launcher.playService.getCurrentMusic().getTitle());
        assertTrue(launcher.playService.isPlaying());
    }

    @Test
    public void historyListsKeywordsNewestFirstAndDeleteRemovesOnlyThatOne() throws Exception {
        openSearch();
        search("summer");
        search("ocean");
        // Clearing the input brings back the history page.
        tap(R.id.edit_close);
        RecyclerView history = list(EmptySearchFragment.class);
        // The keyword searched last comes first.
        assertEquals("[Search history, ocean, summer]", texts(history));

        // Row 1 is "ocean"; only its remove icon is tapped.
        history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_remove).performClick();
        idle();

        assertEquals("[Search history, summer]", texts(history));
        List<SearchRecord> left = DaoManager.getInstance().getDaoSession().getSearchRecordDao().loadAll();
        assertEquals(1, left.size());
        assertEquals("summer", left.get(0).getKeyWord());
        // a tap on a kept keyword searches it again
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("summer", input().getText().toString());
        assertTrue(texts(list(SearchMusicFragment.class)).contains("Summer Breeze"));
    }

    @Test
    public void clearAllEmptiesTheHistoryAndTheNextKeywordShowsAgain() throws Exception {
        openSearch();
        search("summer");
        search("ocean");
        tap(R.id.edit_close);
        RecyclerView history = list(EmptySearchFragment.class);
        // Row 0 is the history header, which holds the clear-all icon; it asks for confirmation
        // first.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_clear).performClick();
        idle();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DaoManager.getInstance().getDaoSession().getSearchRecordDao().count());
        // An empty history hides the list.
        assertFalse(history.isShown());

        search("rain");
        tap(R.id.edit_close);
        // The same RecyclerView instance shows the new keyword, so it is reused rather than
        // replaced.
        assertEquals("[Search history, rain]", texts(history));
    }

    @Test
    public void keywordWithoutMatchesSaysSo() throws Exception {
        openSearch();
        search("zzzz");

        assertTrue(AppLauncher.shownTexts(screen.getWindow().getDecorView()).contains("No SoundCloud results for \"zzzz\""));
    }

    @Test
    public void serverErrorOffersReloadWhichBringsTheYouTubeResults() throws Exception {
        openSearch();
        // Typing without pressing search leaves the keyword ready for the YouTube row.
        input().setText("nova");
        idle();
        // Fails only the next YouTube search request, so the reload gets real results.
        server.failNext("/youtube/v3/search", 1);
        tap(R.id.containerSearchYoutube);

        assertTrue(find(YouTubeSearchActivity.class).isVisible());
        List<String> shown = AppLauncher.shownTexts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Failed to load, please try again later"));
        // scan_audio_btn serves as the reload button on the YouTube error view.
        find(YouTubeSearchActivity.class).getView().findViewById(R.id.scan_audio_btn).performClick();
        idle();

        // each of the four videos once (paging stops after the last page) and one ad slot
        RecyclerView videos = list(SearchMusicFragment.class);
        // The adapter count holds one row beyond the four videos and the ad slot, which the
        // subtraction drops.
        assertEquals(5, videos.getAdapter().getItemCount() - 1);
        assertTrue(texts(videos).startsWith("[City Lights, Nova Lane, Midnight Drive, Nova Lane, Paper Moon"));
    }

    @Test
    public void typingAfterASearchListsTheUsersOwnMatchingSongs() throws Exception {
        // An undownloaded song is enough here; the artist shows as "<unknown>" because mySong sets
        // none.
        mySong("Ocean Waves", false);
        openSearch();
        search("summer");
        input().setText("ocean");
        idle();

        // After a search, typing another keyword lists local matches only.
        assertEquals("[Local results, Ocean Waves, <unknown>]", texts(list(SearchMusicFragment.class)));
    }

    @Test
    public void localSearchOfTheLikedPageListsOnlyDownloadedMatchesAndPlaysOne() throws Exception {
        // Only "Ocean Waves" both matches "ocean" and is downloaded; "Ocean Breeze" is not
        // downloaded, and "Rain Song" does not match.
        Music song = mySong("Ocean Waves", true);
        mySong("Ocean Breeze", false);
        mySong("Rain Song", true);
        // Turns downloads on, so the download_fab used below is there.
        PreferenceUtils.put("DOWN_ENABLE", true);
        launcher = new AppLauncher();
        launcher.launch();
        launcher.tap("splash_start_btn");
        launcher.tap("download_fab");
        screen = launcher.tap("search_item_btn");
        ((EditText) screen.findViewById(R.id.search_et)).setText("ocean");
        idle();

        RecyclerView songs = screen.findViewById(R.id.rvSongs);
        assertEquals("[Ocean Waves, <unknown>]", texts(songs));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Compared by the id assigned when mySong inserted the song, since titles could repeat.
        assertEquals(song.getMusicId(), launcher.playService.getCurrentMusic().getMusicId());
        assertTrue(launcher.playService.isPlaying());
    }

    /**
     * Inserts a local mp3 row with the path "/sdcard/Music/" plus title plus ".mp3" and returns
     * it, with its id set by the insert.
     */
    private static Music mySong(String title, boolean downloaded) {
        Music music = new Music();
        music.setTitle(title);
        music.setPath("/sdcard/Music/" + title + ".mp3");
        music.setMusicType(Music.MusicType.LOCAL_MP3);
        music.setDownloaded(downloaded);
        DaoManager.getInstance().getDaoSession().getMusicDao().insert(music);
        return music;
    }

    private void openSearch() throws Exception {
        launcher = new AppLauncher();
        launcher.launch();
        launcher.tap("splash_start_btn");
        // The tap returns the search activity that the search bar opens.
        screen = launcher.tap("search_bar");
    }

    private void search(String keyword) {
        // idle() lets the input's listeners run before the search button is pressed.
        input().setText(keyword);
        idle();
        tap(R.id.search_item_btn);
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private EditText input() {
        return screen.findViewById(R.id.search_input);
    }

    private void showPlaylistTab() {
        ((ViewPager) find(SearchMusicFragment.class).getView().getParent()).setCurrentItem(1);
        idle();
    }

    /**
     * Thirty rounds of 20 ms real sleep and 100 ms of looper time, about 0.6 s of real time and 3
     * s of main-looper time. The sleeps give background network threads time to answer.
     */
    private void idle() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, so an interrupt is not swallowed while the loop
                // runs on.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The list in the showing page of this class. */
    private RecyclerView list(Class<? extends Fragment> page) {
        // Throws if no visible fragment of that class is found, since find then returns null.
        return find(page).getView().findViewById(R.id.recycler_view);
    }

    /** The last added visible fragment of this type, at any depth. */
    private Fragment find(Class<? extends Fragment> type) {
        // Walks the fragments parent before child and keeps the last visible match, so a nested
        // page wins over its parent.
        Fragment found = null;
        for (Fragment fragment : all(((FragmentActivity) screen).getSupportFragmentManager().getFragments())) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                found = fragment;
            }
        }
        return found;
    }

    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> out = new java.util.ArrayList<>();
        for (Fragment fragment : fragments) {
            out.add(fragment);
            // Recurses into each fragment's child manager, so pages inside pagers are included.
            out.addAll(all(fragment.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    private static String texts(View view) {
        // The list's toString, such as "[Search history, ocean, summer]", is what the tests
        // compare.
        return AppLauncher.shownTexts(view).toString();
    }
}
