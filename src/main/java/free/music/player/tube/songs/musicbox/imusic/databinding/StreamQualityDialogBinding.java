/*
 * Gives the stream quality sheet typed access to its quality list and its OK text action. Callers
 * build it through the public constructor with a root already inflated from stream_quality_dialog.
 * The constructor maps three slots, clears the root tag, stores the binding on the root and
 * invalidates. A single dirty bit marks the first pass until executeBindings clears it.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Stream quality bottom sheet (stream_quality_dialog): the quality list and the OK action.
 */
public class StreamQualityDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView action;
    private final LinearLayout rootLayout;
    public final RecyclerView rvQuality;
    private long mDirtyFlags = -1;

    static {
        // rv_quality takes slot 1 and action takes slot 2. Slot 0 is the root, hence the 3 slots
        // passed to mapBindings.
        sViewsWithIds.put(R.id.rv_quality, 1);
        sViewsWithIds.put(R.id.action, 2);
    }

    public StreamQualityDialogBinding(DataBindingComponent bindingComponent, View root) {
        // No local fields are observed.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvQuality = (RecyclerView) bindings[1];
        this.action = (TextView) bindings[2];
        // Records this binding on the root view so it can be found from that view.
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
        synchronized (this) {
            // No expressions exist, so clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
