/*
 * Gives typed access to the confirm dialog's message text and its cancel and OK buttons, found
 * once when the binding is built. Callers either use one of the static inflate overloads or bind a
 * root that is already inflated. Every path ends in the constructor, which maps the tree into four
 * slots and casts them into fields. The dirty flag is the only state: it is set on construction
 * and by invalidateAll and cleared by executeBindings, with no variables or observed fields behind
 * it.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for dialog_confirm, the two-button confirm dialog of DialogHelper.showPermissionDialog: a message and cancel/OK buttons.
 */
public class DialogConfirmBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the mapped array, in the order of the put calls below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btnCancel;
    public final TextView btnOk;
    public final TextView tvMessage;
    /**
     * The root layout, kept so its layout tag can be cleared in the constructor.
     */
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_cancel, 1);
        sViewsWithIds.put(R.id.btn_ok, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
    }

    public DialogConfirmBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed local fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0);
        // Four slots: the root in slot 0, then btn_cancel, btn_ok and tv_message in slots 1 to 3,
        // as listed in the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root tag makes a later bind on this same view fail its tag check.
        this.mboundView0.setTag(null);
        this.btnCancel = (TextView) bindings[1];
        this.btnOk = (TextView) bindings[2];
        this.tvMessage = (TextView) bindings[3];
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

    /**
     * Returns true from construction until the first executeBindings, and again after every
     * invalidateAll until the next pass.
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

    /**
     * Accepts any variable id and reports success but stores nothing, so setting a variable never
     * changes what the dialog shows.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Goes through DataBindingUtil, which looks up the binding class for R.layout.dialog_confirm.
     * The cast holds only while that lookup returns this class.
     */
    public static DialogConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogConfirmBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_confirm, root, attachToRoot, bindingComponent);
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds directly. Without a parent, the root's layout params from
     * the XML are not applied.
     */
    public static DialogConfirmBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_confirm, null, false), bindingComponent);
    }

    public static DialogConfirmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view not inflated from dialog_confirm, or one already bound (its tag then being null),
     * throws a RuntimeException that shows the tag found.
     */
    public static DialogConfirmBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogConfirmBinding(bindingComponent, view);
    }
}
