package free.music.player.tube.songs.musicbox.imusic.net.interceptor;

import android.content.Context;

import b.aa;
import b.ac;
import b.u;

import com.free.music.lite.business.util.HashUtils;

import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;

import java.io.IOException;

/**
 * 为请求添加公共参数
 */
public class CommonParamsInterceptor implements u {

    /**
     * Rebuilds every outgoing request with four extra name-value pairs: current language code,
     * sub-id 4, the installed version code and a fixed app name.
     */
    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa originalRequest = chain.a();
        Context context = AppContextHolder.getAppContext();
        // Refreshes the stored signature from the context on every request, before the version
        // code is read.
        HashUtils.setSignature(HashUtils.getSignature(context));
        String pkg = context.getPackageName();
        return chain.a(originalRequest.e().b("lang",
                LanguageManager.getCurrentLanguage().getLanguageCode())
                .b("sub-id", String.valueOf(4))
                .b("app-version-code", String.valueOf(HashUtils.getVersionCode(context, pkg)))
                .b("application-name", "freemusicbox")
                .a());
    }
}
