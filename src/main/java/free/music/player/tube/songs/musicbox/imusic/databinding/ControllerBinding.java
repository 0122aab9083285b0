/*
 * Exposes a playlist section header's root, arrow, title, add button and sort button as typed
 * fields. The factories inflate item_play_list_controller or check an existing view's layout tag,
 * then call the constructor. The constructor maps five tagged slots, casts them and schedules a
 * rebind. With nothing bound to data, the dirty word is the only state and rebinding only clears
 * it.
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
 * Binding for item_play_list_controller, a section header of the playlists tab: arrow, title with count, add and sort buttons.
 */
public class ControllerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * add_playlist_btn goes to slot 3 and playlist_sort_btn to slot 4. The constructor reads those
     * slots into addButton and expandButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView addButton;
    public final ImageView arrowImage;
    public final ImageView expandButton;
    public final LinearLayout rootView;
    public final TextView titleText;
    /**
     * All ones until the constructor's invalidateAll sets it to 1; executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.arrow_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.add_playlist_btn, 3);
        sViewsWithIds.put(R.id.playlist_sort_btn, 4);
    }

    public ControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids. A wrong count or order breaks the casts
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.arrowImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.addButton = (ImageView) bindings[3];
        // The view under playlist_sort_btn is held in the field named expandButton.
        this.expandButton = (ImageView) bindings[4];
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // False only once executeBindings has cleared the flag and no invalidateAll has followed.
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
        // Reports success for any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ControllerBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list_controller, root, attachToRoot, bindingComponent);
    }

    public static ControllerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ControllerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout attributes are dropped and no container
        // holds the view.
        return bind(inflater.inflate(R.layout.item_play_list_controller, null, false), bindingComponent);
    }

    public static ControllerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ControllerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, null included, throws a RuntimeException before the
        // constructor casts its children.
        if (!"layout/item_play_list_controller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ControllerBinding(bindingComponent, view);
    }
}
