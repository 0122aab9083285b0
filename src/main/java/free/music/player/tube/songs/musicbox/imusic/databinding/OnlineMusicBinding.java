/*
 * Binds a LinearLayout root that holds a toolbar and an included fragment_lite_online_music
 * layout, with no expressions of its own. The include's FragmentLiteOnlineBinding is exposed as
 * onlineMusic and tied to this binding. invalidateAll, hasPendingBindings and executeBindings each
 * reach into it after handling this object's dirtyFlags. onFieldChange marks bit 0 when the
 * include reports a change.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

public class OnlineMusicBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long dirtyFlags = -1L;
   public final FragmentLiteOnlineBinding onlineMusic;
   private final LinearLayout rootLayout;
   public final Toolbar toolbar;

   static {
      sIncludes.setIncludes(0, new String[]{"fragment_lite_online_music"}, new int[]{1}, new int[]{R.layout.fragment_lite_online_music});
      sViewsWithIds.put(R.id.toolbar, 2);
   }

   public OnlineMusicBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 1);
      // 3 slots in all: the root in 0, the include's binding in 1 as set by setIncludes, and the
      // toolbar in 2.
      Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.onlineMusic = (FragmentLiteOnlineBinding)bindings[1];
      // Makes the include a child of this binding, so its rebind requests go through this object.
      this.setContainedBinding(this.onlineMusic);
      this.toolbar = (Toolbar)bindings[2];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }
      // The include is invalidated before requestRebind, so the scheduled pass finds its flags set
      // too.
      this.onlineMusic.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }
      // Checked outside the lock and after the own flags, so the include's lock is never taken
      // while this one is held.
      if (this.onlineMusic.hasPendingBindings()) {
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
      executeBindingsOn(this.onlineMusic);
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
         // Returning true tells the base class to request a rebind.
         return true;
      }
      return false;
   }
}
