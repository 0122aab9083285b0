/*
 * Gives the share dialog typed references to its close icon, never-show checkbox and the two
 * cancel and share button pairs, single and multi. Both inflate routes and both bind overloads
 * reach the constructor. The constructor maps seven slots out of the inflated tree, clears the
 * root tag, casts six views into fields and marks itself dirty. The dirty flag is the whole
 * binding state: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * it. Which button pair shows and what the checkbox changes are decided outside this type, because
 * no variable or observed field ever reaches these views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for dialog_share, the share dialog of DialogHelper.showShareDialog: single or multi button row, with the never-show box shown by the multi form.
 */
public class DialogShareBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run 1 to 6 in the order of these put calls. The cancel and share buttons of the single
     * row take 3 and 4, and those of the multi row take 5 and 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btnCancel;
    public final TextView btnCancelMulti;
    public final TextView btnShare;
    public final TextView btnShareMulti;
    public final CheckBox cbNeverShow;
    public final ImageView ivClose;
    /**
     * The root layout, kept only so its tag can be cleared.
     */
    private final LinearLayout mboundView0;
    /**
     * Set to -1 so the binding counts as pending straight after construction.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.cb_never_show, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_share, 4);
        sViewsWithIds.put(R.id.btn_cancel_multi, 5);
        sViewsWithIds.put(R.id.btn_share_multi, 6);
    }

    public DialogShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root in slot 0 plus six mapped ids. An id missing from dialog_share
        // leaves its field null, so a missing multi-row button shows up as a null field.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing this tag means a second bind on the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.ivClose = (ImageView) bindings[1];
        this.cbNeverShow = (CheckBox) bindings[2];
        this.btnCancel = (TextView) bindings[3];
        this.btnShare = (TextView) bindings[4];
        this.btnCancelMulti = (TextView) bindings[5];
        this.btnShareMulti = (TextView) bindings[6];
        // Attaches this binding to the root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag and asks for a rebind, which only clears the flag again, since there is
     * nothing to write.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Answers under the instance lock so it agrees with the last invalidateAll or executeBindings.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static DialogShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class for R.layout.dialog_share, and the cast holds
        // while that class is this one.
        return (DialogShareBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_share, root, attachToRoot, bindingComponent);
    }

    public static DialogShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated with no parent, so its XML layout params are lost, and it then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.dialog_share, null, false), bindingComponent);
    }

    public static DialogShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged for another layout, or one whose tag was already cleared, throws a
        // RuntimeException that prints the tag.
        if (!"layout/dialog_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShareBinding(bindingComponent, view);
    }
}
