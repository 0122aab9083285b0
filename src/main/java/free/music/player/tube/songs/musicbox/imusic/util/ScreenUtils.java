/*
 * Reports screen metrics in pixels through a context stored by init, which must run before any
 * getter or dpToPx. Status bar height, screen height and screen width are each looked up once and
 * cached in static fields, where 0 means not yet computed. A failed lookup leaves a fixed fallback
 * value. The float player size is read from dimension resources once and reused.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.data.FloatPoint;

import java.lang.reflect.Field;

public class ScreenUtils {
    private static Context appContext;
    private static int screenHeight;
    private static int screenWidth;
    private static int statusBarHeight;
    private static FloatPoint playerFloatSize;

    public static void init(Context context) {
        appContext = context;
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        // 72 px stays as the result if the reflective lookup throws one of the caught exceptions.
        statusBarHeight = 72;
        try {
            // Reads the status_bar_height resource id from the platform's internal dimension class
            // by reflection, then converts it to pixels with the app context.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = appContext.getResources().getDimensionPixelSize(x);
        } catch (IllegalAccessException | InstantiationException | NoSuchFieldException | ClassNotFoundException ignored) {
        }
        return statusBarHeight;
    }

    public static int getScreenHeight() {
        if (screenHeight != 0) {
            return screenHeight;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 1920 stays if no window manager is returned; whatever value is found first is kept for
        // the life of the process.
        screenHeight = 1920;
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenHeight = outMetrics.heightPixels;
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth != 0) {
            return screenWidth;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 1080 stays if no window manager is returned; with it, dialogs sized at 78% get 842 px.
        screenWidth = 1080;
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        }
        return screenWidth;
    }

    public static int dpToPx(float dp) {
        // dp的放大比例
        float ratio = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 150 dp at density 2.75 is
        // 412.5 + 0.5 = 413 px.
        return (int) (dp * ratio + 0.5f);
    }

    public static FloatPoint getPlayerFloatSize() {
        if (playerFloatSize == null) {
            playerFloatSize = new FloatPoint();
            // yPos holds the float player's height and xPos its width, both in pixels.
            playerFloatSize.yPos = appContext.getResources().getDimension(R.dimen.player_float_height);
            playerFloatSize.xPos = appContext.getResources().getDimension(R.dimen.player_float_width);
        }
        return playerFloatSize;
    }
}
