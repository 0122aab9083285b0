/*
 * Gives the empty-state layout typed fields for its root, image, text and button. Every factory
 * reaches the constructor, either after inflating common_loading_layout or after checking a given
 * view's tag. The constructor maps four tagged slots, casts them and schedules a rebind. There are
 * no expressions, so the dirty flag is the only state and a rebind resets it to zero.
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
 * Binding for common_loading_layout, the empty state of a list: its root is the empty layout,
 * holding an image, a text and a button.
 */
public class CommonLoadingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView emptyButton;
    public final ImageView emptyImage;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    /**
     * Starts at all ones. Nonzero means a rebind is pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.empty_image, 1);
        // The view with id scan_audio_btn fills slot 2 and becomes the emptyText field. A lookup
        // by that id and the field therefore reach the same TextView.
        sViewsWithIds.put(R.id.scan_audio_btn, 2);
        sViewsWithIds.put(R.id.empty_button, 3);
    }

    public CommonLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyLayout = (LinearLayout) bindings[0];
        // Removes the layout marker from the root now that mapBindings has used it.
        this.emptyLayout.setTag(null);
        this.emptyImage = (ImageView) bindings[1];
        // Cast to TextView, so the view under scan_audio_btn must be a TextView or a subclass.
        this.emptyText = (TextView) bindings[2];
        this.emptyButton = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Requests a rebind. The flag is set first under the lock, so that rebind sees it.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base was built with zero observed fields, so no field change
        // triggers a rebind.
        return false;
    }

    public static CommonLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommonLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CommonLoadingBinding) DataBindingUtil.inflate(inflater, R.layout.common_loading_layout, root, attachToRoot, bindingComponent);
    }

    public static CommonLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommonLoadingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the root's layout attributes are not resolved against
        // any container.
        return bind(inflater.inflate(R.layout.common_loading_layout, null, false), bindingComponent);
    }

    public static CommonLoadingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommonLoadingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views with another tag, null included, are rejected with a RuntimeException naming that
        // tag.
        if (!"layout/common_loading_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonLoadingBinding(bindingComponent, view);
    }
}
