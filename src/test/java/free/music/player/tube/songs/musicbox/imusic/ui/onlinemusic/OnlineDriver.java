/*
 * A fluent driver for the tests that acts as a user would. It taps views found by their exact
 * shown text or by an id name resolved at runtime, reads back every shown text, and scrolls the
 * online tab's section list. Every action settles the main looper and returns this, so steps chain
 * into one line per user path. newUser or later must come first, because root() reads the
 * launcher's current activity. A tap on something not shown throws, and the message lists what the
 * screen does show.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.OnlineSectionAdapter;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** Drives the app as its user does: from the launcher, taps by text or id name, scrolls the online tab. */
class OnlineDriver {
    /**
     * One launcher per driver; the tests create one driver per test instance.
     */
    final AppLauncher app = new AppLauncher();

    /** A new user: the splash's start button opens the main screen with the music picker over it. */
    OnlineDriver newUser() throws Exception {
        // The splash's start button must be tapped after launch, since a new user lands on the
        // splash.
        app.launch();
        app.tap("splash_start_btn");
        return this;
    }

    /** A later start: the splash and the picker were seen before. */
    OnlineDriver later() throws Exception {
        // Preferences are initialised here because these writes happen before app.launch() runs.
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        app.launch();
        return this;
    }

    /** A track on the device (Robolectric's media provider). */
    static void deviceTrack(String title, String artist, long artistId) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", artist);
        v.put("artist_id", artistId);
        v.put("album", "Album");
        v.put("album_id", 1L);
        v.put("relative_path", "Music/");
        v.put("_display_name", title + ".mp3");
        v.put("_size", 1000L);
        v.put("duration", 200000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    List<String> texts() {
        return AppLauncher.shownTexts(root());
    }

    List<String> dialogTexts() {
        // Reads the most recently shown dialog, which must exist, or this throws.
        return AppLauncher.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    OnlineDriver text(String text) {
        return click(find(root(), null, text));
    }

    OnlineDriver dialogText(String text) {
        return click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, text));
    }

    OnlineDriver id(String idName) {
        return click(find(root(), idName, null));
    }

    /** Taps the view with this id in the item that shows this text. */
    OnlineDriver idIn(String itemText, String idName) {
        // The text must be shown, and some ancestor of it, or the text view itself, must contain a
        // view with this id. The loop climbs one parent at a time until one does.
        View item = find(root(), null, itemText);
        while (find(item, idName, null) == null) {
            item = (View) item.getParent();
        }
        return click(find(item, idName, null));
    }

    /** The online tab's list of sections. */
    RecyclerView sections() {
        // Returns the first RecyclerView, in parent-before-child order, whose adapter is an
        // OnlineSectionAdapter.
        for (View view : all(root())) {
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OnlineSectionAdapter) {
                return (RecyclerView) view;
            }
        }
        throw new IllegalStateException("no online tab in " + texts());
    }

    OnlineDriver scroll(int dy) {
        // A positive dy scrolls the list down; the half-second settle lets newly bound rows load.
        sections().scrollBy(0, dy);
        return settle(500);
    }

    OnlineDriver back() {
        app.current().onBackPressed();
        // The longer settle lets the previous screen come back and reload.
        return settle(2000);
    }

    OnlineDriver settle(long millis) {
        app.settle(millis);
        return this;
    }

    private View root() {
        return app.current().getWindow().getDecorView();
    }

    private OnlineDriver click(View view) {
        if (view == null) {
            // The exception lists the shown texts, so a failed tap shows what was on screen
            // instead.
            throw new IllegalStateException("not shown; the screen shows " + texts());
        }
        // Found views are often labels inside a clickable row, so the tap goes to the nearest
        // clickable ancestor. If none is clickable, the topmost view gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Every tap waits two seconds, long enough for screens and network loads to finish.
        return settle(2000);
    }

    private View find(View root, String idName, String text) {
        // getIdentifier returns 0 for an unknown name. No view has id 0 (unset ids are View.NO_ID,
        // -1), so a misspelt id name finds nothing and click throws.
        int id = idName == null ? 0 : root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        for (View view : all(root)) {
            // isShown requires the view and all its ancestors to be visible, so views hidden in
            // background pages are skipped. When idName is given, text is ignored.
            if (view.isShown() && (idName != null ? view.getId() == id
                    : view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
                return view;
            }
        }
        return null;
    }

    /**
     * Flattens the tree in pre-order, root first, so find returns the topmost and earliest
     * matching view.
     */
    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
