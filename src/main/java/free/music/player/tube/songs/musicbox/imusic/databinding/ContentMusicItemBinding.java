/*
 * Holds typed references to the views of the item_content_music layout and keeps a single dirty
 * flag for the data-binding framework. The constructor has mapBindings fill a five-slot array. It
 * casts slot 0 to the outer ConstraintLayout and slots 1 to 4 to the views whose ids are listed in
 * sViewsWithIds, then marks itself dirty. invalidateAll(), hasPendingBindings() and
 * executeBindings() share mDirtyFlags under the instance lock. No variables or observable fields
 * are bound, so executeBindings() only clears the flag.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteAspectRatioImageView;

public class ContentMusicItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Every slot number must
     * stay below the size passed to mapBindings (5 here) and must match the index used by the
     * casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LiteAspectRatioImageView coverImage;
    public final TextView contentText;
    public final ImageView flagImage;
    /**
     * -1 keeps hasPendingBindings() true from construction until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    public final AppCompatImageView playPauseImage;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.content_item_img, 1);
        sViewsWithIds.put(R.id.content_item_flag, 2);
        sViewsWithIds.put(R.id.playlist_play_pause, 3);
        sViewsWithIds.put(R.id.content_item_tv, 4);
    }

    public ContentMusicItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 is one slot for the root plus the four mapped ids. If a slot holds a view of
        // another class, the matching cast below throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flagImage = (ImageView) bindings[2];
        this.coverImage = (LiteAspectRatioImageView) bindings[1];
        this.contentText = (TextView) bindings[4];
        this.playPauseImage = (AppCompatImageView) bindings[3];
        // Attaches this binding to root. This happens after the plain tag on the slot-0 view has
        // been set to null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit used; any nonzero value reads as dirty in hasPendingBindings().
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
            // After this, hasPendingBindings() is false until invalidateAll() marks the binding dirty again.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for any variable id and keeps nothing, because no field here holds a bound
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * The constructor passes zero observable fields to super, so no field change is tracked and
     * false never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Delegates to the four-argument overload with the component returned by DataBindingUtil.getDefaultComponent().
     */
    public static ContentMusicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects DataBindingUtil to build this class for R.layout.item_content_music; any
     * other binding type would throw ClassCastException.
     */
    public static ContentMusicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ContentMusicItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_content_music, root, attachToRoot, bindingComponent);
    }
}
