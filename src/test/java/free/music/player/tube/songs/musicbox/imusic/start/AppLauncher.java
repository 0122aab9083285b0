package free.music.player.tube.songs.musicbox.imusic.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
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

import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.service.PreloadService;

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

    /** The app's PlayService, made when the app starts. */
    public PlayService playService;

    public Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // An installed app is signed (the YouTube client sends the signature's hash)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(intent.getPackage()).signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
        playService = bindable(PlayService.class);
        start(info.activityInfo.name, intent);
        return settle(6000);
    }

    /** Android creates a bound service on its first bind; Robolectric hands bindService this one. */
    public static <S extends Service> S bindable(Class<S> type) {
        S service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.onBind(intent));
        return service;
    }

    /**
     * Taps the view with this id name on the showing dialog or screen (or, for a view without an
     * id, the one with this content description, else the one showing this text; "Allow" answers
     * the system's permission prompt, "back" presses the back key), then lets the app run.
     */
    public Activity tap(String idName) {
        Activity activity = controller.get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = asked(activity);
        if (idName.equals("Allow") && asked != null) {
            answered.add(asked);
            // the system's permission prompt: Allow grants what the app asked for, READ and
            // WRITE_EXTERNAL_STORAGE together (one permission group for an app that targets 28)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!java.util.Collections.disjoint(java.util.Arrays.asList(asked.requestedPermissions), java.util.Arrays.asList(storage))) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            }
            int[] granted = new int[asked.requestedPermissions.length];
            // as Android's dispatch of the answer does: the activity may ask again
            org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            return settle(3000);
        }
        if (idName.equals("back")) {
            activity.onBackPressed();
            return settle(3000);
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View view = null;
        for (View root : dialog != null && dialog.isShowing()
                ? new View[]{dialog.getWindow().getDecorView(), activity.getWindow().getDecorView()}
                : new View[]{activity.getWindow().getDecorView()}) {
            view = view != null ? view : find(root, idName);
        }
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        view.performClick();
        return settle(3000);
    }

    private static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        ArrayList<View> described = new ArrayList<>();
        root.findViewsWithText(described, idName, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (view == null && !described.isEmpty()) {
            view = described.get(0);
        }
        ArrayList<View> texts = new ArrayList<>();
        root.findViewsWithText(texts, idName, View.FIND_VIEWS_WITH_TEXT);
        for (int i = texts.size() - 1; view == null && i >= 0; i--) {
            if (texts.get(i).isShown() && idName.contentEquals(((TextView) texts.get(i)).getText())) {
                view = texts.get(i);
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
            }
        }
        return view;
    }

    private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The permission request the system prompt shows, if any. */
    private org.robolectric.shadows.ShadowActivity.PermissionsRequest asked(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        return last == null || answered.contains(last) ? null : last;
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
    public Activity settle(long millis) {
        for (long spent = 0; spent < millis; spent += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A frame, as the display draws one: animations (an opening drawer, a closing page)
            // advance only while drawn.
            frame();
            runStartedWork();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity previous = controller.get();
                ActivityController<? extends Activity> old = controller;
                try {
                    start(next.getComponent().getClassName(), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                if (previous.isFinishing()) {
                    old.pause().stop().destroy();
                }
                spent = 0;
            }
        }
        return controller.get();
    }

    private static final java.util.Set<Intent> servicesRun = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Runs the work the app hands its PreloadService (Robolectric only records started services). */
    private void runStartedWork() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() != null && PreloadService.class.getName().equals(intent.getComponent().getClassName())
                    && servicesRun.add(intent)) {
                Robolectric.buildService(PreloadService.class, intent).create().startCommand(0, servicesRun.size());
            }
        }
    }

    /**
     * Runs these steps with the app's background (io) work held back, as on a slow device or
     * network, and returns that work for the test to run later.
     */
    public static List<Runnable> holdingBackgroundWork(Runnable steps) {
        List<Runnable> held = new java.util.concurrent.CopyOnWriteArrayList<>();
        rx.plugins.RxJavaHooks.setOnIOScheduler(scheduler -> rx.schedulers.Schedulers.from(held::add));
        try {
            steps.run();
        } finally {
            rx.plugins.RxJavaHooks.reset();
        }
        return held;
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
        if (asked(activity) != null) {
            out.append("\nThe system asks: allow ").append(String.join(", ", asked(activity).requestedPermissions))
                    .append("? (tap Allow)");
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && !shownTexts(dialog.getWindow().getDecorView()).isEmpty()) {
            out.append("\nDialog:");
            for (String text : shownTexts(dialog.getWindow().getDecorView())) {
                out.append("\n  ").append(text);
            }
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

    private Bitmap frame() {
        View decor = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the window into a PNG (real pixels under Robolectric's native graphics). */
    public File screenshot(File file) throws IOException {
        Bitmap bitmap = frame();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
