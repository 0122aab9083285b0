/*
 * Binds one bottom-menu row, giving typed access to its root layout, icon and title text. Every
 * inflate and bind factory ends in the constructor, after inflating artist_item or checking an
 * existing view's tag. The constructor maps three tagged slots, casts them into fields and
 * schedules a rebind. No expressions exist, so rebinding only clears the dirty flag.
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
 * Binding for artist_item, one bottom-menu row: an icon and a title.
 */
public class ArtistItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids: image in slot 1 and text in slot 2. With the root in slot 0, the constructor asks
     * for three slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView image;
    public final LinearLayout root;
    public final TextView text;
    /**
     * Any nonzero value is a pending rebind; it starts at all ones.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.text, 2);
    }

    public ArtistItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.image = (ImageView) bindings[1];
        this.text = (TextView) bindings[2];
        // Here root is the View parameter, not the LinearLayout field of the same name that the
        // parameter hides. The binding is stored on that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so that a flag set by invalidateAll on another thread is seen.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the base was created with zero observed fields.
        return false;
    }

    public static ArtistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ArtistItemBinding) DataBindingUtil.inflate(inflater, R.layout.artist_item, root, attachToRoot, bindingComponent);
    }

    public static ArtistItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout attributes are not applied against any
        // container.
        return bind(inflater.inflate(R.layout.artist_item, null, false), bindingComponent);
    }

    public static ArtistItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any other tag, null included, before the constructor
        // casts.
        if (!"layout/artist_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ArtistItemBinding(bindingComponent, view);
    }
}
