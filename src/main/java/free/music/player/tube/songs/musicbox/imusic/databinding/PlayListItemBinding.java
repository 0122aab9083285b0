/*
 * Binds a local playlist card: cover, favorites flag and animation images, name and count texts,
 * and a menu button inside a CardView root. The constructor fills a seven-slot array through
 * mapBindings using the id-to-slot table, casts each slot, clears the root's plain tag and marks
 * itself dirty. The dirty flag is guarded by the instance lock and shared by invalidateAll(),
 * hasPendingBindings() and executeBindings(). The binding holds no variables, so executeBindings()
 * only clears the flag.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class PlayListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 must stay below the mapBindings size of 7 and match the constructor's casts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView animImage;
    public final ImageView coverImage;
    public final TextView countText;
    public final ImageView favoritesFlagImage;
    public final TextView nameText;
    public final ImageButton playListMenuButton;
    /**
     * -1 marks the binding dirty from construction; invalidateAll() then writes 1 and
     * executeBindings() writes 0.
     */
    private long mDirtyFlags = -1;
    private final CardView rootCardView;

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_favorites_flag, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.iv_anim, 5);
        sViewsWithIds.put(R.id.iv_play_list_menu, 6);
    }

    public PlayListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One root slot plus six mapped ids. Each cast throws ClassCastException if the layout
        // holds a different widget at that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.animImage = (ImageView) bindings[5];
        this.coverImage = (ImageView) bindings[1];
        this.favoritesFlagImage = (ImageView) bindings[2];
        this.playListMenuButton = (ImageButton) bindings[6];
        this.rootCardView = (CardView) bindings[0];
        this.rootCardView.setTag(null);
        this.countText = (TextView) bindings[4];
        this.nameText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set under the lock and only then is a rebind requested, so the scheduled rebind
     * finds the binding dirty.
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

    /**
     * Clears the dirty flag and touches no view, because no variables are bound.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * super received zero observable fields, so false is the only outcome.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent().
     */
    public static PlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes R.layout.item_play_list produces this binding class.
     */
    public static PlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PlayListItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list, root, attachToRoot, bindingComponent);
    }
}
