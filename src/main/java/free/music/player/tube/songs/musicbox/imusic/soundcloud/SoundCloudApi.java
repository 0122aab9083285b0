/*
 * Builds and caches two Retrofit clients for the same SoundCloudService interface, one against the
 * v1 host and one against the v2 host. Each getter creates its client on the first call and
 * returns that same instance afterwards. RxJava call adaptation makes the endpoints return
 * Observables, and Gson turns JSON bodies into the model types. Each client gets its own
 * OkHttpClient from the shared builder method.
 */
package free.music.player.tube.songs.musicbox.imusic.soundcloud;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class SoundCloudApi {
    private static SoundCloudService v1Service;
    private static SoundCloudService v2Service;

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build two
     * clients; it shares that lock with getV2Service.
     */
    public static synchronized SoundCloudService getV1Service() {
        if (v1Service == null) {
            v1Service = new Retrofit.Builder()
                    .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                    .baseUrl(free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory.serverUrl("http://api.soundcloud.com"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(buildHttpClient())
                    .build()
                    .create(SoundCloudService.class);
        }
        return v1Service;
    }

    public static synchronized SoundCloudService getV2Service() {
        if (v2Service == null) {
            v2Service = new Retrofit.Builder()
                    .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                    .baseUrl(free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory.serverUrl("https://api-v2.soundcloud.com"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(buildHttpClient())
                    .build()
                    .create(SoundCloudService.class);
        }
        return v2Service;
    }

    /**
     * Called once per service, so each service owns a separate OkHttpClient and connection pool.
     * The 600-second read and connect timeouts let a stalled request wait up to ten minutes before
     * failing, and BASIC logging records only the request and response lines.
     */
    private static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder
                .readTimeout(600L, TimeUnit.SECONDS)
                .connectTimeout(600L, TimeUnit.SECONDS)
                .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC))
                .build();
    }
}
