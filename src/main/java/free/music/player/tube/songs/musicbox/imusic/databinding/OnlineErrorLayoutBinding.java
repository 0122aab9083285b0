/*
 * Gives the online page's error state typed access to its views: the root LinearLayout, used as
 * the error view, with an image, a message, a hint, a reload button and a download tip. The
 * constructor maps the six slots once. The flag methods only set, test and clear one dirty bit,
 * since no data is bound. Callers show the error view and set the texts and the reload click
 * themselves.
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
 * Binding for online_error_layout, the error state of the online music page: its root is the error
 * view, holding an image, a message, a hint, a reload button and a download tip.
 */
public class OnlineErrorLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * error_image through download_tip take slots 1 to 5 in the same order as the casts below, and
     * the array size of 6 includes the root at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView downloadTip;
    public final ImageView errorImage;
    public final LinearLayout errorView;
    public final TextView hintView;
    public final TextView messageText;
    public final TextView reloadButton;
    /**
     * Starts at -1 with every bit dirty. The constructor's invalidateAll then sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.error_image, 1);
        sViewsWithIds.put(R.id.message_text, 2);
        sViewsWithIds.put(R.id.hint_view, 3);
        sViewsWithIds.put(R.id.reload_button, 4);
        sViewsWithIds.put(R.id.download_tip, 5);
    }

    public OnlineErrorLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: nothing observable is registered, so onFieldChange never has a bit to
        // mark.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.errorView = (LinearLayout) bindings[0];
        // The root doubles as errorView and stays public, but its layout tag is cleared here, so
        // bind can't wrap it a second time.
        this.errorView.setTag(null);
        this.errorImage = (ImageView) bindings[1];
        this.messageText = (TextView) bindings[2];
        this.hintView = (TextView) bindings[3];
        this.reloadButton = (TextView) bindings[4];
        this.downloadTip = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit means dirty. requestRebind schedules the pass that clears it, after which
            // hasPendingBindings returns false.
            this.mDirtyFlags = 1L;
        }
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
        // Returns true for any id without storing anything, so no variable ever reaches the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static OnlineErrorLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component and otherwise behaves like the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineErrorLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent, attaching only if asked, and casts DataBindingUtil's
        // result to this class.
        return (OnlineErrorLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.online_error_layout, root, attachToRoot, bindingComponent);
    }

    public static OnlineErrorLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineErrorLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are ignored, then binds with
        // the tag check.
        return bind(inflater.inflate(R.layout.online_error_layout, null, false), bindingComponent);
    }

    public static OnlineErrorLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineErrorLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the tag that online_error_layout sets on its root. Any other tag, or none,
        // throws with that tag in the message.
        if (!"layout/online_error_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineErrorLayoutBinding(bindingComponent, view);
    }
}
