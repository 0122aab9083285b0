/*
 * Holds the parts of one item_online_genre section as fields: a title text, a see-more text and a
 * RecyclerView for the section's entries. The root LinearLayout is kept private and is used only
 * to clear its tag. The constructor finds the views by id and schedules a rebind that only resets
 * the dirty flags. Callers must give the RecyclerView its adapter and layout manager, because this
 * class sets neither.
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
 * Binding for item_online_genre: a section title with a see-more link over a short list.
 */
public class ItemOnlineGenreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView musicTypeTv;
    public final RecyclerView recyclerView;
    public final TextView tvSeeMore;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 3 follow the order of the casts in the constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.music_type_tv, 1);
        sViewsWithIds.put(R.id.tv_see_more, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public ItemOnlineGenreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus three ids. If recycler_view were absent, recyclerView would be
        // null.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared after mapBindings has used the tag to place the root. With the tag gone, bind on
        // the same view throws.
        this.rootLayout.setTag(null);
        this.musicTypeTv = (TextView) bindings[1];
        this.tvSeeMore = (TextView) bindings[2];
        // Returned as found. No adapter or layout manager is attached here.
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 1 and asks for a rebind. The rebind only resets the flags, because no
     * values are bound.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction, or from any invalidateAll, until executeBindings sets the
     * flags to 0.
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
     * No field is observed, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemOnlineGenreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineGenreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the root. The cast
        // throws if the layout maps to another class.
        return (ItemOnlineGenreBinding) DataBindingUtil.inflate(inflater, R.layout.item_online_genre, root, attachToRoot, bindingComponent);
    }

    public static ItemOnlineGenreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineGenreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result to bind, which checks the tag.
        return bind(inflater.inflate(R.layout.item_online_genre, null, false), bindingComponent);
    }

    public static ItemOnlineGenreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any root whose tag is not exactly "layout/item_online_genre_0" throws, including a null tag.
     */
    public static ItemOnlineGenreBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_online_genre_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineGenreBinding(bindingComponent, view);
    }
}
