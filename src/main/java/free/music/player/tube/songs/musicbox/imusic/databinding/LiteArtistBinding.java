/*
 * Binds the local artists screen: a FrameLayout root that holds an included empty-state layout,
 * the RecyclerView and a ProgressBar. mapBindings turns the include into a nested
 * ListEmptyLayoutBinding, which is tracked as this binding's one observed field. Invalidation,
 * pending checks and execution are passed down to it, always after this binding's own flags. There
 * are no expressions, so running the bindings only clears flags at both levels. The same factory
 * and tag-check scheme as the other bindings creates instances.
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
import android.widget.ProgressBar;
import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_artist, the local artists list with its loading and empty states.
 */
public class LiteArtistBinding extends ViewDataBinding {
    /**
     * Sized 4 to match the bindings array; it records which slot holds an include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ListEmptyLayoutBinding emptyLayout;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;
    public final FrameLayout rootView;
    private long mDirtyFlags = -1;

    static {
        // The view in slot 0, the root, holds one include tagged list_empty_layout. Its binding is
        // placed in slot 1 and built from R.layout.list_empty_layout, so recycler_view and
        // loading_view take slots 2 and 3.
        sIncludes.setIncludes(0, new String[]{"list_empty_layout"}, new int[]{1}, new int[]{R.layout.list_empty_layout});
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
    }

    public LiteArtistBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one local observed field, the include, numbered local field 0.
        super(bindingComponent, root, 1);
        // Four slots: root 0, include 1, list 2, progress bar 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.emptyLayout = (ListEmptyLayoutBinding) bindings[1];
        // Registers the include as a child of this binding, so that a rebind requested by the
        // include is routed through this binding.
        setContainedBinding(this.emptyLayout);
        this.recyclerView = (RecyclerView) bindings[2];
        this.loadingView = (ProgressBar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 belongs to the include's field and bit 1 means invalidate all, so 2 marks a
            // full rebind without claiming that the include changed.
            this.mDirtyFlags = 2L;
        }
        // Marks the include dirty too, so one call refreshes both levels.
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The include can be pending on its own, for example after its own invalidateAll, so it is
        // checked after this binding's flags.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags and runs the included layouts.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after this binding's flags are cleared.
        executeBindingsOn(emptyLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..0 are the includes; a change of any of their properties marks that bit.
        if (localFieldId < 1 && fieldId == BR._all) {
            // For example, when local field 0 reports BR._all, 1L << 0 = 1 is ORed into the flags
            // and true is returned. Any other local field or fieldId returns false and leaves the
            // flags unchanged.
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static LiteArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiteArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the binding DataBindingUtil builds for fragment_lite_artist, which also creates
        // the nested empty-layout binding.
        return (LiteArtistBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_artist, root, attachToRoot, bindingComponent);
    }

    public static LiteArtistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LiteArtistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is still checked.
        return bind(inflater.inflate(R.layout.fragment_lite_artist, null, false), bindingComponent);
    }

    public static LiteArtistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiteArtistBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged with anything other than layout/fragment_lite_artist_0, or with no tag,
        // makes bind throw before the include and views are mapped.
        if (!"layout/fragment_lite_artist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiteArtistBinding(bindingComponent, view);
    }
}
