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

    @Test
    public void probe() throws Exception {
        OnlineDriver d = new OnlineDriver();
        d.app.launch();
        d.app.tap("splash_start_btn");
        String[] steps = System.getProperty("steps", "").split(",");
        int n = 0;
        for (String s : steps) {
            if (s.isEmpty()) continue;
            System.out.println("\n== " + s);
            try {
                if (s.startsWith("#")) d.id(s.substring(1)); else if (s.equals("<")) d.back(); else d.text(s);
            } catch (Throwable t) { t.printStackTrace(System.out); }
            System.out.println(d.app.describe());
            d.app.screenshot(new File("/tmp/w7/p" + (n++) + ".png"));
        }
    }
}
