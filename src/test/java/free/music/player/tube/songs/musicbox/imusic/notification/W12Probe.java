package free.music.player.tube.songs.musicbox.imusic.notification;

import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.idle;
import static free.music.player.tube.songs.musicbox.imusic.service.PlayServiceTest.track;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class W12Probe {
    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(k)));
        return out;
    }
    @Test
    public void notificationNext() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        System.out.println(launcher.describe());
        PlayService s = launcher.playService;
        s.playList(Arrays.asList(track("one", true), track("two", true)));
        idle();
        System.out.println("playing " + s.isPlaying() + " " + s.getCurrentMusic().getTitle());
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        System.out.println("notifs " + shadowOf(nm).getAllNotifications().size() + " fg " + shadowOf(s).getLastForegroundNotification());
        Notification n = shadowOf(s).getLastForegroundNotification();
        if (n == null) n = shadowOf(nm).getNotification(1);
        View v = n.bigContentView.apply(app, new FrameLayout(app));
        System.out.println("texts " + texts(v));
        v.findViewById(R.id.play_notify_next).performClick();
        idle();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started " + i);
            if (i.getComponent().getClassName().equals(PlayService.class.getName())) { s.onStartCommand(i, 0, 1); idle(); }
        }
        System.out.println("now " + s.getCurrentMusic().getTitle() + " " + s.isPlaying());
        n = shadowOf(nm).getNotification(1);
        System.out.println("texts " + texts(n.bigContentView.apply(app, new FrameLayout(app))));
    }

    @Test
    public void pushSong() throws Exception {
        System.setProperty("litemusic.server", standin.server.StandInServer.start().url());
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        PlayService s = launcher.playService;
        Application app = RuntimeEnvironment.getApplication();
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("videoid", "NovaLane002");
        free.music.player.tube.songs.musicbox.imusic.firebase.MyLiteFirebaseMessagingService fcm =
            org.robolectric.Robolectric.buildService(free.music.player.tube.songs.musicbox.imusic.firebase.MyLiteFirebaseMessagingService.class).create().get();
        fcm.deliver(new com.google.firebase.messaging.RemoteMessage("/topics/sound-US-true", data, new com.google.firebase.messaging.RemoteMessage.Notification("Song of the day", "Midnight Drive")));
        launcher.settle(2000);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(2);
        System.out.println("push notif " + n);
        if (n == null) return;
        System.out.println("texts " + texts(n.contentView.apply(app, new FrameLayout(app))));
        n.contentIntent.send();
        launcher.settle(6000);
        System.out.println(launcher.describe());
        System.out.println("playing " + s.isPlaying() + " " + s.isPreparing() + " " + (s.getCurrentMusic() == null ? null : s.getCurrentMusic().getTitle()));
        System.out.println("topics " + com.google.firebase.messaging.FirebaseMessaging.getInstance().getSubscribedTopics());
    }

    static void deliver(PlayService s) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("started " + i);
            if (i.getComponent().getClassName().equals(PlayService.class.getName())) { s.onStartCommand(i, 0, 1); idle(); }
        }
    }
    @Test
    public void widget() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        Application app = RuntimeEnvironment.getApplication();
        android.appwidget.AppWidgetManager awm = android.appwidget.AppWidgetManager.getInstance(app);
        int id = shadowOf(awm).createWidget(free.music.player.tube.songs.musicbox.imusic.receiver.LiteMusicWidgetProvider.class, R.layout.widget_music_layout);
        System.out.println("widget before " + texts(shadowOf(awm).getViewFor(id)));
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        PlayService s = launcher.playService;
        deliver(s);
        s.playList(Arrays.asList(track("one", true), track("two", true)));
        idle();
        System.out.println("widget playing " + texts(shadowOf(awm).getViewFor(id)));
        shadowOf(awm).getViewFor(id).findViewById(R.id.widget_next).performClick();
        idle();
        deliver(s);
        System.out.println("now " + s.getCurrentMusic().getTitle() + " widget " + texts(shadowOf(awm).getViewFor(id)));
        shadowOf(awm).getViewFor(id).findViewById(R.id.widget_play).performClick();
        idle();
        deliver(s);
        System.out.println("paused " + s.isPaused() + " widget " + texts(shadowOf(awm).getViewFor(id)));
    }

    static void push(String from, String key, String value) {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        if (key != null) data.put(key, value);
        org.robolectric.Robolectric.buildService(free.music.player.tube.songs.musicbox.imusic.firebase.MyLiteFirebaseMessagingService.class).create().get()
            .deliver(new com.google.firebase.messaging.RemoteMessage(from, data, new com.google.firebase.messaging.RemoteMessage.Notification("T " + from, "B")));
    }
    @Test
    public void pushOthers() throws Exception {
        System.setProperty("litemusic.server", standin.server.StandInServer.start().url());
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("cache " + PreferenceUtils.getCachedOnlineTypes().size());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        push("/topics/playlist-US-false", "playlistid", "101");
        launcher.settle(2000);
        Notification n = shadowOf(nm).getNotification(2);
        System.out.println("push notif " + n);
        if (n != null) {
            System.out.println("texts " + texts(n.contentView.apply(app, new FrameLayout(app))));
            n.contentIntent.send();
            launcher.settle(4000);
            System.out.println(launcher.describe());
        }
        push("/topics/updata-true", "versioncode", "99");
        launcher.settle(2000);
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) System.out.println(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        push("/topics/rate-US-false", null, null);
        launcher.settle(2000);
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // launch path
        for (String[] p : new String[][]{{"/topics/playlist-US-false", "playlistid", "102"}, {"/topics/sound-US-false", "videoid", "Loopback003"}, {"/topics/updata-true", "versioncode", "99"}, {"/topics/rate-US-false", "x", "y"}}) {
            Intent tap = new Intent(app, free.music.player.tube.songs.musicbox.imusic.ui.splash.LiteSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            tap.putExtra("from", p[0]); tap.putExtra(p[1], p[2]);
            app.startActivity(tap);
            launcher.settle(5000);
            System.out.println("LAUNCH " + p[0] + " -> " + launcher.describe());
            System.out.println("playing " + (launcher.playService.getCurrentMusic() == null ? null : launcher.playService.getCurrentMusic().getTitle()));
            Intent other;
            while ((other = shadowOf(app).getNextStartedActivity()) != null) System.out.println("also started " + other);
        }
    }

    static View withText(View v, String t) {
        if (v instanceof android.widget.TextView && t.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) { View f = withText(((android.view.ViewGroup) v).getChildAt(k), t); if (f != null) return f; }
        return null;
    }
    static android.support.v7.widget.RecyclerView rows(View v, android.support.v7.widget.RecyclerView.Adapter<?> not) {
        if (v instanceof android.support.v7.widget.RecyclerView && v.isShown() && ((android.support.v7.widget.RecyclerView) v).getAdapter() instanceof free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.YouTubeVideoAdapter) return (android.support.v7.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) { android.support.v7.widget.RecyclerView f = rows(((android.view.ViewGroup) v).getChildAt(k), not); if (f != null) return f; }
        return null;
    }
    @Test
    public void adSlot() throws Exception {
        System.setProperty("litemusic.server", standin.server.StandInServer.start().url());
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.put("splash_inner_times_rate", 1f);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        View hot = withText(launcher.current().getWindow().getDecorView(), "Hot Songs");
        View item = hot;
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) item = (View) item.getParent();
        item.performClick();
        launcher.settle(3000);
        System.out.println(launcher.describe());
        android.support.v7.widget.RecyclerView rv = rows(launcher.current().getWindow().getDecorView(), null);
        System.out.println("rows " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        for (int k = 0; k < rv.getChildCount(); k++) System.out.println(k + " h=" + rv.getChildAt(k).getHeight() + " " + texts(rv.getChildAt(k)));
        rv.getChildAt(4).performClick();
        launcher.settle(2000);
        System.out.println("playing " + launcher.playService.getCurrentMusic().getTitle());
    }

    @Test
    public void sheetAds() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("DOWN_ENABLE", true);
        PreferenceUtils.put("play_banner_times_rate", 1f);
        PreferenceUtils.put("play_inner_times_rate", 1f);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        track("one", true);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        launcher.tap("play_list_local");
        View row = withText(launcher.current().getWindow().getDecorView(), "one");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        launcher.settle(1000);
        System.out.println("playing " + launcher.playService.isPlaying());
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) launcher.current()).getSupportFragmentManager().findFragmentById(R.id.banner);
        f.getView().findViewById(R.id.mini_player).findViewById(R.id.banner_background).performClick();
        launcher.settle(1000);
        View ad = f.getView().findViewById(R.id.full_player).findViewById(R.id.ad_container);
        System.out.println("expanded alpha " + f.getView().findViewById(R.id.full_player).getAlpha() + " ad vis " + ad.getVisibility() + " children " + ((android.view.ViewGroup) ad).getChildCount());
        f.getView().findViewById(R.id.full_player).findViewById(R.id.iv_back).performClick();
        launcher.settle(1000);
        System.out.println("collapsed alpha " + f.getView().findViewById(R.id.full_player).getAlpha() + " playing " + launcher.playService.isPlaying());
    }

    @Test
    public void topics() throws Exception {
        System.setProperty("litemusic.server", standin.server.StandInServer.start().url());
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().endsWith("PreloadService")) {
                System.out.println("run " + i);
                org.robolectric.Robolectric.buildService(free.music.player.tube.songs.musicbox.imusic.service.PreloadService.class, i).create().startCommand(0, 1);
            }
        }
        for (int k = 0; k < 40 && com.google.firebase.messaging.FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty(); k++) launcher.settle(200);
        System.out.println("topics " + com.google.firebase.messaging.FirebaseMessaging.getInstance().getSubscribedTopics());
    }
}
