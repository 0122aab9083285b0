/*
 * Drives one app start for inspection. It optionally stores an install channel, stubs the media
 * player, and launches through AppLauncher. It then performs each tap listed in -Dtaps, printing
 * the screen after each one, and finally saves a PNG. All output goes to standard out.
 */
package free.music.player.tube.songs.musicbox.imusic.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import free.music.player.tube.songs.musicbox.imusic.service.PreloadService;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;


/**
 * The start command (see README): starts the app from its launcher as a new user would, taps the
 * views named in -Dtaps (comma separated id names, e.g. splash_start_btn), prints the screen that
 * shows and saves it as target/screen.png. Not part of the test run (surefire excludes it).
 * The app's servers are the local stand-in (stubs/standin/server), which StandInServerListener
 * starts before Robolectric creates the application and points the app at (litemusic.server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // -Dinstall_channel: the install's ad channel, as the app's AppsFlyer listener stores it
        // and then asks for the server's switches (AppsFlyer can't be reached from here); without
        // it the install is organic
        String channel = System.getProperty("install_channel");
        // Written before launch, so the app starts with the channel already stored. The
        // INIT_SHIELD_CONFIG work is queued for PreloadService, and settle runs it once the app is
        // running.
        if (channel != null) {
            PreferenceUtils.setOrganicInstall(false);
            PreferenceUtils.putString("CHANNEL", channel);
            PreloadService.start(RuntimeEnvironment.getApplication(), "INIT_SHIELD_CONFIG");
        }
        // the device's decoders: every song plays, as a minute of sound (Robolectric's MediaPlayer
        // knows no file of its own)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        System.out.println(launcher.describe());
        String taps = System.getProperty("taps", "");
        // For example, -Dtaps=splash_start_btn,back gives two taps. The default empty string
        // splits into one empty item, which is skipped, so no tap happens.
        for (String tap : taps.split(",")) {
            if (!tap.trim().isEmpty()) {
                System.out.println("\nTap: " + tap.trim());
                // tap throws when no view matches, which ends the run before the screenshot is
                // taken.
                launcher.tap(tap.trim());
                System.out.println(launcher.describe());
            }
        }
        // The path is relative to the working directory.
        File png = launcher.screenshot(new File("target/screen.png"));
        System.out.println("\nScreenshot: " + png.getAbsolutePath());
    }
}
