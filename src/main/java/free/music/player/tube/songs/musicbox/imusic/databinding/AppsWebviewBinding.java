/*
 * Holds direct references to the views of a layout that binds no expressions: a toolbar, two image
 * views, a progress bar, a SwipeRefreshLayout, a web view and a second linear layout holding an
 * image. The constructor walks the inflated tree once through mapBindings and casts each slot of
 * the returned array into its field. It then marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share the single dirtyFlags word under the object's lock,
 * and a scheduled executeBindings only resets it to zero.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteCompatWebView;

public class AppsWebviewBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so the
    * ids take 1 to 8, and the constructor must read back the same numbers.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final LiteCompatWebView appsWebview;
   /**
    * Starts with every bit set, so the binding counts as pending even before the constructor's
    * invalidateAll narrows it to 1.
    */
   private long dirtyFlags = -1L;
   public final ImageView ivList;
   public final ImageView ivNext;
   private final LinearLayout linearLayout;
   public final ProgressBar progress;
   public final SwipeRefreshLayout swipeRefresh;
   public final Toolbar toolbar;
   public final ImageView unloadImg;
   public final LinearLayout unloadLayout;

   static {
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.iv_next, 2);
      sViewsWithIds.put(R.id.iv_list, 3);
      sViewsWithIds.put(R.id.progress, 4);
      sViewsWithIds.put(R.id.container, 5);
      sViewsWithIds.put(R.id.apps_webview, 6);
      sViewsWithIds.put(R.id.unload_layout, 7);
      sViewsWithIds.put(R.id.unload_img, 8);
   }

   public AppsWebviewBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // 9 is the slot count: the root plus the eight ids above. Slot 5 comes from R.id.container
      // and is cast to SwipeRefreshLayout, so the view with that id must be one.
      Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
      this.appsWebview = (LiteCompatWebView)bindings[6];
      this.ivList = (ImageView)bindings[3];
      this.ivNext = (ImageView)bindings[2];
      this.linearLayout = (LinearLayout)bindings[0];
      this.linearLayout.setTag(null);
      this.progress = (ProgressBar)bindings[4];
      this.swipeRefresh = (SwipeRefreshLayout)bindings[5];
      this.toolbar = (Toolbar)bindings[1];
      this.unloadImg = (ImageView)bindings[8];
      this.unloadLayout = (LinearLayout)bindings[7];
      // Stores this binding on the root view, so a later lookup from that view finds this object.
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Bit 0 is the only flag because super was told of 0 observed local fields, so the value
         // 1 means rebind everything.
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
