/*
 * Exposes a toolbar, an image button and two FrameLayouts from a CoordinatorLayout root, with no
 * expressions bound. Construction resolves the four ids into fields and schedules one rebind. That
 * rebind only zeroes dirtyFlags, which hasPendingBindings reads under the same lock.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import free.music.player.tube.songs.musicbox.imusic.R;

public class ToolbarLikeBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final FrameLayout likeContentLayout;
   private long dirtyFlags = -1L;
   private final CoordinatorLayout rootLayout;
   public final ImageButton searchItemBtn;
   public final Toolbar toolbar;
   public final FrameLayout toolbarLayout;

   static {
      sViewsWithIds.put(R.id.toolbar_layout, 1);
      sViewsWithIds.put(R.id.toolbar, 2);
      sViewsWithIds.put(R.id.search_item_btn, 3);
      sViewsWithIds.put(R.id.like_content_layout, 4);
   }

   public ToolbarLikeBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // 5 slots: the root at 0 and the four ids at 1 to 4, matching the casts below. The toolbar
      // is slot 2 and the FrameLayout toolbarLayout is slot 1.
      Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
      this.likeContentLayout = (FrameLayout)bindings[4];
      this.rootLayout = (CoordinatorLayout)bindings[0];
      // Clears the root's tag once the view is captured, before setRootTag attaches this binding
      // to the root.
      this.rootLayout.setTag(null);
      this.searchItemBtn = (ImageButton)bindings[3];
      this.toolbar = (Toolbar)bindings[2];
      this.toolbarLayout = (FrameLayout)bindings[1];
      this.setRootTag(root);
      // Schedules the first rebind, so hasPendingBindings stays true until that pass clears the
      // flags.
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Bit 0 is the only flag here, since super was given 0 observed fields.
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      // No expressions to bind; only the dirty flags are cleared.
      synchronized (this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
         return;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
