/*
 * Permission and activity helpers built on ContextCompat and the app's BaseActivity.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // True only when the permission is granted to the app behind this context.
        return ContextCompat.checkSelfPermission(context, permission) ==
            PackageManager.PERMISSION_GRANTED;
    }

    public static boolean runIfPermitted(Context context, Runnable runnable, String permission) {
        // A null context, a null runnable or a blank permission returns false without running
        // anything.
        if (context == null || runnable == null || TextUtils.isEmpty(permission)) {
            return false;
        }

        runnable.run();

        return !hasPermission(context, permission);
    }

    public static void applyActivityFlag(Activity activity, boolean ignoreTheme) {
        // Activities other than BaseActivity are left untouched; for a BaseActivity the flag is
        // passed to setSuppressTheme.
        if (activity == null || !(activity instanceof BaseActivity)) {
            return;
        }

        ((BaseActivity) activity).setSuppressTheme(ignoreTheme);
    }
}
