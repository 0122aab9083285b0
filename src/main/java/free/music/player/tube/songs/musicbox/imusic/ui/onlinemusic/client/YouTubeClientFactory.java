/*
 * Builds a YouTube Data API client on a java.net transport with Jackson JSON parsing, whose root
 * URL is the library default passed through ApiServiceFactory.serverUrl. Every request it sends
 * carries two extra headers whose names come from string resources: one holds the AppKeyProvider
 * key and the other the value SystemUtils.getSignatureHash gives for the app's package name.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.services.youtube.YouTube;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.AppKeyProvider;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

public class YouTubeClientFactory {

    /**
     * Each call builds a new client with its own transport; the result is not cached here.
     */
    public static YouTube createYouTube() {
        return new YouTube.Builder(
                new NetHttpTransport(), new com.google.api.client.json.jackson2.JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) {
                // The initializer runs once per outgoing request, so both header values are read
                // again for every call rather than fixed when the client is built.
                request.getHeaders().set(LiteMusicApplication.getInstance().getString(R.string.head_set_xp),AppKeyProvider.getAppKey());
                request.getHeaders().set(LiteMusicApplication.getInstance().getString(R.string.head_set_xc),SystemUtils.getSignatureHash(LiteMusicApplication.getInstance().getPackageName(),LiteMusicApplication.getInstance()));
            }
        }).setApplicationName("Lite Music").setRootUrl(free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory.serverUrl(YouTube.DEFAULT_ROOT_URL)).build();
    }
}
