package free.music.player.tube.songs.musicbox.imusic.util;

import android.os.Build;
import android.widget.Toast;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;

/**
 * All toasts use the application context, so callers need no Activity. On API 24 and above they go
 * through ToastUtils, and below that through Toast directly.
 */
public class ToastUtils2 {

    public static void showShortToast(int stringId) {
        if (Build.VERSION.SDK_INT >= 24) {
            ToastUtils.showToast(LiteMusicApplication.getInstance(), stringId, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(LiteMusicApplication.getInstance(), stringId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortToast(String message) {
        if (Build.VERSION.SDK_INT >= 24) {
            ToastUtils.showToast(LiteMusicApplication.getInstance(), message, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(LiteMusicApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int stringId, int duration) {
        if (Build.VERSION.SDK_INT >= 24) {
            ToastUtils.showToast(LiteMusicApplication.getInstance(), stringId, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(LiteMusicApplication.getInstance(), stringId, duration).show();
        }
    }

    public static void showLongToast(final int stringId) {
        if (Build.VERSION.SDK_INT >= 24) {
            ToastUtils.showToast(LiteMusicApplication.getInstance(), stringId, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(LiteMusicApplication.getInstance(), stringId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast2(final int stringId) {
        if (Build.VERSION.SDK_INT >= 24) {
            ToastUtils.showToast(LiteMusicApplication.getInstance(), stringId, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(LiteMusicApplication.getInstance(), stringId, Toast.LENGTH_LONG).show();
        }
    }
}
