/*
 * ROM-specific overlay permission helper: checking goes through RomUtils, and requesting builds an
 * intent with an action, a component and a package extra before passing it to
 * RomUtils.openPermissionPage.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay ("float window") permission on the Meizu ROM.
 */
public class MeizuUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    /**
     * Opens the ROM's own overlay-permission page for this app.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        // The extra carries this app's package name for the target page.
        intent.putExtra("packageName", context.getPackageName());
        RomUtils.openPermissionPage(context, intent);
    }
}
