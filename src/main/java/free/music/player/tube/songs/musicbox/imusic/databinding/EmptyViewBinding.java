/*
 * Gives typed access to the progress bar of a small frame layout used as a list's empty or loading
 * view. Every inflate and bind path ends in the constructor, which maps two slots, the root and
 * progress_bar, clears the root tag and marks the binding dirty. The dirty flag is the only state:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it. Nothing
 * binds values into the views, so showing or hiding the progress bar is up to the code that holds
 * this binding.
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
import android.widget.ProgressBar;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for empty_view: a progress bar shown while a list loads.
 */
public class EmptyViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds only progress_bar, mapped to slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ProgressBar progressBar;
    /**
     * The root frame, held only so its tag can be cleared.
     */
    private final FrameLayout rootLayout;
    /**
     * Set to -1 so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
    }

    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root in slot 0 and the progress bar in slot 1. If the layout lost
        // progress_bar, the field would be null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Once cleared, the root no longer passes the tag check in bind, so each root is bound
        // once.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        // Stores this binding on the root for later lookup from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag and schedules a rebind instead of running it, so repeated calls before the
     * next pass cost one executeBindings.
     */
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

    public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil selects the binding class for empty_view, and the cast assumes it is
        // this one.
        return (EmptyViewBinding) DataBindingUtil.inflate(inflater, R.layout.empty_view, root, attachToRoot, bindingComponent);
    }

    public static EmptyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout params from the XML are dropped before bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.empty_view, null, false), bindingComponent);
    }

    public static EmptyViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root still carrying layout/empty_view_0. Any other tag, or null after an
        // earlier bind, throws a RuntimeException.
        if (!"layout/empty_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyViewBinding(bindingComponent, view);
    }
}
