/*
 * Binds the fragment_lite_online_music layout: a frame root holding a list and two includes (the
 * online error and loading layouts), each kept as its own binding. The parent tracks one flag of
 * its own and two for the includes. It passes invalidation, pending checks and execution on to the
 * includes, and onFieldChange sets an include's bit when that include reports a full change.
 * Instances are created through DataBindingUtil with the layout id, or by inflating the layout and
 * passing it to bind(), which insists on the root's layout tag.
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

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_online_music: the online music list with its error and loading
 * layouts included over it.
 */
public class FragmentLiteOnlineBinding extends ViewDataBinding {
    /**
     * Four slots: the root, the two includes and the list.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final OnlineErrorLayoutBinding errorLayout;
    public final OnlineLoadingLayoutBinding loadingLayout;
    public final RecyclerView recyclerView;
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // The includes hang off the root (slot 0) and take slots 1 to 2; the ids follow in layout order.
        sIncludes.setIncludes(0, new String[]{"online_error_layout", "online_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.online_error_layout, R.layout.online_loading_layout});
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public FragmentLiteOnlineBinding(DataBindingComponent bindingComponent, View root) {
        // Two local fields, one per include, numbered 0 and 1 as onFieldChange expects.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorLayout = (OnlineErrorLayoutBinding) bindings[1];
        // Makes this binding the include's container, so the include's rebind requests go through
        // this binding.
        setContainedBinding(this.errorLayout);
        this.loadingLayout = (OnlineLoadingLayoutBinding) bindings[2];
        setContainedBinding(this.loadingLayout);
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;  // bits 0..1 belong to the includes
        }
        // The includes are invalidated too, so the next executeBindings rebinds them as well as
        // the parent.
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
        // The parent's flags are clear, but the page still counts as pending if either include has
        // work.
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
        // Include work runs after the parent flags are cleared, error layout first and then
        // loading layout.
        executeBindingsOn(this.errorLayout);
        executeBindingsOn(this.loadingLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: the loading include (localFieldId 1) reporting BR._all gives 1L << 1 = 2, so
        // that bit is set; a specific fieldId or any other local id returns false and marks
        // nothing.
        if (localFieldId < 2 && fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static FragmentLiteOnlineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteOnlineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil maps this layout id to this class.
        return (FragmentLiteOnlineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_online_music, root, attachToRoot, bindingComponent);
    }

    public static FragmentLiteOnlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteOnlineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed to bind() for the tag check and the view mapping.
        return bind(inflater.inflate(R.layout.fragment_lite_online_music, null, false), bindingComponent);
    }

    public static FragmentLiteOnlineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteOnlineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Also throws for a root this class has already bound, since the constructor clears the
        // tag.
        if (!"layout/fragment_lite_online_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLiteOnlineBinding(bindingComponent, view);
    }
}
