/*
 * Binds a FrameLayout root that includes the layout_fullscreen_controller layout and holds an
 * image view, with no expressions of its own. The included layout gets its own
 * FullscreenControllerBinding. This binding forwards each lifecycle call to it: invalidateAll
 * invalidates it, hasPendingBindings asks it, and executeBindings runs it after clearing the local
 * flags. onFieldChange watches the include as local field 0.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

public class FullscreenPlayerBinding extends ViewDataBinding {
   /**
    * Sized 3 to match the slot array. setIncludes places the include's binding in slot 1 under the
    * root (index 0), leaving slot 2 for thumb.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final FullscreenControllerBinding fullscreenController;
   private long dirtyFlags = -1L;
   public final FrameLayout rootLayout;
   public final ImageView thumb;

   static {
      sIncludes.setIncludes(0, new String[]{"layout_fullscreen_controller"}, new int[]{1}, new int[]{R.layout.layout_fullscreen_controller});
      sViewsWithIds.put(R.id.thumb, 2);
   }

   public FullscreenPlayerBinding(DataBindingComponent bindingComponent, View root) {
      // 1 is the count of observed local fields, the include being field 0.
      super(bindingComponent, root, 1);
      Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
      this.fullscreenController = (FullscreenControllerBinding)bindings[1];
      // Registers the include as a child, so its rebind requests are passed up to this binding.
      this.setContainedBinding(this.fullscreenController);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.thumb = (ImageView)bindings[2];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Bit 0 is taken by the include, so the all-invalid flag is bit 1, value 2.
         this.dirtyFlags = 2L;
      }
      this.fullscreenController.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }
      // Checked after the own lock is released, so the child's lock is never taken while this one
      // is held.
      if (this.fullscreenController.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   protected void executeBindings() {
      // No own expressions to bind; clears the dirty flags and runs the included layout.
      synchronized (this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      executeBindingsOn(this.fullscreenController);
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local field 0 is the include; a change of any of its properties (BR._all) marks bit 0.
      if (localFieldId == 0 && fieldId == BR._all) {
         synchronized (this) {
            this.dirtyFlags |= 1L << localFieldId;
         }
         return true;
      }
      return false;
   }
}
