/*
 * Gives typed access to the item container, cover image and name text of the card form of a
 * second-level type, inflated from item_second_type_grid. It has the same view ids as the plain
 * and list forms, but its own tag check keeps the three from being swapped. The constructor
 * resolves the views once, clears the root marker, attaches itself to the root and marks itself
 * dirty. executeBindings only clears that state, so callers fill the views directly.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for item_second_type_grid: card form of a second-level type (cover width set in code).
 */
public class ItemSecondTypeGridBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout itemLayout;
    public final ImageView ivCover;
    public final TextView tvName;
    /**
     * The root FrameLayout, slot 0; private because only the inner container, cover and name are
     * exposed.
     */
    private final FrameLayout rootLayout;
    /**
     * -1 leaves every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
    }

    public ItemSecondTypeGridBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then item_layout, iv_cover and tv_name at 1, 2 and 3 as set
        // in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout marker only after mapBindings has used it to find the views.
        this.rootLayout.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.ivCover = (ImageView) bindings[2];
        this.tvName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 replaces any earlier bits; requestRebind then schedules executeBindings,
            // which zeroes it again.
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
        // Reports every variable as handled and keeps none, because there are none to bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemSecondTypeGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSecondTypeGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSecondTypeGridBinding) DataBindingUtil.inflate(inflater, R.layout.item_second_type_grid, root, attachToRoot, bindingComponent);
    }

    public static ItemSecondTypeGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSecondTypeGridBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved from a
        // container, then validates it through bind.
        return bind(inflater.inflate(R.layout.item_second_type_grid, null, false), bindingComponent);
    }

    public static ItemSecondTypeGridBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSecondTypeGridBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag layout/item_second_type_grid_0. A null tag or the
        // tag of the plain or list form makes bind throw a RuntimeException that names the tag it
        // found.
        if (!"layout/item_second_type_grid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSecondTypeGridBinding(bindingComponent, view);
    }
}
