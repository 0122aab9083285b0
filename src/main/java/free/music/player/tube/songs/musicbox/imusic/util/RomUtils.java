/*
 * Identifies the vendor ROM from Build fields and system properties, and offers the shared overlay
 * check and page launcher that per-ROM helpers such as QikuUtils call. Callers pick the ROM with
 * an is…Rom test, check the permission with checkOverlayOp and, when it is missing, pass their
 * ROM-specific intent to openPermissionPage.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor ROM the device runs, for the overlay-permission pages that differ per ROM.
 */
public class RomUtils {

    public static boolean isMiuiRom() {
        // A property that is unset or cannot be read gives null or an empty string, and both count
        // as not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isMeizuRom() {
        String display = Build.DISPLAY;
        return (display != null && display.toLowerCase().contains("flyme"))
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuaweiRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase().contains("HUAWEI");
    }

    public static boolean isQikuRom() {
        // Only the QIKU test ignores case; "360" is matched as plain digits in the manufacturer
        // name.
        return Build.MANUFACTURER != null
                && (Build.MANUFACTURER.toUpperCase().contains("QIKU") || Build.MANUFACTURER.contains("360"));
    }

    /**
     * Reads a system property through the hidden SystemProperties class; null when it cannot be read.
     */
    static String getSystemProperty(String key) {
        try {
            // SystemProperties is not in the public SDK, so its static get(String) is looked up by
            // reflection and invoked with a null receiver.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The overlay permission as the vendor ROMs record it: the app op SYSTEM_ALERT_WINDOW (24), read
     * through AppOpsManager.checkOp. Settings.canDrawOverlays answers from API 23 on.
     */
    static boolean checkOverlayOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // checkOp takes the op, a uid and a package name; a result of 0 is
            // AppOpsManager.MODE_ALLOWED, and every other mode counts as not granted.
            return (Integer) checkOp.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName()) == 0;
        } catch (Exception e) {
            // Nothing to ask: the ROM grants overlays at install time.
            return true;
        }
    }

    /**
     * Opens the ROM's permission page from any context; when the ROM lacks it, the app's system
     * details page opens instead.
     */
    static void openPermissionPage(Context context, Intent intent) {
        // The caller may pass a non-activity context, and starting an activity from one needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // A second failure is swallowed as well, so the user simply stays where they were.
                context.startActivity(details);
            } catch (Exception ignored) {
            }
        }
    }
}
