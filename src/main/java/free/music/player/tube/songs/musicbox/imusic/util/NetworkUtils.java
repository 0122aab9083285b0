/*
 * Answers connectivity questions from the active network's NetworkInfo. isNetworkAvailable reduces
 * it to yes or no, and getNetworkType reduces it to one of five int codes. Both go through
 * getActiveNetworkInfo, which turns a null context or a missing service into null.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state, from ConnectivityManager's active network.
 */
public class NetworkUtils {

    /** No active network. */
    private static final int NETWORK_NONE = 0;
    /** An active network that is not connected. */
    private static final int NETWORK_DISCONNECTED = 1;
    /**
     * Connected through Wi-Fi.
     */
    private static final int NETWORK_WIFI = 2;
    /** Connected through something else (ethernet, bluetooth, ...). */
    private static final int NETWORK_OTHER = 3;
    /** Connected through mobile data. */
    private static final int NETWORK_MOBILE = 4;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // False for no context, no service, no active network, or an active network that is not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * One of NETWORK_NONE, NETWORK_DISCONNECTED, NETWORK_WIFI, NETWORK_OTHER, NETWORK_MOBILE.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // The null check must come first, and the type is read only once isConnected holds.
        if (info == null) {
            return NETWORK_NONE;
        }
        if (!info.isConnected()) {
            return NETWORK_DISCONNECTED;
        }
        // Only Wi-Fi and mobile get their own code; a connected ethernet network, for example,
        // gives 3.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is taken from the application context, so any context may be passed.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
