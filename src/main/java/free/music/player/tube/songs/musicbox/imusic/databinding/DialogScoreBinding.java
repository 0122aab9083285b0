/*
 * Gives the rate dialog's code typed access to its close icon, score text and its feedback and
 * rate buttons. Both inflate routes and both bind overloads end in the constructor. The
 * constructor maps five slots, clears the root tag, casts the four named views into fields and
 * marks the binding dirty. Only the dirty flag changes afterwards: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports it. Since setVariable keeps nothing
 * and onFieldChange always returns false, whatever the dialog shows comes from code that writes to
 * these views directly.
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
 * Binding for dialog_score, the rate dialog of DialogHelper.showRateDialog.
 */
public class DialogScoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here are read back in the constructor, for example tv_score_content at slot 2
     * as a TextView. Both sides must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView btnClose;
    public final TextView btnFeedback;
    public final TextView btnRate;
    public final TextView tvScoreContent;
    /**
     * The root layout, held only so its tag can be cleared.
     */
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding is pending from the moment it exists, and it always changes
     * under the instance lock.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.tv_score_content, 2);
        sViewsWithIds.put(R.id.btn_feedback, 3);
        sViewsWithIds.put(R.id.btn_rate, 4);
    }

    public DialogScoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four mapped ids at 1 to 4. A mapped id absent from the
        // layout leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag gone, bind on this same root now fails its tag check.
        this.mboundView0.setTag(null);
        this.btnClose = (ImageView) bindings[1];
        this.tvScoreContent = (TextView) bindings[2];
        this.btnFeedback = (TextView) bindings[3];
        this.btnRate = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty, then requests a rebind that runs executeBindings later, not inside
     * this call.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reading the flag under the lock keeps this answer consistent with a concurrent invalidateAll
     * or executeBindings.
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

    public static DialogScoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogScoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for dialog_score, and the cast assumes that
        // choice is this class.
        return (DialogScoreBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_score, root, attachToRoot, bindingComponent);
    }

    public static DialogScoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogScoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so root layout params from the XML are ignored, then runs the
        // same tag check as bind.
        return bind(inflater.inflate(R.layout.dialog_score, null, false), bindingComponent);
    }

    public static DialogScoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogScoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still tagged layout/dialog_score_0 passes. An already bound root has a null
        // tag and makes the message end in null.
        if (!"layout/dialog_score_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogScoreBinding(bindingComponent, view);
    }
}
