/*
 * Gives an artist row typed access to its avatar, name, local song count, playing-animation image
 * and root layout. Every factory reaches the constructor, either after inflating item_artist or
 * after checking a given view's tag. Construction maps the tagged views into a five-slot array and
 * casts them to fields, then marks the binding dirty and schedules a rebind. With no expressions,
 * a rebind only clears the dirty word.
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
 * Binding for item_artist, one local artist row: avatar, name, local song count and the playing animation.
 */
public class ArtistBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index order here fixes the casts below: cover_image is slot 1, name_text 2, local_count_text
     * 3 and anim_image 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView animImage;
    public final ImageView coverImage;
    public final TextView localCountText;
    public final TextView nameText;
    public final LinearLayout rootView;
    /**
     * Nonzero while a rebind is pending. It is read and written only under the binding's monitor,
     * so a flag set on one thread is seen on another.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.local_count_text, 3);
        sViewsWithIds.put(R.id.anim_image, 4);
    }

    public ArtistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it to find slot 0.
        this.rootView.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.localCountText = (TextView) bindings[3];
        this.animImage = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 marks the single dirty bit; executeBindings resets it to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        return false;
    }

    public static ArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ArtistBinding) DataBindingUtil.inflate(inflater, R.layout.item_artist, root, attachToRoot, bindingComponent);
    }

    public static ArtistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the inflater cannot apply the root's layout parameters. The
        // parent-taking overload resolves them against the given ViewGroup instead.
        return bind(inflater.inflate(R.layout.item_artist, null, false), bindingComponent);
    }

    public static ArtistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ArtistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views not inflated from item_artist. Their tag differs from the marker, so the
        // method throws before any cast can fail.
        if (!"layout/item_artist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ArtistBinding(bindingComponent, view);
    }
}
