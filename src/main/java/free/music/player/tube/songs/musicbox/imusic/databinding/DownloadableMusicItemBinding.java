/*
 * Exposes the number, title, artist, download and menu views of one list row as final fields.
 * mapBindings fills a six-slot array from the id-to-slot table, and the constructor casts each
 * slot to the field's widget type. mDirtyFlags is guarded by the instance lock: invalidateAll()
 * sets it and requests a rebind, hasPendingBindings() tests it for nonzero, and executeBindings()
 * resets it to 0. Nothing else is bound, so a rebind changes no view.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class DownloadableMusicItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 belong to the listed ids and slot 0 belongs to the outer layout; the
     * constructor's casts depend on these exact numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton downloadButton;
    public final TextView artistText;
    public final TextView musicNameText;
    public final TextView numberText;
    /**
     * Starts at -1, so the binding counts as dirty from construction; invalidateAll() later stores
     * 1 and executeBindings() stores 0.
     */
    private long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final ImageButton ytItemMenuButton;

    static {
        sViewsWithIds.put(R.id.number_text, 1);
        sViewsWithIds.put(R.id.music_name_tv, 2);
        sViewsWithIds.put(R.id.tv_artist, 3);
        sViewsWithIds.put(R.id.down_item_btn, 4);
        sViewsWithIds.put(R.id.yt_item_menu, 5);
    }

    public DownloadableMusicItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 covers the root slot plus five mapped ids. A view of an unexpected class at any
        // slot makes its cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.downloadButton = (ImageButton) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag on the outer layout before setRootTag(root) attaches this binding
        // to the view.
        this.rootLayout.setTag(null);
        this.artistText = (TextView) bindings[3];
        this.musicNameText = (TextView) bindings[2];
        this.numberText = (TextView) bindings[1];
        this.ytItemMenuButton = (ImageButton) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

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
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Accepts any variable id without storing the value and reports true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields were registered (super got 0), so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
