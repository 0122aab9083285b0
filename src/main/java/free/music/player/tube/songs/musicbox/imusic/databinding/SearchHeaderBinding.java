/*
 * Gives the search history header typed access to its title text and clear button, so callers
 * avoid view lookups. A static factory either inflates search_header or takes an existing view,
 * checks the view's layout tag in bind, and runs the constructor. The constructor maps the tagged
 * views into numbered slots and stores them in the public fields. The layout declares no
 * variables, so the dirty flag only records whether the first bind pass is still due:
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for search_header, the history's header row: a title and the clear-all button.
 */
public class SearchHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids take 1 and 2 and the constructor asks for 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView clearButton;
    public final TextView tvTitle;
    /**
     * Starts with every bit set; the invalidateAll at the end of the constructor narrows it to 1
     * before any bind pass runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_clear, 2);
    }

    public SearchHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((LinearLayout) bindings[0]).setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.clearButton = (ImageView) bindings[2];
        // Records this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
        // Returns true for any id and ignores the value, so a caller setting a variable never sees
        // it rejected.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported as handled.
        return false;
    }

    public static SearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SearchHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.search_header, root, attachToRoot, bindingComponent);
    }

    public static SearchHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SearchHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.search_header, null, false), bindingComponent);
    }

    public static SearchHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SearchHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The constructor clears the root's tag, so calling bind a second time on the same view
        // fails this check and throws.
        if (!"layout/search_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchHeaderBinding(bindingComponent, view);
    }
}
