/*
 * Gives bottom-sheet dialog fragments a data-binding layout and a sheet sized to its content.
 * onCreateView inflates getLayoutId into binding and then calls initViews, so subclasses can use
 * binding there. onCreateDialog supplies the nested dialog class, whose setContentView sets the
 * sheet's behavior, and show adds the fragment by a transaction that allows state loss.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBottomDialog<T extends ViewDataBinding> extends BottomSheetDialogFragment {
   protected T binding;

   protected abstract int getLayoutId();

   protected abstract void initViews();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the dialog attaches the returned root itself; initViews runs
      // only after binding is set.
      this.binding = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
      this.initViews();
      return this.binding.getRoot();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new BaseBottomDialog.ContentBottomSheetDialog(this.getContext(), this.getTheme());
   }

   public void show(FragmentManager manager) {
      try {
         // Flushing pending transactions first makes isAdded current, so two quick show calls add
         // the fragment only once. An IllegalStateException from any step ends the call silently.
         manager.executePendingTransactions();
         if (!this.isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, this.getClass().getName());
            transaction.commitAllowingStateLoss();
         }
      } catch (IllegalStateException e) {
      }

   }

   // Shows the whole content at once and pins the sheet to the top of its parent.
   private static class ContentBottomSheetDialog extends BottomSheetDialog {
      public ContentBottomSheetDialog(Context context, int theme) {
         super(context, theme);
      }

      @Override
      public void setContentView(View view) {
         super.setContentView(view);
         View parent = (View)view.getParent();
         BottomSheetBehavior behavior = BottomSheetBehavior.from((View)view.getParent());
         // Not hideable, so dragging the sheet down cannot move it into the hidden state.
         behavior.setHideable(false);
         view.measure(0, 0);
         // Peek height equals the view's measured height, so the collapsed sheet shows as much as
         // that measurement gives.
         behavior.setPeekHeight(view.getMeasuredHeight());
         CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)parent.getLayoutParams();
         layoutParams.gravity = 49;
         parent.setLayoutParams(layoutParams);
      }
   }
}
