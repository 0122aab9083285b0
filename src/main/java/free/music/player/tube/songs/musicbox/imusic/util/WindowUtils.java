/*
 * Window and display helpers for activities reached through possibly wrapped contexts. getActivity
 * and getAppCompatActivity unwrap a Context to the activity behind it, and the full-screen and
 * system-UI methods apply window flags to that activity. dpToPx and adjustColorAlpha are
 * standalone conversions.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public class WindowUtils {
    public static void setFullScreen(Context context,
                                     boolean hideActionBar, boolean addFlagFullScreen) {
        if (hideActionBar) {
            //Hide actionbar
            AppCompatActivity appCompatActivity = getAppCompatActivity(context);
            // Only AppCompat activities have a support action bar; other contexts leave any bar as
            // it is.
            if (appCompatActivity != null) {
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    // Turning off the animation makes hide() take effect without a transition.
                    actionBar.setShowHideAnimationEnabled(false);
                    actionBar.hide();
                }
            }
        }

        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen decorations. A FragmentActivity context is used directly; any other
        // context is first unwrapped by getActivity.
        if (addFlagFullScreen) {
            //Full screen
            if (context instanceof FragmentActivity) {
                ((FragmentActivity) context).getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((FragmentActivity) context).getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                getActivity(context).getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                getActivity(context).getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof android.content.ContextWrapper) {
            // Follows the chain of base contexts, so an Activity wrapped in one or more
            // ContextWrappers is still found; an application or service context ends in null.
            return getActivity(((android.content.ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void hideSystemUi(Context context) {
        if (context == null) {
            return;
        }

        // From KitKat on, immersive sticky keeps the navigation bar hidden after a swipe reveals
        // it briefly; earlier versions get only HIDE_NAVIGATION.
        int flags =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static void setLayoutNoLimits(Context context) {
        if (context == null) {
            return;
        }

        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // OR-ing keeps the window's existing flags and adds FLAG_FULLSCREEN; setAttributes then
        // applies the change.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

        activity.getWindow().setAttributes(attrs);
    }

    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by the display density and the cast truncates: 16 dp at
        // density 2.0 gives 32 px, and 1.5 dp at density 1.5 gives 2 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            displayMetrics);
        return px;
    }

    public static WindowManager getWindowManager(Context context) {
        WindowManager wm = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);

        return wm;
    }

    public static int adjustColorAlpha(int rgb, float alphaPercent) {
        int red = Color.red(rgb);
        int green = Color.green(rgb);
        int blue = Color.blue(rgb);
        // Scales the existing alpha rather than replacing it: 0xFF336699 with 0.5 gives alpha 127
        // (255 x 0.5, truncated) and leaves the RGB unchanged.
        int newAlpha = (int) (Color.alpha(rgb) * alphaPercent);
        return Color.argb(newAlpha, red, green, blue);
    }
}
