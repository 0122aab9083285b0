/*
 * Shows toasts through one reused Toast. Its internal handler is swapped, through reflection, for
 * a wrapper that swallows exceptions thrown while the toast's messages are dispatched. The static
 * block looks up the private fields once. showToast creates and hooks the Toast on first use;
 * later calls only change its text and duration before show.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {

    private static Field toastTnField;
    private static Field handlerField;
    private static Toast cachedToasts;

    static {
        // If either field is missing, it stays null and hookToast fails inside its own catch,
        // leaving the toast without the wrapper.
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);

            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (cachedToasts == null) {
            // The application context is used because the Toast is kept in a static field that
            // outlives any single activity.
            cachedToasts = Toast.makeText(context.getApplicationContext(), text, duration);
            hookToast(cachedToasts);
        } else {
            cachedToasts.setDuration(duration);
            cachedToasts.setText(text);
        }

        cachedToasts.show();
    }

    public static void showToast(Context context, int resText, int duration) {
        if (cachedToasts == null) {
            cachedToasts = Toast.makeText(context.getApplicationContext(), resText, duration);
            hookToast(cachedToasts);
        } else {
            cachedToasts.setDuration(duration);
            cachedToasts
                .setText(context.getString(resText));
        }

        cachedToasts.show();
    }

    private static void hookToast(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Field handlerField = ToastUtils.handlerField;
            Handler preHandler = (Handler) handlerField.get(tn);
            // ToastHandler is built on the calling thread's Looper and forwards handleMessage to
            // the original handler.
            Handler newHandler = new ToastHandler(preHandler);
            handlerField.set(tn, newHandler);
        } catch (Exception e) {
            // ignore
        }
    }

    private static class ToastHandler extends Handler {
        private Handler target;

        public ToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // For messages without a callback, super.dispatchMessage calls handleMessage, which
            // delegates to the original handler; any exception raised there is caught and
            // discarded.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }

    }

}
