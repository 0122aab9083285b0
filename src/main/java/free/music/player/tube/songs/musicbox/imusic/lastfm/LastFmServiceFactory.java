package free.music.player.tube.songs.musicbox.imusic.lastfm;

import android.content.Context;

import b.x;

import e.a.a.i;
import e.n;

import java.util.concurrent.TimeUnit;

/**
 * LastFm API的工厂类
 */
public class LastFmServiceFactory {

    /**
     * Built once on the first call and shared afterward; synchronized keeps two threads from each
     * building their own instance.
     */
    private static LastFmApi instance;

    public static synchronized LastFmApi getApiService(Context context) {
        if (instance == null) {
            // The two 600-second settings come to ten minutes each.
            x client = new x.a_2()
                    .b(600L, TimeUnit.SECONDS)
                    .a(600L, TimeUnit.SECONDS)
                    .a(new b.b.a_2().a(b.b.a_2.a_3.BASIC))
                    .a();

            // Created only inside the null check, so every later caller gets this same object
            // whatever context it passes.
            instance = new n.a_2()
                    .a(e.b.a.a_2.a())
                    .a("http://ws.audioscrobbler.com/")
                    .a(i.a())
                    .a(client)
                    .a()
                    .a(LastFmApi.class);
        }
        return instance;
    }
}
