/*
 * Gives a search result page typed access to its content frame, its result list and two included
 * sub-layouts: one shared by the empty and error states, and one for loading. The constructor
 * fills slots 0 to 4, registers both includes as contained bindings and points errorLayout at the
 * same object as emptyLayout. invalidateAll, hasPendingBindings and executeBindings each act on
 * this binding first and then on both includes, so a child that is still dirty keeps the parent
 * pending. Property changes in the includes arrive through onFieldChange and set their bit in the
 * dirty mask.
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
 * Binding for fragment_music_search, a search result page: the list in its content view, the
 * empty/error state and the loading spinner. The empty and the error state are one included
 * layout, so emptyLayout and errorLayout are the same binding.
 */
public class SearchLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout contentView;
    public final SearchEmptyLayoutBinding emptyLayout;
    public final SearchEmptyLayoutBinding errorLayout;
    public final OnlineLoadingLayoutBinding loadingLayout;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1;

    static {
        // Both includes hang off the root (slot 0) and take slots 1 and 2; the plain views follow.
        sIncludes.setIncludes(0, new String[]{"search_empty_layout", "online_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.search_empty_layout, R.layout.online_loading_layout});
        sViewsWithIds.put(R.id.content_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public SearchLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two local fields, one for each include; onFieldChange accepts only ids below this count.
        super(bindingComponent, root, 2);
        // Five slots: the root, the two includes, then content_view at 3 and recycler_view at 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((FrameLayout) bindings[0]).setTag(null);
        this.emptyLayout = (SearchEmptyLayoutBinding) bindings[1];
        // Marks the include as contained by this binding before its alias is taken, so emptyLayout
        // and errorLayout share one registration.
        setContainedBinding(this.emptyLayout);
        this.errorLayout = this.emptyLayout;
        this.loadingLayout = (OnlineLoadingLayoutBinding) bindings[2];
        setContainedBinding(this.loadingLayout);
        this.contentView = (FrameLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4L is bit 2. Bits 0 and 1 line up with the two tracked includes.
            this.mDirtyFlags = 4L;
        }
        // The children are invalidated as well, so a full refresh reaches the views inside both
        // includes.
        this.emptyLayout.invalidateAll();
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
        // Pending if this binding or either include has work. For example, with its own flags at 0
        // and the loading include still dirty, this returns true.
        return this.emptyLayout.hasPendingBindings() || this.loadingLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // No own expressions to bind; clears the flags and runs the included layouts.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The includes run only after the parent's flags are cleared, and the empty layout always
        // runs before the loading layout.
        executeBindingsOn(this.emptyLayout);
        executeBindingsOn(this.loadingLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..1 are the 2 includes; a change of any of their properties marks that bit.
        if (localFieldId < 2 && fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static SearchLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Always uses the default component; the new view is added to root only when attachToRoot
        // is true.
        return (SearchLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_music_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SearchLayoutBinding bind(View view) {
        // The constructor clears the root's tag, so a view that is already bound fails this check
        // and throws.
        if (!"layout/fragment_music_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
