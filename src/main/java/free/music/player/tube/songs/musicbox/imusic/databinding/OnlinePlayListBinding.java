/*
 * Holds the views of one checkable row: a linear root with a name text and a check box. Callers
 * either inflate through the static overloads or bind an existing view. Either way the constructor
 * maps the two named views into fields and requests a first rebind. No values are bound from
 * variables, so the flag methods only record whether a rebind is pending.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for item_online_play_list_select, one checkable playlist name of the import dialog.
 */
public class OnlinePlayListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 must match the casts in the constructor: slot 1 becomes nameText and slot 2
     * becomes checkBox.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox checkBox;
    public final TextView nameText;
    public final LinearLayout rootView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.check_box, 2);
    }

    public OnlinePlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two ids above. mapBindings fills each slot by
        // walking the view tree.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.checkBox = (CheckBox) bindings[2];
        setRootTag(root);
        // Sets the flag to 1, so executeBindings runs once on a frame after construction.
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
            // Read under the same lock the writers use, so a flag set on another thread is seen.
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

    public static OnlinePlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OnlinePlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OnlinePlayListBinding) DataBindingUtil.inflate(inflater, R.layout.item_online_play_list_select, root, attachToRoot, bindingComponent);
    }

    public static OnlinePlayListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OnlinePlayListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the row gets no layout params from a
        // parent. The tag check in bind still applies on this path.
        return bind(inflater.inflate(R.layout.item_online_play_list_select, null, false), bindingComponent);
    }

    public static OnlinePlayListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OnlinePlayListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails for any view that is not the root of item_online_play_list_select. This includes a
        // root that was already bound once, because the constructor set its plain tag to null.
        if (!"layout/item_online_play_list_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlinePlayListBinding(bindingComponent, view);
    }
}
