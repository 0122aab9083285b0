package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** Drives the music store tab as a user does: the app from its launcher (a later start), taps by text or id. */
class OnlineDriver {
    final AppLauncher app = new AppLauncher();

    /** A device track in MediaStore (Robolectric's media provider). */
    static void deviceTrack(String title, String artist, long artistId, long durationMs) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", artist);
        v.put("artist_id", artistId);
        v.put("album", "Album");
        v.put("album_id", 1L);
        v.put("relative_path", "Music/");
        v.put("_display_name", title + ".mp3");
        v.put("_size", 1000L);
        v.put("duration", durationMs);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** Starts the app (storage readable, not the first start) and opens the music store tab. */
    OnlineDriver start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        app.launch();
        return text("Music store");
    }

    List<String> texts() {
        return AppLauncher.shownTexts(app.current().getWindow().getDecorView());
    }

    List<String> dialogTexts() {
        return AppLauncher.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    OnlineDriver id(String idName) {
        View view = find(root(), idName, null);
        if (view == null) {
            throw new IllegalStateException("no " + idName + " in " + texts());
        }
        return click(view);
    }

    /** Taps the view with this id in the row that shows this text. */
    OnlineDriver idIn(String rowText, String idName) {
        View row = find(root(), null, rowText);
        while (find(row, idName, null) == null) {
            row = (View) row.getParent();
        }
        return click(find(row, idName, null));
    }

    OnlineDriver text(String text) {
        return clickText(root(), text);
    }

    /** Long-presses the last row showing this text (the page of the tab on the right). */
    OnlineDriver longPress(String text) {
        View view = null;
        for (View each : all(root())) {
            if (each.isShown() && each instanceof TextView && text.contentEquals(((TextView) each).getText())) {
                view = each;
            }
        }
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        return settle(2000);
    }

    /** Taps a text in the dialog or bottom sheet that shows. */
    OnlineDriver dialogText(String text) {
        return clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Types into the input dialog that shows and confirms. */
    OnlineDriver type(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View view : all(dialog.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                ((EditText) view).setText(input);
            }
        }
        return dialogText("OK");
    }

    OnlineDriver back() {
        app.current().onBackPressed();
        return settle(2000);
    }

    OnlineDriver settle(long millis) {
        app.settle(millis);
        return this;
    }

    /** The topmost fragment of the activity's stack, of this type. */
    <T extends Fragment> T top(Class<T> type) {
        List<Fragment> fragments = ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    private View root() {
        return app.current().getWindow().getDecorView();
    }

    private OnlineDriver clickText(View root, String text) {
        View view = find(root, null, text);
        if (view == null) {
            throw new IllegalStateException("no text " + text + " in " + AppLauncher.shownTexts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return click(view);
    }

    private OnlineDriver click(View view) {
        view.performClick();
        return settle(2000);
    }

    private View find(View root, String idName, String text) {
        int id = idName == null ? 0 : root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        for (View view : all(root)) {
            if (view.isShown() && (idName != null ? view.getId() == id
                    : view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
                return view;
            }
        }
        return null;
    }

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
