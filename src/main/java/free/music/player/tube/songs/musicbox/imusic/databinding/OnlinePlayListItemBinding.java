/*
 * Binds an online playlist card: cover and animation images, name and count texts, and a menu
 * button inside a CardView root. The constructor fills a six-slot array through mapBindings, casts
 * the slots, clears the card's plain tag and then calls invalidateAll(). mDirtyFlags is read and
 * written only under the instance lock. It is 1 after invalidation and 0 after executeBindings(),
 * which updates no view because nothing is bound. The inflate() overloads build instances through
 * DataBindingUtil.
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

public class OnlinePlayListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 for the listed ids; each number must match a cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView animImage;
    public final TextView countText;
    public final ImageView coverImage;
    public final TextView nameText;
    public final ImageButton playListMenuButton;
    /**
     * -1 keeps hasPendingBindings() true until the first executeBindings().
     */
    private long mDirtyFlags = -1;
    /**
     * The CardView root is private and is used only to clear its tag during construction.
     */
    private final CardView rootCardView;

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.iv_anim, 4);
        sViewsWithIds.put(R.id.iv_play_list_menu, 5);
    }

    public OnlinePlayListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the CardView at 0 and five mapped views. A different widget class at a slot
        // makes that cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.animImage = (ImageView) bindings[4];
        this.coverImage = (ImageView) bindings[1];
        this.playListMenuButton = (ImageButton) bindings[5];
        this.rootCardView = (CardView) bindings[0];
        this.rootCardView.setTag(null);
        this.countText = (TextView) bindings[3];
        this.nameText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty; hasPendingBindings() then returns true.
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
     * Resets the flag to 0 under the lock and changes no view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Accepts any variable id and returns true without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent().
     */
    public static OnlinePlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects R.layout.item_online_play_list to produce this binding class; otherwise
     * ClassCastException is thrown.
     */
    public static OnlinePlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OnlinePlayListItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_online_play_list, root, attachToRoot, bindingComponent);
    }
}
