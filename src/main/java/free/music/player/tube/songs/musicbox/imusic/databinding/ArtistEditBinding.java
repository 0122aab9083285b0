/*
 * Exposes the edit screen's toolbar, the cover row with its image, the name row with its text, and
 * the root layout as typed fields. The factories inflate activity_edit_playlist or check an
 * existing view's tag, then construct. The constructor maps six tagged slots, casts them and
 * schedules a rebind. Nothing is bound to data, so the dirty word is the only state and a rebind
 * just zeroes it.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for activity_edit_playlist, the edit screen of a playlist or an artist: the cover row and the name row.
 */
public class ArtistEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root. The ids from toolbar through name_text take slots 1 to 5, in the order
     * the constructor casts them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView coverImage;
    public final LinearLayout editName;
    public final LinearLayout editPic;
    public final TextView nameText;
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    /**
     * Begins at all ones. invalidateAll in the constructor replaces it with 1, and executeBindings
     * with 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.edit_pic, 2);
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.edit_name, 4);
        sViewsWithIds.put(R.id.name_text, 5);
    }

    public ArtistEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // Cast to the support-library Toolbar, so the layout must use that class under this id or
        // the cast throws.
        this.toolbar = (Toolbar) bindings[1];
        this.editPic = (LinearLayout) bindings[2];
        this.coverImage = (ImageView) bindings[3];
        this.editName = (LinearLayout) bindings[4];
        this.nameText = (TextView) bindings[5];
        // Tags the root with this binding so DataBindingUtil can return it when given the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is set under the lock before the rebind is requested, so the scheduled
        // executeBindings finds it set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ArtistEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout, so this cast holds only while
        // that layout maps to this class.
        return (ArtistEditBinding) DataBindingUtil.inflate(inflater, R.layout.activity_edit_playlist, root, attachToRoot, bindingComponent);
    }

    public static ArtistEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_edit_playlist, null, false), bindingComponent);
    }

    public static ArtistEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check stops a view from another layout from reaching the constructor's casts.
        if (!"layout/activity_edit_playlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ArtistEditBinding(bindingComponent, view);
    }
}
