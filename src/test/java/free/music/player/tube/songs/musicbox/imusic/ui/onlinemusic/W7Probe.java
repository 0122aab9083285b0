package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class W7Probe {
    private static StandInServer server;

    @BeforeClass
    public static void up() { server = AppLauncher.startServers(); }

    @AfterClass
    public static void down() { AppLauncher.stopServers(server); }

    static android.view.View online(android.view.View v) {
        if (v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getAdapter() instanceof free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.OnlineSectionAdapter) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { android.view.View r = online(((android.view.ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }

    @Test
    public void probe() throws Exception {
        OnlineDriver d = new OnlineDriver();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        if (System.getProperty("fail") != null) server.failNext(System.getProperty("fail"), 1);
        if (Boolean.getBoolean("later")) {
            OnlineDriver.deviceTrack("City Lights", "Nova Lane", 10L, 200000L);
            d.start();
        } else {
            d.app.launch();
            d.app.tap("splash_start_btn");
        }
        String[] steps = System.getProperty("steps", "").split(",");
        int n = 0;
        for (String s : steps) {
            if (s.isEmpty()) continue;
            System.out.println("\n== " + s);
            try {
                if (s.startsWith("~")) { online(d.app.current().getWindow().getDecorView()).scrollBy(0, Integer.parseInt(s.substring(1))); d.settle(500);} else if (s.startsWith("%")) d.settle(Long.parseLong(s.substring(1))); else if (s.startsWith("@")) d.idIn(s.substring(1), "content_checked_tv"); else if (s.startsWith("#")) d.id(s.substring(1)); else if (s.equals("<")) d.back(); else d.text(s);
            } catch (Throwable t) { t.printStackTrace(System.out); }
            System.out.println(d.app.describe());
            android.app.Dialog dl = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dl != null && dl.isShowing()) System.out.println("DIALOG " + AppLauncher.shownTexts(dl.getWindow().getDecorView()));
            System.out.println("GMS " + com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(d.app.current()) + " perm " + org.robolectric.Shadows.shadowOf(d.app.current()).getLastRequestedPermission());
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            d.app.screenshot(new File("/tmp/w7/p" + (n++) + ".png"));
        }
        for (Object a : free.music.player.tube.songs.musicbox.imusic.dao.DaoManager.getInstance().getDaoSession().getCustomizedMusicListDao().loadAll())
            System.out.println("CUSTOM " + ((free.music.player.tube.songs.musicbox.imusic.dao.entity.CustomizedMusicList) a).getClassId());
        for (Object a : free.music.player.tube.songs.musicbox.imusic.dao.DaoManager.getInstance().getDaoSession().getArtistDao().loadAll())
            System.out.println("ARTIST " + ((free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist) a).getArtist() + " avatar=" + ((free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist) a).getAvatarPath());
    }
}
