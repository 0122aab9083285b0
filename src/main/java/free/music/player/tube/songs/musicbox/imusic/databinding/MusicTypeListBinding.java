/*
 * Binds a list screen section: a refresh frame with an image and progress bar, a type label and a
 * RecyclerView under a RelativeLayout root. mapBindings fills a six-slot array from the id table
 * and the constructor casts each slot. mDirtyFlags moves from -1 to 1 through invalidateAll() and
 * to 0 through executeBindings(), with every access under the instance lock. Nothing is bound, so
 * the fields are the only useful output.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class MusicTypeListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 5 match the constructor's casts; slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView musicItemList;
    public final TextView musicTypeText;
    /**
     * Starts all-ones (-1), so hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1;
    public final ImageView refreshImage;
    public final FrameLayout refreshLayout;
    public final ProgressBar refreshProgress;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.refresh_img, 2);
        sViewsWithIds.put(R.id.refresh_progress, 3);
        sViewsWithIds.put(R.id.music_type_tv, 4);
        sViewsWithIds.put(R.id.music_item_recyclerView, 5);
    }

    public MusicTypeListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots for the root plus five ids. If a mapped view has a different class, its cast
        // throws.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slot 0 is the outer RelativeLayout. Its plain tag is cleared before setRootTag(root)
        // attaches this binding.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.musicItemList = (RecyclerView) bindings[5];
        this.musicTypeText = (TextView) bindings[4];
        this.refreshImage = (ImageView) bindings[2];
        this.refreshLayout = (FrameLayout) bindings[1];
        this.refreshProgress = (ProgressBar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Any nonzero value counts as dirty in hasPendingBindings().
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True for any nonzero flag, so the -1 start value counts as pending.
     */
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
            // After the reset, hasPendingBindings() returns false until invalidateAll() runs.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for any id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields exist (super got 0), so there is nothing to report and false is
     * returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
