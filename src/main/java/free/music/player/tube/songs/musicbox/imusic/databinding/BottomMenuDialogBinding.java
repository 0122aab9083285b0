/*
 * Gives the action sheet typed access to its title, close button and the RecyclerView of actions;
 * the root LinearLayout is kept only privately. Callers either inflate bottom_menu_dialog with a
 * parent or bind an existing view whose tag is checked first. Both paths reach the constructor,
 * which maps four tagged slots, casts them and schedules a rebind. With no expressions, a rebind
 * just clears the dirty flag.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for bottom_menu_dialog, the action sheet: a title, a close button and the grid of actions.
 */
public class BottomMenuDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index order: close_button is slot 1, recycler_view 2 and title 3, while the root fills slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView closeButton;
    public final RecyclerView recyclerView;
    /**
     * Private, so callers reach the root through the base class's getRoot rather than this field.
     */
    private final LinearLayout rootLayout;
    public final TextView title;
    /**
     * Nonzero marks a pending rebind; the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    public BottomMenuDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, for the root and the three ids. The count must grow with the map.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.title = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks the base class to schedule executeBindings.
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
        // No expressions to bind: clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static BottomMenuDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BottomMenuDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root at once. The binding is returned either
        // way.
        return (BottomMenuDialogBinding) DataBindingUtil.inflate(inflater, R.layout.bottom_menu_dialog, root, attachToRoot, bindingComponent);
    }

    public static BottomMenuDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BottomMenuDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws before a cast can fail.
        if (!"layout/bottom_menu_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomMenuDialogBinding(bindingComponent, view);
    }
}
