/*
 * Wraps the drawer header layout, which has no view ids to map, so the binding exposes no view
 * fields at all. The constructor maps a single slot, the root, clears its tag and marks the
 * binding dirty. Callers use the static inflate or bind methods just to get the inflated root and
 * a binding stored on it. Only the dirty flag changes afterwards: invalidateAll sets it and
 * executeBindings clears it, with no variables or observed fields involved.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for drawer_header, the header row above the main page's drawer menu (app logo and name).
 */
public class DrawerHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Stays empty because the static block puts no ids in it, so mapBindings fills only the root
     * slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The root layout, kept only to clear its tag. It is private, so callers reach the root
     * through the binding's root view instead.
     */
    private final LinearLayout mboundView0;
    /**
     * Begins at -1 so the binding reads as pending right after construction.
     */
    private long mDirtyFlags = -1;

    static {
    }

    public DrawerHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, for the root alone, since no ids are mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag cleared, a repeated bind on this root fails the tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only marks the binding dirty and queues a rebind, and the rebind has nothing to update.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true after construction or invalidateAll, and false once executeBindings has run.
     */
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static DrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping R.layout.drawer_header to this class.
        return (DrawerHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.drawer_header, root, attachToRoot, bindingComponent);
    }

    public static DrawerHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DrawerHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so XML layout params on the header root are not applied
        // before the tag check.
        return bind(inflater.inflate(R.layout.drawer_header, null, false), bindingComponent);
    }

    public static DrawerHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DrawerHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view with any other tag, null included, and the message
        // shows that tag.
        if (!"layout/drawer_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerHeaderBinding(bindingComponent, view);
    }
}
