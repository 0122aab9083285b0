/*
 * ROM-specific overlay permission helper: checking goes through RomUtils, and requesting builds an
 * explicit intent for the ROM's system manager app.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay ("float window") permission on the Huawei ROM.
 */
public class HuaweiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    /**
     * Opens the ROM's own overlay-permission page for this app.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        // Names one activity by package and class, with no extras, before
        // RomUtils.openPermissionPage receives it.
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
        RomUtils.openPermissionPage(context, intent);
    }
}
