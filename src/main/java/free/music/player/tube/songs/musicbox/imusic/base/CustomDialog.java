/*
 * Wraps a Dialog built at construction. The constructor reads the default display, picks the theme
 * from getThemeRes, where 0 selects the plain Dialog constructor, and sets createContentView's
 * view at 80% of the display width. Both abstract methods run inside the base constructor, so
 * subclasses must not depend on their own field values there. show displays the dialog only when
 * DialogHelper reports the activity alive, and setCallback stores the callback for subclasses to
 * report results.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;

public abstract class CustomDialog implements DialogInterface.OnDismissListener {
   protected DialogCallback callback;
   protected Context context;
   protected Dialog dialog;
   protected Display display;
   protected LayoutInflater inflater;

   public CustomDialog(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
      WindowManager windowManager = (WindowManager)context.getSystemService("window");
      this.display = windowManager.getDefaultDisplay();
      if (this.getThemeRes() == 0) {
         this.dialog = new Dialog(context);
      } else {
         this.dialog = new Dialog(context, this.getThemeRes());
      }

      // For a display 720 pixels wide the view is (int)(720 * 0.8) = 576 pixels wide, and -2 makes
      // the height wrap the content.
      this.dialog.setContentView(this.createContentView(), new FrameLayout.LayoutParams((int)(this.display.getWidth() * 0.8), -2));
      // Every dismissal reaches onDismiss, which does nothing unless a subclass overrides it.
      this.dialog.setOnDismissListener(this);
   }

   public CustomDialog setCancelable(boolean cancelable) {
      this.dialog.setCancelable(cancelable);
      return this;
   }

   public void show(Activity activity) {
      if (DialogHelper.isActivityAlive(activity)) {
         this.dialog.show();
      }
   }

   public void dismiss() {
      this.dialog.dismiss();
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
   }

   public CustomDialog setCallback(DialogCallback callback) {
      this.callback = callback;
      return this;
   }

   protected abstract View createContentView();

   protected abstract int getThemeRes();

   public interface DialogCallback {
      void onResult(Object result);
   }
}
