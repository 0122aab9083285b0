/*
 * OkHttp interceptor that adds shared headers to every outgoing request: the current language
 * code, a fixed sub-id of 4, the app's version code and a fixed application name. Before building
 * them it refreshes the signature held by HashUtils from the app context, so that lookup runs once
 * per request.
 */
package free.music.player.tube.songs.musicbox.imusic.net.interceptor;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import com.free.music.lite.business.util.HashUtils;

import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;

import java.io.IOException;

/**
 * 为请求添加公共参数
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Context context = AppContextHolder.getAppContext();
        HashUtils.setSignature(HashUtils.getSignature(context));
        String pkg = context.getPackageName();
        // addHeader appends rather than replaces, so a header the caller already set under one of
        // these names is sent twice.
        return chain.proceed(originalRequest.newBuilder().addHeader("lang",
                LanguageManager.getCurrentLanguage().getLanguageCode())
                .addHeader("sub-id", String.valueOf(4))
                .addHeader("app-version-code", String.valueOf(HashUtils.getVersionCode(context, pkg)))
                .addHeader("application-name", "freemusicbox")
                .build());
    }
}
