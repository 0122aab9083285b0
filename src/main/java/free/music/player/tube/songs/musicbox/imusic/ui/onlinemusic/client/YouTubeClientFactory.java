package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client;

import com.google.api.a.c.b.e_2;
import com.google.api.a.c.o;
import com.google.api.a.c.q;
import com.google.api.services.youtube.YouTube;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.AppKeyProvider;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

public class YouTubeClientFactory {

    /**
     * Builds a client with no user credential. The callback below adds two entries to the request
     * passed to it, keyed by names from string resources: the app key and this package's signature
     * hash.
     */
    public static YouTube createYouTube() {
        return new YouTube.Builder(
                new e_2(), new com.google.api.a.d.a.a_2(), new q() {
            @Override
            public void a(o request) {
                request.g().a(LiteMusicApplication.getInstance().getString(R.string.head_set_xp),AppKeyProvider.getAppKey());
                request.g().a(LiteMusicApplication.getInstance().getString(R.string.head_set_xc),SystemUtils.getSignatureHash(LiteMusicApplication.getInstance().getPackageName(),LiteMusicApplication.getInstance()));
            }
        }).setApplicationName("Lite Music").build();
    }
}
