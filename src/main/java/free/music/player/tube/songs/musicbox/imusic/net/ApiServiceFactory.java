package free.music.player.tube.songs.musicbox.imusic.net;

import android.content.Context;
import android.text.TextUtils;

import b.aa;
import b.ac;
import b.c_2;
import b.d_2;
import b.u;
import b.x;

import e.a.a.i;
import e.n;

import free.music.player.tube.songs.musicbox.imusic.net.interceptor.CommonParamsInterceptor;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Lazily builds one MusicApi per setup and keeps it in a static field. Every getter is
 * synchronized, so simultaneous first calls build only one instance.
 */
public class ApiServiceFactory {

    private static MusicApi cachedApi;
    private static MusicApi defaultApi;
    private static MusicApi plainApi;
    private static MusicApi offlineApi;
    private static MusicApi backupApi;

    /**
     * Only the first call's context is used. Later calls return the stored instance.
     */
    public synchronized static MusicApi getCachedApi(Context context) {
        if (cachedApi == null) {
            // Timeouts are 15 seconds each. The directory under getCacheDir is capped at 10 * 1024
            // * 1024 = 10,485,760 bytes (10 MiB).
            x client = new x.a_2()
                    .b(15, TimeUnit.SECONDS)
                    .a(15, TimeUnit.SECONDS)
                    .a(new CommonParamsInterceptor())
                    .a(new b.b.a_2().a(b.b.a_2.a_3.BASIC))
                    .a(new c_2(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024))
                    .a();
            // This base URL carries an extra path prefix, so the relative paths in MusicApi
            // resolve beneath it.
            n retrofit = new n.a_2()
                    .a(com.free.music.lite.business.net.ApiCallAdapterFactory.create())
                    .a("https://api.example/api/freemusicbox/")
                    .a(i.a())
                    .a(client)
                    .a();
            cachedApi = retrofit.a(MusicApi.class);
        }
        return cachedApi;
    }

    /**
     * Same timeouts as the other clients, but on a separate base URL, with no directory and no
     * context.
     */
    public synchronized static MusicApi getBackupApi() {
        if (backupApi == null) {
            x client = new x.a_2()
                    .b(15, TimeUnit.SECONDS)
                    .a(15, TimeUnit.SECONDS)
                    .a(new CommonParamsInterceptor())
                    .a(new b.b.a_2().a(b.b.a_2.a_3.BASIC))
                    .a();
            n retrofit = new n.a_2()
                    .a(com.free.music.lite.business.net.ApiCallAdapterFactory.create())
                    .a("https://mirror.example/")
                    .a(i.a())
                    .a(client)
                    .a();
            backupApi = retrofit.a(MusicApi.class);
        }
        return backupApi;
    }

    /**
     * CacheInterceptor keeps the context from the first call for its network checks.
     */
    public synchronized static MusicApi getOfflineApi(Context context) {
        if (offlineApi == null) {
            x client = new x.a_2()
                    .b(15, TimeUnit.SECONDS)
                    .a(15, TimeUnit.SECONDS)
                    .a(new CommonParamsInterceptor())
                    .a(new b.b.a_2().a(b.b.a_2.a_3.NONE))
                    .a(new CacheInterceptor(context))
                    .b(new CacheInterceptor(context))
                    .a(new c_2(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024))
                    .a();
            // Unlike the other getters, this one does not register ApiCallAdapterFactory, so calls
            // go through a different adapter.
            n retrofit = new n.a_2()
                    .a(e.b.a.a_2.a())
                    .a("https://api.example/")
                    .a(i.a())
                    .a(client)
                    .a();
            offlineApi = retrofit.a(MusicApi.class);
        }
        return offlineApi;
    }

    /**
     * Settings match getDefaultApi, but the two keep separate instances.
     */
    public synchronized static MusicApi getPlainApi() {
        if (plainApi == null) {
            x client = new x.a_2()
                    .b(15, TimeUnit.SECONDS)
                    .a(15, TimeUnit.SECONDS)
                    .a(new CommonParamsInterceptor())
                    .a(new b.b.a_2().a(b.b.a_2.a_3.NONE))
                    .a();
            n retrofit = new n.a_2()
                    .a(com.free.music.lite.business.net.ApiCallAdapterFactory.create())
                    .a("https://api.example/")
                    .a(i.a())
                    .a(client)
                    .a();
            plainApi = retrofit.a(MusicApi.class);
        }
        return plainApi;
    }

    public synchronized static MusicApi getDefaultApi() {
        if (defaultApi == null) {
            x client = new x.a_2()
                    .b(15, TimeUnit.SECONDS)
                    .a(15, TimeUnit.SECONDS)
                    .a(new CommonParamsInterceptor())
                    .a(new b.b.a_2().a(b.b.a_2.a_3.NONE))
                    .a();
            n retrofit = new n.a_2()
                    .a(com.free.music.lite.business.net.ApiCallAdapterFactory.create())
                    .a("https://api.example/")
                    .a(i.a())
                    .a(client)
                    .a();
            defaultApi = retrofit.a(MusicApi.class);
        }
        return defaultApi;
    }

    // Serves cached responses while offline and rewrites the response cache headers
    private static class CacheInterceptor implements u {
        private Context context;

        public CacheInterceptor(Context context) {
            this.context = context;
        }

        /**
         * Offline: the request is rebuilt twice. The second rebuild sets a cache control carrying
         * 604800 seconds (7 days), so stored responses up to a week old can still be used.
         */
        @Override
        public ac a(u.a_2 chain) throws IOException {
            aa request = chain.a();
            if (!NetworkUtils.isNetworkAvailable(context)) {
                request = request.e().a(d_2.b_4).a();
                d_2 cacheControl = new d_2.a_2()
                        .b()
                        .a(604800, TimeUnit.SECONDS)
                        .c();
                request = request.e()
                        .a(cacheControl)
                        .a();
            }
            ac originalResponse = chain.a(request);
            String cacheControl = request.f().toString();
            if (TextUtils.isEmpty(cacheControl)) {
                // With no value on the request, the response gets public, max-age 60 * 60 * 24 =
                // 86400 seconds (one day).
                return originalResponse.i()
                        .b("Pragma")
                        .b("Cache-Control")
                        .a("Cache-Control", "public, max-age=" + 60 * 60 * 24)
                        .a();
            } else {
                // Otherwise the request's value is copied onto the response. For example, the 7200
                // on getSpreadSeat lets that response be reused for 2 hours.
                return originalResponse.i()
                        .b("Cache-Control", cacheControl)
                        .b("Pragma")
                        .a();
            }
        }
    }
}
