/*
 * Finds the pick-and-download screen's views once, by slot number, for the activity to use. No
 * expressions are bound, so the dirty flag only shows whether a binding pass is owed, and each
 * pass just clears it.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Pick-and-download screen (activity_lite_youtube_like_all): toolbar, select-all row with its
 * check box, the list and the OK button.
 */
public class ActivityLiteYoutubeLikeAllBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView okBtn;
    public final RecyclerView recyclerView;
    /**
     * Private, so callers reach only the named child views.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout selectAll;
    public final CheckBox selectAllCheck;
    public final Toolbar toolbar;
    /**
     * -1 until invalidateAll sets the single bit.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root; slots 1 to 5 must match the casts in the constructor.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        sViewsWithIds.put(R.id.select_all_check, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.ok_btn, 5);
    }

    public ActivityLiteYoutubeLikeAllBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, so onFieldChange returns false for everything.
        super(bindingComponent, root, 0);
        // Six slots: the root and the five views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.selectAll = (LinearLayout) bindings[2];
        this.selectAllCheck = (CheckBox) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.okBtn = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so clearing the flag ends the pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
