/*
 * Gives typed access to the six views of the fragment_lite_online_bottom layout: a container, a
 * header with count text and a clear icon, an empty-state text and the list. Callers either
 * inflate it through DataBindingUtil with the layout id, or inflate the layout and pass the root
 * to bind(). bind() checks the root's layout tag before the constructor maps the views. No
 * expressions are bound, so the dirty flags only record whether a rebind is pending.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_online_bottom, the queue bottom sheet: header with count and clear button, empty view and list.
 */
public class FragmentLiteOnlineBottomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout container;
    public final TextView emptyView;
    public final LinearLayout headerView;
    public final ImageView ivClear;
    public final RecyclerView recyclerView;
    public final TextView tvCount;
    private final FrameLayout rootLayout;
    /**
     * Starts with all bits set; invalidateAll in the constructor sets it to 1, and executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 6 are assigned in this order; slot 0 is kept for the root frame.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.header_view, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.iv_clear, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    public FragmentLiteOnlineBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids. Each cast below must match the view type in the
        // layout, or it throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Once the layout tag is cleared, calling bind() on this same root again throws.
        this.rootLayout.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.headerView = (LinearLayout) bindings[2];
        this.tvCount = (TextView) bindings[3];
        this.ivClear = (ImageView) bindings[4];
        this.emptyView = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag covers the whole binding; requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, counts as pending.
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
        // No variables exist here; any id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the local field count is 0), so changes are never
        // handled.
        return false;
    }

    public static FragmentLiteOnlineBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteOnlineBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and attaches the view to root
        // only if attachToRoot is true.
        return (FragmentLiteOnlineBottomBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_online_bottom, root, attachToRoot, bindingComponent);
    }

    public static FragmentLiteOnlineBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteOnlineBottomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout params are not applied; bind() then checks the
        // tag.
        return bind(inflater.inflate(R.layout.fragment_lite_online_bottom, null, false), bindingComponent);
    }

    public static FragmentLiteOnlineBottomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteOnlineBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        // Putting the constant first makes a null tag fail the check instead of throwing a
        // NullPointerException.
        if (!"layout/fragment_lite_online_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLiteOnlineBottomBinding(bindingComponent, view);
    }
}
