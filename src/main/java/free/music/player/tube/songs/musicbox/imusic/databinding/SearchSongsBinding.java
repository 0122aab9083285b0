/*
 * Binds a search layout that has no expressions of its own. A FrameLayout root holds a
 * RelativeLayout row with an image button, an edit text and two image views, plus a LinearLayout
 * with a count text and an image view, and a RecyclerView. Two included layouts, empty_view and
 * common_loading_layout, are also part of the root. Their bindings are exposed as emptyView and
 * commonLoading and tracked as local fields 0 and 1. Every lifecycle method handles this object's
 * dirtyFlags first, then visits emptyView before commonLoading.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

public class SearchSongsBinding extends ViewDataBinding {
   /**
    * 12 slots: the root in 0, the includes in 1 and 2, and the ids in 3 to 11. The include arrays
    * pair by position, so "common_loading_layout" goes to slot 2 and "empty_view" to slot 1, not
    * in list order.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final CommonLoadingBinding commonLoading;
   public final ImageView editClose;
   public final EmptyViewBinding emptyView;
   public final ImageButton ivBack;
   public final ImageView ivPlayAll;
   private long dirtyFlags = -1L;
   public final FrameLayout rootLayout;
   public final RecyclerView rvSongs;
   public final EditText searchEt;
   public final ImageView searchItemBtn;
   public final RelativeLayout searchToolbarLayout;
   public final LinearLayout title;
   public final TextView tvCount;

   static {
      sIncludes.setIncludes(0, new String[]{"common_loading_layout", "empty_view"}, new int[]{2, 1}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
      sViewsWithIds.put(R.id.search_toolbar_layout, 3);
      sViewsWithIds.put(R.id.iv_back, 4);
      sViewsWithIds.put(R.id.search_et, 5);
      sViewsWithIds.put(R.id.edit_close, 6);
      sViewsWithIds.put(R.id.search_item_btn, 7);
      sViewsWithIds.put(R.id.title, 8);
      sViewsWithIds.put(R.id.tv_count, 9);
      sViewsWithIds.put(R.id.iv_play_all, 10);
      sViewsWithIds.put(R.id.rvSongs, 11);
   }

   public SearchSongsBinding(DataBindingComponent bindingComponent, View root) {
      // 2 observed local fields, one for each include.
      super(bindingComponent, root, 2);
      Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.editClose = (ImageView)bindings[6];
      this.commonLoading = (CommonLoadingBinding)bindings[2];
      this.setContainedBinding(this.commonLoading);
      this.ivBack = (ImageButton)bindings[4];
      this.ivPlayAll = (ImageView)bindings[10];
      this.emptyView = (EmptyViewBinding)bindings[1];
      this.setContainedBinding(this.emptyView);
      this.rvSongs = (RecyclerView)bindings[11];
      this.searchEt = (EditText)bindings[5];
      this.searchItemBtn = (ImageView)bindings[7];
      this.searchToolbarLayout = (RelativeLayout)bindings[3];
      this.title = (LinearLayout)bindings[8];
      this.tvCount = (TextView)bindings[9];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Bits 0 and 1 belong to the includes, so invalidate-all is bit 2, value 4. A change
         // inside an include alone sets only 1 or 2.
         this.dirtyFlags = 4L;
      }
      this.emptyView.invalidateAll();
      this.commonLoading.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }
      // Pending work in either include makes the whole binding pending, even when this object's
      // flags are zero.
      if (this.emptyView.hasPendingBindings()) {
         return true;
      }
      if (this.commonLoading.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   protected void executeBindings() {
      // No own expressions to bind; clears the dirty flags and runs the included layouts.
      synchronized (this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      executeBindingsOn(this.emptyView);
      executeBindingsOn(this.commonLoading);
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local fields 0..1 are the 2 includes; a change of any of their properties (BR._all) marks that bit.
      if (localFieldId < 2 && fieldId == BR._all) {
         synchronized (this) {
            this.dirtyFlags |= 1L << localFieldId;
         }
         return true;
      }
      return false;
   }
}
