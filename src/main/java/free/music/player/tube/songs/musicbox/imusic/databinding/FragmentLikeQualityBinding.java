/*
 * Exposes the toolbar, the auto row, its switch and the list of the fragment_like_quality layout.
 * The public constructor takes a root that is already inflated, resolves all four views through
 * mapBindings, clears the root's layout tag, stores the binding on the root and marks it dirty. No
 * expressions are bound, so the flag methods only report whether a rebind is pending.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Download quality settings (fragment_like_quality): toolbar, the auto-quality row with its switch
 * and the list of qualities.
 */
public class FragmentLikeQualityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout auto;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    public final SwitchCompat scAuto;
    public final Toolbar toolbar;
    /**
     * All bits are set until the constructor's invalidateAll sets the value to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.auto, 2);
        sViewsWithIds.put(R.id.sc_auto, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public FragmentLikeQualityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 5 slots: the root plus the four ids above, which are read back by the same
        // numbers below.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's string layout tag; the binding itself is attached to the root
        // separately by setRootTag.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.auto = (LinearLayout) bindings[2];
        this.scAuto = (SwitchCompat) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag marks the whole binding dirty; requestRebind then schedules
            // executeBindings.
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
        // There is nothing to push to views; this only marks the binding clean, so
        // hasPendingBindings then returns false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value and reports success without storing anything; the binding has
        // no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed field exists to react to.
        return false;
    }
}
