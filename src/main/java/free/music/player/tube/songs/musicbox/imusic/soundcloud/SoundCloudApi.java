package free.music.player.tube.songs.musicbox.imusic.soundcloud;

import b.x;

import e.a.a.i;
import e.n;

import java.util.concurrent.TimeUnit;

public class SoundCloudApi {
    private static SoundCloudService v1Service;
    private static SoundCloudService v2Service;

    public static synchronized SoundCloudService getV1Service() {
        if (v1Service == null) {
            v1Service = new n.a_2()
                    .a(e.b.a.a_2.a())
                    .a("http://api.soundcloud.com")
                    .a(i.a())
                    .a(buildHttpClient())
                    .a()
                    .a(SoundCloudService.class);
        }
        return v1Service;
    }

    public static synchronized SoundCloudService getV2Service() {
        if (v2Service == null) {
            v2Service = new n.a_2()
                    .a(e.b.a.a_2.a())
                    .a("https://api-v2.soundcloud.com")
                    .a(i.a())
                    .a(buildHttpClient())
                    .a()
                    .a(SoundCloudService.class);
        }
        return v2Service;
    }

    private static x buildHttpClient() {
        x.a_2 builder = new x.a_2();
        return builder
                .b(600L, TimeUnit.SECONDS)
                .a(600L, TimeUnit.SECONDS)
                .a(new b.b.a_2().a(b.b.a_2.a_3.BASIC))
                .a();
    }
}
