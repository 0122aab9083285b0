/*
 * Provides typed fields for the views of the playlist_normal_header layout: the root LinearLayout,
 * a cover image and three text views. bind accepts a root only when its tag matches the layout
 * string, and the inflate variants all end in bind or in DataBindingUtil.inflate. The constructor
 * fills the fields once from the mapped slots, clears the root tag and marks a rebind as pending.
 * Since no expressions are bound, the pending rebind only resets the flag.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for playlist_normal_header, the header of ordinary playlists: cover, date badge, title and count (bound from its ViewStub).
 */
public class PlaylistNormalHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Child ids go in slots 1 to 4; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView countText;
    public final ImageView cover;
    public final TextView dateText;
    public final TextView titleText;
    public final LinearLayout headerContent;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.date_text, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.count_text, 4);
    }

    public PlaylistNormalHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four children; any id not found in the tree leaves a null
        // field.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 0 is the root, so headerContent is the same view getRoot() returns; the cast throws
        // if the layout root is not a LinearLayout.
        this.headerContent = (LinearLayout) bindings[0];
        // Once cleared, the root's plain tag no longer equals the string bind expects, so binding
        // it again that way fails.
        this.headerContent.setTag(null);
        this.cover = (ImageView) bindings[1];
        this.dateText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.countText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 under the monitor so the 64-bit write is whole and seen by other threads
            // reading under the same lock.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Nonzero means pending; the lock is released before the method returns either
                // answer.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id reports success, but no value is kept because the class has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as 0 observable fields were registered with super.
        return false;
    }

    public static PlaylistNormalHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistNormalHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot true adds the view to root; false lets root only supply the layout
        // parameters.
        return (PlaylistNormalHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_normal_header, root, attachToRoot, bindingComponent);
    }

    public static PlaylistNormalHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistNormalHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the XML layout parameters of the root are dropped; bind still
        // checks the tag.
        return bind(inflater.inflate(R.layout.playlist_normal_header, null, false), bindingComponent);
    }

    public static PlaylistNormalHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistNormalHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a null tag or a root from another layout, before any field
        // is assigned.
        if (!"layout/playlist_normal_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistNormalHeaderBinding(bindingComponent, view);
    }
}
