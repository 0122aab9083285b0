/*
 * Binds a CoordinatorLayout root that holds two FrameLayouts, one with id fragment and one with id
 * banner, and exposes those two as public fields. No expressions are bound. The only state is one
 * dirty word: invalidateAll sets it in the constructor, executeBindings zeroes it, and
 * hasPendingBindings reads it under the same lock.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.player.tube.songs.musicbox.imusic.R;

public class BannerFragmentBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final FrameLayout bannerContainer;
   public final FrameLayout fragmentContainer;
   private long dirtyFlags = -1L;
   private final CoordinatorLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.fragment, 1);
      sViewsWithIds.put(R.id.banner, 2);
   }

   public BannerFragmentBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // 3 slots in all. The root is in 0, R.id.fragment in 1 (fragmentContainer) and R.id.banner
      // in 2 (bannerContainer), matching the casts below.
      Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
      this.bannerContainer = (FrameLayout)bindings[2];
      this.fragmentContainer = (FrameLayout)bindings[1];
      this.rootLayout = (CoordinatorLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      // Reads under the same lock that invalidateAll and executeBindings use when they write the
      // flags.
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
