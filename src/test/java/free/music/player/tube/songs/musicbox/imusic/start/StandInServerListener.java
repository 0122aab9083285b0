/*
 * Wraps the whole test run. testRunStarted starts a server only when litemusic.server is unset,
 * and testRunFinished stops only a server it started itself, so an address given on the command
 * line is used and left running.
 */
package free.music.player.tube.songs.musicbox.imusic.start;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import standin.server.StandInServer;

/**
 * Starts one stand-in server for the whole test run (and for the start command) and points the app
 * at it through the system property litemusic.server, before any test builds an API client; the
 * clients are kept for the life of the JVM, so every test class must see the same address.
 * Registered with surefire in pom.xml.
 */
public class StandInServerListener extends RunListener {

    private StandInServer server;

    @Override
    public void testRunStarted(Description description) {
        if (System.getProperty("litemusic.server") == null) {
            server = StandInServer.start();
            System.setProperty("litemusic.server", server.url());
        }
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) {
            server.stop();
        }
    }
}
