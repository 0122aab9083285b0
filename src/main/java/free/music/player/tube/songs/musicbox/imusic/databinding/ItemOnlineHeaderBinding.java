/*
 * Holds the two working views of an item_online_header section, a title text and a RecyclerView,
 * as public fields; the root LinearLayout stays private. The constructor locates them by id,
 * clears the root's layout tag and schedules a rebind. With nothing bound, the rebind only sets
 * the dirty flags back to 0. The inflate overloads either go through DataBindingUtil.inflate or
 * inflate the layout plainly and pass it to bind, which checks the layout tag first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for item_online_header: a section title over a grid of its entries.
 */
public class ItemOnlineHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView musicTypeTv;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // The title is in slot 1 and the list in slot 2. The constructor's casts must keep this
        // order.
        sViewsWithIds.put(R.id.music_type_tv, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ItemOnlineHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: root, title and list.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Must come after mapBindings, which reads this tag. Once it is cleared, a second bind on
        // the same root fails the tag check.
        this.rootLayout.setTag(null);
        this.musicTypeTv = (TextView) bindings[1];
        // Returned with no adapter or layout manager attached; the caller sets both.
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Leaves the flags at 1 until the scheduled executeBindings sets them to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True for any nonzero flags, so it is true right after construction and after each
     * invalidateAll.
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

    /**
     * Always false, since nothing is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemOnlineHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws if item_online_header maps to another binding class.
        return (ItemOnlineHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.item_online_header, root, attachToRoot, bindingComponent);
    }

    public static ItemOnlineHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached and routes the root through bind, so the tag check runs.
        return bind(inflater.inflate(R.layout.item_online_header, null, false), bindingComponent);
    }

    public static ItemOnlineHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects, with a RuntimeException, any root not tagged "layout/item_online_header_0".
     */
    public static ItemOnlineHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_online_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineHeaderBinding(bindingComponent, view);
    }
}
