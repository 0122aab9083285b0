/*
 * Builds a dialog in the QuitDialog style whose window uses the overlay type from
 * WindowTypeHelper, with content at 72% of screen width. The constructor inflates getLayoutId and
 * passes the view to initView, so both abstract methods run before a subclass constructor finishes
 * and must not rely on subclass fields. dismiss also asks DialogHelper to schedule cleanup.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.WindowTypeHelper;

public abstract class BaseQuitDialog extends Dialog implements View.OnClickListener {
   public BaseQuitDialog(Context context) {
      super(context, R.style.QuitDialog);
      this.getWindow().setType(WindowTypeHelper.getOverlayWindowType());
      this.getWindow().addFlags(8);
      // For a screen width of 1080 pixels the content is (int)(1080 * 0.72) = 777 pixels wide, and
      // -2 makes the height wrap the content.
      this.setContentView(this.createContentView(), new FrameLayout.LayoutParams((int)(ScreenUtils.getScreenWidth() * 0.72), -2));
   }

   private View createContentView() {
      View view = LayoutInflater.from(this.getContext()).inflate(this.getLayoutId(), null);
      this.initView(view);
      return view;
   }

   @Override
   public void onClick(View view) {
   }

   @Override
   public void dismiss() {
      super.dismiss();
      DialogHelper.getInstance().scheduleCleanup();
   }

   protected abstract int getLayoutId();

   protected abstract void initView(View view);

   public void onDialogClose() {
   }
}
