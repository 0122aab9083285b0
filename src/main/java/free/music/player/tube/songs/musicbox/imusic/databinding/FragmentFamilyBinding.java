/*
 * Binds the fragment_family layout: a toolbar and a list, plus two included layouts (an online
 * error view and an online loading view), each with its own binding object. The parent keeps its
 * own dirty flags and also passes invalidation, pending checks and execution on to both includes,
 * so a rebind of the page refreshes them too. onFieldChange sets a parent bit when an include
 * reports a change to all its fields. Instances are created through the inflate methods or through
 * bind(), which checks the root's layout tag first.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_family, the recommended-apps page: toolbar, app list and the shared online error and loading layouts.
 */
public class FragmentFamilyBinding extends ViewDataBinding {
    /**
     * Sized for the five binding slots; only the root, slot 0, has includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final OnlineErrorLayoutBinding errorLayout;
    public final OnlineLoadingLayoutBinding loadingLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // Root slot 0 holds both includes in slots 1 and 2, with their names and layout ids listed
        // in the same order; the plain ids then take slots 3 and 4.
        sIncludes.setIncludes(0, new String[]{"online_error_layout", "online_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.online_error_layout, R.layout.online_loading_layout});
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public FragmentFamilyBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the count of local fields, one per include; these are the ids 0 and 1 that
        // onFieldChange accepts.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorLayout = (OnlineErrorLayoutBinding) bindings[1];
        // Makes this binding the include's container, so the include's rebind requests go through
        // this binding.
        setContainedBinding(this.errorLayout);
        this.loadingLayout = (OnlineLoadingLayoutBinding) bindings[2];
        setContainedBinding(this.loadingLayout);
        this.toolbar = (Toolbar) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 2, the parent's own flag; bits 0 and 1 belong to the includes and are set
            // only by onFieldChange.
            this.mDirtyFlags = 4L;
        }
        this.errorLayout.invalidateAll();
        this.loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent's own flags are clear, but the page still counts as pending while either
        // include has work.
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags and runs the included bindings.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Each include runs its own pending bindings after the parent flags are cleared, error
        // layout first.
        executeBindingsOn(this.errorLayout);
        executeBindingsOn(this.loadingLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local ids 0 and 1 (the includes) with a whole-object change count. For example,
        // localFieldId 1 sets 1L << 1 = 2. Any other change returns false and marks nothing.
        if (localFieldId < 2 && fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static FragmentFamilyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFamilyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil maps fragment_family to this class; the view is
        // attached to root only when attachToRoot is true.
        return (FragmentFamilyBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_family, root, attachToRoot, bindingComponent);
    }

    public static FragmentFamilyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFamilyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_family, null, false), bindingComponent);
    }

    public static FragmentFamilyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFamilyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for views from other layouts and for roots already bound, because the constructor
        // nulls this tag.
        if (!"layout/fragment_family_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFamilyBinding(bindingComponent, view);
    }
}
