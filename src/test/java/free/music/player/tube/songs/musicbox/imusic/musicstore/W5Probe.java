package free.music.player.tube.songs.musicbox.imusic.musicstore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class W5Probe {
    @Test
    public void probe() throws Exception {
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        System.out.println(launcher.describe());
        launcher.screenshot(new File("/tmp/w5/screen.png"));
    }
}
