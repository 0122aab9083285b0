/*
 * Wraps the item_menu layout: an icon, a title, a "new" text and flag, an extra text and a divider
 * inside a FrameLayout root. mapBindings fills a seven-slot array from the id-to-slot table, and
 * the constructor casts each slot to its field. The dirty flag starts at -1, is set to 1 by
 * invalidateAll() and reset to 0 by executeBindings(), always under the instance lock. No
 * variables are bound. The two static inflate() overloads build instances through DataBindingUtil.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class MenuItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 6 here must match the indexes cast in the constructor and stay below the
     * array size of 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View divider;
    public final TextView extraText;
    public final ImageView icon;
    public final ImageView newFlagImage;
    public final TextView newText;
    /**
     * -1 means dirty from the start, so hasPendingBindings() returns true before the first
     * executeBindings().
     */
    private long mDirtyFlags = -1;
    /**
     * Kept private because callers reach the root through the binding's root view rather than
     * through this field.
     */
    private final FrameLayout rootLayout;
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.tv, 2);
        sViewsWithIds.put(R.id.tvNew, 3);
        sViewsWithIds.put(R.id.ivnew, 4);
        sViewsWithIds.put(R.id.tv_extra, 5);
        sViewsWithIds.put(R.id.line, 6);
    }

    public MenuItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the FrameLayout root at 0 plus six mapped ids. A wrong widget class at any
        // slot makes its cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.newFlagImage = (ImageView) bindings[4];
        this.divider = (View) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[2];
        this.extraText = (TextView) bindings[5];
        this.newText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock before requestRebind(), so a rebind started from this call sees
     * the binding as dirty.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports pending work for any nonzero value, including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; hasPendingBindings() stays false until invalidateAll() runs.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Ignores the value and returns true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Zero observable fields were registered with super, so false is the only result.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent(); the other overload takes one explicitly.
     */
    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate builds the binding for R.layout.item_menu. The cast assumes that
     * layout maps to this class.
     */
    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MenuItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_menu, root, attachToRoot, bindingComponent);
    }
}
