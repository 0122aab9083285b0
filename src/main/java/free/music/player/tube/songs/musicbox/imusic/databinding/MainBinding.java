/*
 * Gives the main activity typed access to its two containers: the frame that holds the current
 * fragment and the banner frame. They sit under a CoordinatorLayout root. Nothing is bound to
 * data, so one dirty bit is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings. Callers get an instance by inflating activity_main through one of four
 * overloads or by binding an already inflated tagged root.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for activity_main, the main activity: the main fragment container and the player banner, a bottom sheet.
 */
public class MainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The fragment frame maps to slot 1 and the banner to slot 2, matching the casts in the
     * constructor and the array size 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout banner;
    public final FrameLayout fragment;
    /**
     * The CoordinatorLayout root from slot 0. It stays private and is used only to clear its tag.
     */
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.fragment, 1);
        sViewsWithIds.put(R.id.banner, 2);
    }

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the tag bind relied on, so the same root can't be bound twice without throwing.
        this.mboundView0.setTag(null);
        this.fragment = (FrameLayout) bindings[1];
        this.banner = (FrameLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. requestRebind schedules the pass that resets it to 0.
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
        // No expressions to bind: clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always true and stores nothing, since no expression in this binding reads a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component, so the three-argument form behaves like the four-argument
        // one with no custom component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate into the given parent and attach flag and create the
        // binding. The cast assumes it returns a MainBinding for activity_main.
        return (MainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind and its tag check. The root's XML
        // layout params are dropped for lack of a parent.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static MainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MainBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from activity_main, or one already bound (its tag is cleared), fails
        // this check and throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainBinding(bindingComponent, view);
    }
}
