/*
 * Binds the keyword area's views: a ConstraintLayout root, a FrameLayout container, a
 * LiteTagFlowLayout and a pull button. The constructor fills a four-slot array through mapBindings
 * and the id table in sViewsWithIds, casts each slot, and then calls invalidateAll(). That call
 * sets mDirtyFlags to 1 and requests a rebind. executeBindings() later clears the flag under the
 * same lock without touching any view, because the binding holds no variables.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteTagFlowLayout;

public class KeywordContainerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are array slots 1 to 3; slot 0 is reserved for the outer
     * layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LiteTagFlowLayout keywordFlowLayout;
    public final AppCompatImageButton keywordPullButton;
    public final FrameLayout keywordContainer;
    private long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.rv_keyword_container, 1);
        sViewsWithIds.put(R.id.rv_keyword, 2);
        sViewsWithIds.put(R.id.keyword_pull_btn, 3);
    }

    public KeywordContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three mapped ids at 1 to 3. A cast fails with
        // ClassCastException if the layout holds a different widget class at that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.keywordPullButton = (AppCompatImageButton) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.keywordFlowLayout = (LiteTagFlowLayout) bindings[2];
        this.keywordContainer = (FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the same lock that hasPendingBindings() and executeBindings() use.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag reads as pending, which covers both the initial -1 and the 1 written by
     * invalidateAll().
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
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for every id while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * The constructor passed zero observable fields to super, so there are no field changes and
     * false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
