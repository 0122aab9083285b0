// Stand-in for the ad SDK ele.o.v.EleAds (not served): records the SDK set-up the app makes. It
// loads and shows nothing; no ad is ever available.
package ele.o.v;

import android.content.Context;

public final class EleAds {
    private static Context appContext;
    private static boolean initialized;
    private static boolean debug;
    private static boolean testMode;
    private static String serverUrl;
    private static boolean nat;
    private static OnTopListener onTopListener;

    private EleAds() {
    }

    public static void init(Context context, boolean debugMode, boolean test, String url) {
        appContext = context.getApplicationContext();
        debug = debugMode;
        testMode = test;
        serverUrl = url;
        initialized = true;
    }

    /** Turns the SDK's native ads on or off. */
    public static void setNat(Context context, boolean enabled) {
        nat = enabled;
    }

    public static void setOnTopListener(OnTopListener listener) {
        onTopListener = listener;
    }
}
