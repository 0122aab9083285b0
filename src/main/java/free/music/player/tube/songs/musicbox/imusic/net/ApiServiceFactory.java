/*
 * Builds and keeps Retrofit MusicApi clients, each created on the first call to its getter and
 * held in a static field for the rest of the process. Every getter is synchronized on the class,
 * so concurrent first calls still create only one instance. The variants differ in base address,
 * call adapter, logging and caching. getCachedApi and getOfflineApi use a 10 MiB disk cache in the
 * same directory, and the offline one also rewrites cache headers through CacheInterceptor. All
 * base addresses pass through serverUrl, so one system property redirects every client.
 */
package free.music.player.tube.songs.musicbox.imusic.net;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import free.music.player.tube.songs.musicbox.imusic.net.interceptor.CommonParamsInterceptor;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiServiceFactory {

    /**
     * One lazily built client per getter, each null until its getter first runs.
     */
    private static MusicApi cachedApi;
    private static MusicApi defaultApi;
    private static MusicApi plainApi;
    private static MusicApi offlineApi;
    private static MusicApi backupApi;

    /**
     * The one setting that points the app at a local server: with the system property
     * litemusic.server (e.g. http://127.0.0.1:8080) set, the scheme and host of a base address are
     * replaced by it and the path stays; without it the address is returned as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("litemusic.server");
        // The regex replaces only the leading scheme and host, up to the first slash after them,
        // so the path of the base address survives. Trailing slashes are stripped from the
        // property first, so the joined address has a single slash before the path.
        return TextUtils.isEmpty(server) ? url : url.replaceFirst("^https?://[^/]+", server.replaceFirst("/+$", ""));
    }

    /**
     * The context is used only on the first call, to find the cache directory. Later calls return
     * the existing client and ignore it.
     */
    public synchronized static MusicApi getCachedApi(Context context) {
        if (cachedApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC))
                    .cache(new Cache(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024))
                    .build();
            // This base address carries a path segment, so MusicApi's relative paths resolve
            // beneath it rather than at the host root.
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(com.free.music.lite.business.net.ApiCallAdapterFactory.create())
                    .baseUrl(serverUrl("https://api.example/api/freemusicbox/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            cachedApi = retrofit.create(MusicApi.class);
        }
        return cachedApi;
    }

    public synchronized static MusicApi getBackupApi() {
        // Alternative host with basic logging and no response cache.
        if (backupApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC))
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(com.free.music.lite.business.net.ApiCallAdapterFactory.create())
                    .baseUrl(serverUrl("https://mirror.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            backupApi = retrofit.create(MusicApi.class);
        }
        return backupApi;
    }

    /**
     * The only client built with the RxJava call adapter. CacheInterceptor is added both as an
     * application and as a network interceptor, and the first caller's context stays with it for
     * the life of the client.
     */
    public synchronized static MusicApi getOfflineApi(Context context) {
        if (offlineApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE))
                    .addInterceptor(new CacheInterceptor(context))
                    .addNetworkInterceptor(new CacheInterceptor(context))
                    .cache(new Cache(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024))
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                    .baseUrl(serverUrl("https://api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            offlineApi = retrofit.create(MusicApi.class);
        }
        return offlineApi;
    }

    public synchronized static MusicApi getPlainApi() {
        if (plainApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE))
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(com.free.music.lite.business.net.ApiCallAdapterFactory.create())
                    .baseUrl(serverUrl("https://api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            plainApi = retrofit.create(MusicApi.class);
        }
        return plainApi;
    }

    /**
     * Configured the same as getPlainApi but held in a separate field, so the two getters return
     * distinct instances.
     */
    public synchronized static MusicApi getDefaultApi() {
        if (defaultApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE))
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(com.free.music.lite.business.net.ApiCallAdapterFactory.create())
                    .baseUrl(serverUrl("https://api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            defaultApi = retrofit.create(MusicApi.class);
        }
        return defaultApi;
    }

    // Serves cached responses while offline and rewrites the response cache headers
    private static class CacheInterceptor implements Interceptor {
        private Context context;

        public CacheInterceptor(Context context) {
            this.context = context;
        }

        /**
         * Runs once as an application interceptor around the whole call and again as a network
         * interceptor when the network is actually used. In the network role, the rewritten
         * headers are what the disk cache stores.
         */
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // When offline, the request is rebuilt to be answered only from cache, accepting
            // entries up to 604800 s (7 days) stale. OkHttp answers with a 504 if nothing usable
            // is cached.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                CacheControl cacheControl = new CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(604800, TimeUnit.SECONDS)
                        .build();
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            String cacheControl = request.cacheControl().toString();
            if (TextUtils.isEmpty(cacheControl)) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + 60 * 60 * 24)
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .addHeader("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    }
}
