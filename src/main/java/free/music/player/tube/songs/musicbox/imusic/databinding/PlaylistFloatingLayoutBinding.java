/*
 * Maps the views of the playlist_floating_layout layout into final fields: two LinearLayouts, a
 * text view and two image views. inflate builds the layout and passes its root to bind, which
 * accepts it only when the root's tag matches. The constructor then fills the fields from the
 * slots, clears that tag and marks the binding dirty. The dirty flag is guarded by the instance
 * monitor, and since nothing is bound from expressions, executeBindings just clears it.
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
 * Binding for playlist_floating_layout, the playlist page's bottom bar: play, download all and favourite.
 */
public class PlaylistFloatingLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns the four child ids slots 1 to 4; the root is not listed because mapBindings always
     * puts it at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView addFavorite;
    public final LinearLayout floatingBar;
    public final ImageView floatingDownload;
    public final TextView shuffleText;
    public final LinearLayout floatingContent;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.floating_bar, 1);
        sViewsWithIds.put(R.id.shuffle_text, 2);
        sViewsWithIds.put(R.id.floating_download, 3);
        sViewsWithIds.put(R.id.add_favorite, 4);
    }

    public PlaylistFloatingLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the root and the four children; a child id absent from the layout gives
        // a null field instead of an error.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The root itself, so floatingContent and getRoot() are the same LinearLayout; floatingBar
        // is a separate inner view from slot 1.
        this.floatingContent = (LinearLayout) bindings[0];
        // Removes the string tag matched by bind, so this root cannot pass that check a second
        // time.
        this.floatingContent.setTag(null);
        this.floatingBar = (LinearLayout) bindings[1];
        this.shuffleText = (TextView) bindings[2];
        this.floatingDownload = (ImageView) bindings[3];
        this.addFavorite = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Held under the monitor because a non-volatile long write is not atomic in Java and
            // must be visible to hasPendingBindings.
            this.mDirtyFlags = 1L;
        }
        // Asks the base class to schedule executeBindings; nothing is rebound synchronously here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag starts at -1 and is set to 1 by the constructor, so it reads pending until
            // the first executeBindings.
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
        // Returns true for any id and drops the value, since there are no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed: the constructor told super there are 0, so this never asks for a
        // rebind.
        return false;
    }

    public static PlaylistFloatingLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null when none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistFloatingLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if DataBindingUtil returns a binding of another
        // class.
        return (PlaylistFloatingLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_floating_layout, root, attachToRoot, bindingComponent);
    }

    public static PlaylistFloatingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistFloatingLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so XML layout parameters on the root are not applied before
        // bind checks its tag.
        return bind(inflater.inflate(R.layout.playlist_floating_layout, null, false), bindingComponent);
    }

    public static PlaylistFloatingLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistFloatingLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compares the literal to the tag, so a null tag simply fails the check and throws
        // RuntimeException instead of a NullPointerException.
        if (!"layout/playlist_floating_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistFloatingLayoutBinding(bindingComponent, view);
    }
}
