package free.music.player.tube.songs.musicbox.imusic.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of starting the app under Robolectric: Robolectric has already created the
 * application from the manifest; this resolves the MAIN/LAUNCHER activity, starts it, runs the
 * main looper (and real time, for the app's background threads), follows each activity the app
 * starts, taps views when asked to, and reports and draws the screen that shows.
 */
public class AppLauncher {

    private ActivityController<? extends Activity> controller;

    public Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        start(info.activityInfo.name, intent);
        return settle(6000);
    }

    /** Taps the view with this id name on the showing screen, then lets the app run. */
    public Activity tap(String idName) {
        Activity activity = controller.get();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        view.performClick();
        return settle(3000);
    }

    public Activity current() {
        return controller.get();
    }

    private void start(String className, Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        intent.setClassName(RuntimeEnvironment.getApplication(), className);
        controller = Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the app for up to this many ms of its time, switching to each activity it starts. */
    private Activity settle(long millis) {
        for (long spent = 0; spent < millis; spent += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity previous = controller.get();
                try {
                    start(next.getComponent().getClassName(), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                if (previous.isFinishing()) {
                    previous.finish();
                }
                spent = 0;
            }
        }
        return controller.get();
    }

    /** The activity and its fragments, then every text that is shown. */
    public String describe() {
        Activity activity = controller.get();
        StringBuilder out = new StringBuilder("Screen: ").append(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    out.append(" > ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        out.append("\nTexts shown:");
        for (String text : shownTexts(activity.getWindow().getDecorView())) {
            out.append("\n  ").append(text);
        }
        return out.toString();
    }

    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the window into a PNG (real pixels under Robolectric's native graphics). */
    public File screenshot(File file) throws IOException {
        View decor = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
