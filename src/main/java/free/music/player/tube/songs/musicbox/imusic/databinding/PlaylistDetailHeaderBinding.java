/*
 * Wraps the views of the playlist_detail_header layout in final typed fields: the root
 * ConstraintLayout, the cover image, a plain anchor view and two text views. A caller gets an
 * instance from inflate, which creates the layout, or from bind, which accepts an existing root
 * only if its tag matches. The constructor maps the views once, clears the root tag and marks the
 * binding dirty. Because the class binds no expressions, a rebind only sets the dirty flag back to
 * zero.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for playlist_detail_header, the header of a playlist detail: cover, title and song count.
 */
public class PlaylistDetailHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for the four child ids, numbered 1 to 4 in the order the constructor reads them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View anchorView;
    public final TextView countText;
    public final ImageView coverImage;
    public final ConstraintLayout infoLayout;
    public final TextView nameText;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.anchor_view, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.count_text, 4);
    }

    public PlaylistDetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at index 0 plus four children; a child id missing from the layout
        // leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Index 0 is always the root, so infoLayout is the same view as getRoot(); the cast fails
        // if the layout's root is not a ConstraintLayout.
        this.infoLayout = (ConstraintLayout) bindings[0];
        // After this the root no longer carries the string tag that bind tests, so binding it
        // again through bind throws.
        this.infoLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        // Typed only as View, so callers can read its position and size but get no widget methods.
        this.anchorView = (View) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.countText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The monitor keeps this 64-bit write whole and visible to hasPendingBindings on other
            // threads.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, reports a rebind as pending.
            if (this.mDirtyFlags != 0) {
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
        // Accepts every id without storing anything, as the class holds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the constructor registered 0 observable fields with super.
        return false;
    }

    public static PlaylistDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root right away; with false, root only
        // supplies layout parameters.
        return (PlaylistDetailHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_detail_header, root, attachToRoot, bindingComponent);
    }

    public static PlaylistDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistDetailHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Routes through bind, so the freshly inflated root must still carry the expected tag.
        return bind(inflater.inflate(R.layout.playlist_detail_header, null, false), bindingComponent);
    }

    public static PlaylistDetailHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistDetailHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose plain tag is null or any other string throws RuntimeException here, before
        // the constructor runs.
        if (!"layout/playlist_detail_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistDetailHeaderBinding(bindingComponent, view);
    }
}
