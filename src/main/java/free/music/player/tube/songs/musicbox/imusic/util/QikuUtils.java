/*
 * Checks and requests the overlay permission on Qiku devices, handing both the check and the page
 * launch to RomUtils.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay ("float window") permission on the Qiku ROM.
 */
public class QikuUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    /**
     * Opens the ROM's own overlay-permission page for this app.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        // When this Settings component is absent, openPermissionPage falls back to the app's
        // details page.
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        RomUtils.openPermissionPage(context, intent);
    }
}
