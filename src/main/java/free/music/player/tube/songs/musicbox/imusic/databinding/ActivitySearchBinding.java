/*
 * Gives typed access to the search page's back button, text box, clear button and search button,
 * looked up once from the inflated view tree. Every static inflate and bind factory ends in the
 * constructor. The constructor maps the tagged views into a five-slot array, casts each slot into
 * its field and schedules a rebind. Dirty state is one flag word guarded by the binding's own
 * monitor. With no expressions to evaluate, a rebind only clears it.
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

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for activity_youtube_search, the YouTube search page: back button, search box with its
 * clear and search buttons, and the container of the result pages.
 */
public class ActivitySearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
     * root, so four ids need five slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView editClose;
    public final ImageView ivBack;
    public final EditText searchEdit;
    public final ImageView searchItemBtn;
    /**
     * Starts with every bit set and is narrowed to 1 by the constructor's invalidateAll. Any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.search_edit, 2);
        sViewsWithIds.put(R.id.edit_close, 3);
        sViewsWithIds.put(R.id.search_item_btn, 4);
    }

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((LinearLayout) bindings[0]).setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.searchEdit = (EditText) bindings[2];
        this.editClose = (ImageView) bindings[3];
        this.searchItemBtn = (ImageView) bindings[4];
        // Stores this binding on the root view so DataBindingUtil can later return it for that
        // view.
        setRootTag(root);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_youtube_search, root, attachToRoot, bindingComponent);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's layout attributes are not
        // resolved against any container.
        return bind(inflater.inflate(R.layout.activity_youtube_search, null, false), bindingComponent);
    }

    public static ActivitySearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout fails here. For example, a view with a null tag throws with a
        // message ending in "view:null".
        if (!"layout/activity_youtube_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
}
