/*
 * Builds the Last.fm Retrofit client lazily and caches it in a static field, so every caller
 * shares one instance.
 */
package free.music.player.tube.songs.musicbox.imusic.lastfm;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

/**
 * LastFm API的工厂类
 */
public class LastFmServiceFactory {

    private static LastFmApi instance;

    /**
     * Synchronized so two first calls cannot both build a client; later calls return the cached
     * one.
     */
    public static synchronized LastFmApi getApiService(Context context) {
        if (instance == null) {
            // Read and connect timeouts are each 600 seconds, and BASIC logging records the
            // request and response lines.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(600L, TimeUnit.SECONDS)
                    .connectTimeout(600L, TimeUnit.SECONDS)
                    .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC))
                    .build();

            // The RxJava adapter lets interface methods return Observable, and the Gson converter
            // maps JSON bodies onto the model classes.
            instance = new Retrofit.Builder()
                    .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                    .baseUrl(free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory.serverUrl("http://ws.audioscrobbler.com/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(LastFmApi.class);
        }
        return instance;
    }
}
