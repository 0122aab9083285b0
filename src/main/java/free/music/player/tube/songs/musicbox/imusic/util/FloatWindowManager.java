package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.activity.LitePermissionsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Checks and requests the overlay ("float window") permission, routing to ROM-specific helpers
 * where needed.
 */
public class FloatWindowManager {

    private static volatile FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null)
                    instance = new FloatWindowManager();
            }
        }
        return instance;
    }

    /**
     * 检测悬浮窗权限
     *
     * @return true:已允许 false:被禁止
     */
    public boolean checkPermission(Context context) {
        // ROM checks come first; the generic API check applies only to other ROMs.
        if (RomUtils.isMiuiRom()) {
            return checkMiuiPermission(context);
        } else if (RomUtils.isMeizuRom()) {
            return checkMeizuPermission(context);
        } else if (RomUtils.isHuaweiRom()) {
            return checkHuaweiPermission(context);
        } else if (RomUtils.isQikuRom()) {
            return checkQikuPermission(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return canDrawOverlays(LiteMusicApplication.getInstance());
            } else {
                return checkPermissionLegacy(context);
            }
        }
    }

    /**
     * Settings.canDrawOverlays needs API 23 or later. When it says no, the permission is probed by
     * adding and removing a zero-size, untouchable view; any exception means not allowed.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        try {
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null)
                return false;

            // adding and removing a test view tells whether overlays are allowed
            View viewToAdd = new View(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, WindowTypeHelper.getOverlayWindowType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean checkHuaweiPermission(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private boolean checkMiuiPermission(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private boolean checkMeizuPermission(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private boolean checkQikuPermission(Context context) {
        return QikuUtils.checkFloatWindowPermission(context);
    }

    /**
     * Defaults to true. Below API 23 no runtime check exists, and a reflection failure also leaves
     * it true.
     */
    private boolean checkPermissionLegacy(Context context) {
        if (RomUtils.isMeizuRom()) {
            return checkMeizuPermission(context);
        }
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
        return result;
    }

    public void requestPermission(Context context) {
        startPermissionActivity(context);
    }

    /**
     * 显示 fw 所需的权限
     */
    public static void applyQikuPermission(Context context) {
        QikuUtils.applyPermission(context);
    }

    public static void applyHuaweiPermission(Context context) {
        HuaweiUtils.applyPermission(context);
    }

    public static void applyMeizuPermission(Context context) {
        MeizuUtils.applyPermission(context);
    }

    public static void applyMiuiPermission(Context context) {
        MiuiUtils.applyPermission(context);
    }

    /**
     * Meizu gets its own settings screen. Other ROMs below API 23 get no screen at all.
     */
    public static void requestOverlayPermission(Context context) {
        if (RomUtils.isMeizuRom()) {
            FloatWindowManager.applyMeizuPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

                Intent intent = new Intent(field.get(null).toString());
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
    }

    private void startPermissionActivity(Context context) {
        Intent intent = new Intent(context, LitePermissionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Sent through a PendingIntent, falling back to a direct start if that intent was
        // cancelled.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }
}
