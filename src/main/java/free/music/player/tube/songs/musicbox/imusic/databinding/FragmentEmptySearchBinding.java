/*
 * Wraps the fragment_empty_search layout and exposes only its list. The root frame is looked up
 * just long enough to clear its tag and is not kept. Instances are created either through
 * DataBindingUtil with the layout id or by inflating the layout and passing it to bind(), which
 * checks the root's layout tag before the constructor maps the views. No expressions are bound, so
 * the flag methods only track whether a rebind is pending.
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
import android.widget.FrameLayout;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_empty_search, the search history: one list.
 */
public class FragmentEmptySearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1;

    static {
        // The list takes slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public FragmentEmptySearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 2 slots: the root frame and the list. The root is cast only to clear its
        // layout tag, which makes a second bind() on this view throw.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((FrameLayout) bindings[0]).setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the single flag this layout uses; requestRebind schedules executeBindings,
            // which sets it back to 0.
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

    public static FragmentEmptySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEmptySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil maps fragment_empty_search to this class.
        return (FragmentEmptySearchBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_empty_search, root, attachToRoot, bindingComponent);
    }

    public static FragmentEmptySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEmptySearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed to bind() for the tag check and the view mapping.
        return bind(inflater.inflate(R.layout.fragment_empty_search, null, false), bindingComponent);
    }

    public static FragmentEmptySearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEmptySearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for foreign views and for roots already bound here, since the constructor nulls
        // the tag.
        if (!"layout/fragment_empty_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEmptySearchBinding(bindingComponent, view);
    }
}
