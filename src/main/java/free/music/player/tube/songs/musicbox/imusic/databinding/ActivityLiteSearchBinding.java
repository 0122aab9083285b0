/*
 * Finds the search page's views once, by slot number, and holds them for the activity. The layout
 * binds no expressions, so the dirty flag only shows whether a pass is owed, and executeBindings
 * just clears it. Callers can inflate with or without a DataBindingComponent, and the path through
 * bind ends in a tag check that refuses views from another layout.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for activity_lite_search, the search page: back button, search box with its clear and
 * search buttons, the "search YouTube" row with the typed text, and the container for the
 * history and result pages.
 */
public class ActivityLiteSearchBinding extends ViewDataBinding {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView backButton;
    public final ImageView editCloseButton;
    public final TextView queryText;
    public final EditText searchInput;
    public final ImageView searchItemButton;
    public final LinearLayout youtubeContainer;
    /**
     * -1 leaves every bit set until invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root; slots 1 to 6 must match the casts in the constructor.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.search_input, 2);
        sViewsWithIds.put(R.id.edit_close, 3);
        sViewsWithIds.put(R.id.search_item_btn, 4);
        sViewsWithIds.put(R.id.containerSearchYoutube, 5);
        sViewsWithIds.put(R.id.query_text, 6);
    }

    public ActivityLiteSearchBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Seven slots: the root and the six views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        ((LinearLayout) bindings[0]).setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.searchInput = (EditText) bindings[2];
        this.editCloseButton = (ImageView) bindings[3];
        this.searchItemButton = (ImageView) bindings[4];
        this.youtubeContainer = (LinearLayout) bindings[5];
        this.queryText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, because the only state is whether a pass is owed.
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
        // Accepts every variable id without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityLiteSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component and follows the same path as the overload below that takes an
        // explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiteSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for activity_lite_search and passes the
        // component on.
        return (ActivityLiteSearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_lite_search, root, attachToRoot, bindingComponent);
    }

    public static ActivityLiteSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiteSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and checks the result through bind, so the tag rule below
        // applies.
        return bind(inflater.inflate(R.layout.activity_lite_search, null, false), bindingComponent);
    }

    public static ActivityLiteSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiteSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/activity_lite_search_0" passes; any other tag, or null,
        // throws a RuntimeException that names the tag.
        if (!"layout/activity_lite_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, so the views are looked up again.
        return new ActivityLiteSearchBinding(bindingComponent, view);
    }
}
