/*
 * Picks the window type for overlay views by API level: system alert below KitKat, toast from
 * KitKat up to N, phone from N up to O, and application overlay on O and later.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.os.Build;
import android.view.WindowManager;

public class WindowTypeHelper {

    public static int getOverlayWindowType() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 2003
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    return WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                return WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
    }
}
