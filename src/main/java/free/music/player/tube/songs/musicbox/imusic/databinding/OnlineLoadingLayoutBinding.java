/*
 * Wraps the inflated loading layout and exposes its one named child, a progress bar, as a field.
 * The static inflate overloads either hand the layout to DataBindingUtil or inflate it detached
 * and pass the root to bind. Bind checks the root's layout tag and then runs the constructor,
 * which maps the views and calls invalidateAll. The layout binds no expressions, so the dirty flag
 * only records whether a rebind was requested, and executeBindings just clears it.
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
 * Binding for online_loading_layout: the loading indicator of the online music page.
 */
public class OnlineLoadingLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the array that mapBindings fills. Slot 0 always holds the root, so
     * named views start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ProgressBar loadingView;
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.loading_view, 1);
    }

    public OnlineLoadingLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 2 covers the root plus the progress bar. It must be greater than the highest
        // slot in sViewsWithIds, or that view has no place in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checked on the root. setRootTag then records this
        // binding on the root view instead.
        this.rootLayout.setTag(null);
        this.loadingView = (ProgressBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag here. Any nonzero value makes hasPendingBindings report true
            // until executeBindings runs.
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

    public static OnlineLoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineLoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OnlineLoadingLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.online_loading_layout, root, attachToRoot, bindingComponent);
    }

    public static OnlineLoadingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineLoadingLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.online_loading_layout, null, false), bindingComponent);
    }

    public static OnlineLoadingLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineLoadingLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view throws here instead of
        // failing later on a cast, including one with a null tag or one already bound, whose plain
        // tag the constructor cleared.
        if (!"layout/online_loading_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineLoadingLayoutBinding(bindingComponent, view);
    }
}
