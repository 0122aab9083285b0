/*
 * Binds the "add new" playlist card, which holds only a CardView root and a count text.
 * mapBindings fills a two-slot array, the constructor casts both slots, clears the card's plain
 * tag and calls invalidateAll(). hasPendingBindings() reports the flag state, and
 * executeBindings() clears it under the same lock. The static inflate() overloads build the
 * binding from R.layout.item_play_list_add_new.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class PlayListAddNewItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView countText;
    private long mDirtyFlags = -1;
    private final CardView rootCardView;

    static {
        // The single mapped id goes to slot 1; slot 0 is the root card.
        sViewsWithIds.put(R.id.tv_count, 1);
    }

    public PlayListAddNewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, root and count text. If either view has an unexpected class, its cast throws.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootCardView = (CardView) bindings[0];
        this.rootCardView.setTag(null);
        this.countText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The instance lock is shared with hasPendingBindings() and executeBindings().
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Nonzero means pending, so the initial -1 and the 1 set by invalidateAll() both return true.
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
            // Resets to 0, so hasPendingBindings() reports nothing pending.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for any id while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields were registered, so no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Delegates with the component from DataBindingUtil.getDefaultComponent().
     */
    public static PlayListAddNewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate creates the binding for R.layout.item_play_list_add_new. The cast
     * assumes that layout maps to this class.
     */
    public static PlayListAddNewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PlayListAddNewItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list_add_new, root, attachToRoot, bindingComponent);
    }
}
