/*
 * Binds the stream-quality row: a title, a description and a "smooth" checkbox under a
 * LinearLayout root. The constructor has mapBindings fill a four-slot array, casts each slot and
 * clears the root's plain tag. It then calls setRootTag(root) and invalidateAll().
 * invalidateAll(), hasPendingBindings() and executeBindings() coordinate only through mDirtyFlags
 * under the instance lock. Instances come from the two inflate() overloads.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class StreamQualityHolderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 for the listed ids, and slot 0 for the root; the constructor's casts use these
     * numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatCheckBox cbSmooth;
    public final TextView description;
    /**
     * -1 has all 64 bits set. hasPendingBindings() therefore reports pending work even before the constructor's invalidateAll()
     * call.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.des, 2);
        sViewsWithIds.put(R.id.cb_smooth, 3);
    }

    public StreamQualityHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in total. A view of a different class at a slot makes its cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cbSmooth = (AppCompatCheckBox) bindings[3];
        this.description = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock and then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 makes hasPendingBindings() return false until invalidateAll() runs again.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for every variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * The constructor registered zero observable fields, so false is always returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent() as the binding component.
     */
    public static StreamQualityHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects R.layout.holder_stream_quality to produce this binding class.
     */
    public static StreamQualityHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (StreamQualityHolderBinding) DataBindingUtil.inflate(inflater, R.layout.holder_stream_quality, root, attachToRoot, bindingComponent);
    }
}
