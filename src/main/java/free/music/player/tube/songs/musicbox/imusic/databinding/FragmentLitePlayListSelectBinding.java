/*
 * Keeps direct references to the views of the playlist picker so callers never search the view
 * tree themselves. You get an instance in one of two ways: the static inflate overloads build the
 * layout, or bind wraps a view that is already inflated. Either way the constructor maps the views
 * into fields only after bind has checked the root tag. Nothing is bound to variables, so the
 * dirty flag only records whether a rebind is pending, and executeBindings just clears it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_playlist_select, the add-to-playlist picker: toolbar with a create button and the playlist list.
 */
public class FragmentLitePlayListSelectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
     * root, so the ids here start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout contentLayout;
    public final ImageView ivAdd;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    /**
     * -1 sets every bit, so hasPendingBindings reports true until executeBindings has run once.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_add, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public FragmentLitePlayListSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 4 is the slot count: the root plus the three ids in the table. Adding an id without
        // raising this count would put its slot past the end of the array.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[0];
        // Drops the layout-name tag that bind matched on, because the check has already passed.
        this.contentLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.ivAdd = (ImageView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Stores nothing and reports every variable id as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so no field change can mark this binding
        // dirty.
        return false;
    }

    public static FragmentLitePlayListSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLitePlayListSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentLitePlayListSelectBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_playlist_select, root, attachToRoot, bindingComponent);
    }

    public static FragmentLitePlayListSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLitePlayListSelectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes through bind, so the root-tag check still
        // applies.
        return bind(inflater.inflate(R.layout.fragment_lite_playlist_select, null, false), bindingComponent);
    }

    public static FragmentLitePlayListSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLitePlayListSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails here. The message prints the
        // tag, for example "null".
        if (!"layout/fragment_lite_playlist_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLitePlayListSelectBinding(bindingComponent, view);
    }
}
