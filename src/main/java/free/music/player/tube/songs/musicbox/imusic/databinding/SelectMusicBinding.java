/*
 * Holds references to a selection layout that binds nothing. It has a toolbar, a RelativeLayout
 * with a check box, a RecyclerView, a FrameLayout and three text views. Apart from the view
 * fields, the class keeps only the dirtyFlags word, which invalidateAll sets to 1, executeBindings
 * clears and hasPendingBindings tests, each under the object's lock.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class SelectMusicBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final RecyclerView addMusicList;
   public final TextView addPlaylistBtn;
   public final FrameLayout addPlaylistBtnParent;
   /**
    * -1 sets all bits, so the binding reports pending from field init until the first
    * executeBindings.
    */
   private long dirtyFlags = -1L;
   public final TextView deleteSelected;
   private final LinearLayout rootLayout;
   public final RelativeLayout selectAll;
   public final CheckBox selectAllRadioB;
   public final Toolbar toolbar;
   public final TextView tvSelected;

   static {
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.select_all, 2);
      sViewsWithIds.put(R.id.select_all_RadioB, 3);
      sViewsWithIds.put(R.id.add_music_list, 4);
      sViewsWithIds.put(R.id.tv_selected, 5);
      sViewsWithIds.put(R.id.add_playlist_btn_parent, 6);
      sViewsWithIds.put(R.id.add_playlist_btn, 7);
      sViewsWithIds.put(R.id.delete_selected, 8);
   }

   public SelectMusicBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // 9 slots: the root plus ids 1 to 8. selectAllRadioB at slot 3 is cast to CheckBox, so the
      // view with R.id.select_all_RadioB must be a CheckBox.
      Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
      this.addMusicList = (RecyclerView)bindings[4];
      this.addPlaylistBtn = (TextView)bindings[7];
      this.addPlaylistBtnParent = (FrameLayout)bindings[6];
      this.deleteSelected = (TextView)bindings[8];
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.selectAll = (RelativeLayout)bindings[2];
      this.selectAllRadioB = (CheckBox)bindings[3];
      this.toolbar = (Toolbar)bindings[1];
      this.tvSelected = (TextView)bindings[5];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }
      // Schedules the first pass, whose only work is zeroing the flags set just above.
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
      // The constructor passed 0 observed fields, so no field is registered that could report a
      // change here.
      return false;
   }
}
