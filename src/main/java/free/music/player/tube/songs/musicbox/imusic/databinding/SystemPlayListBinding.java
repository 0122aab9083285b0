/*
 * Gives one system playlist row typed access to its icon, name, song count, liking flag, playing
 * animation image and menu button. The factories either inflate item_system_play_list through
 * DataBindingUtil or inflate it without a parent and pass the view to bind. bind rejects any view
 * whose tag does not name this layout. The constructor maps seven slots, exposes the root as
 * rootView, clears its tag and records the binding on it. The layout has no variables, so
 * setVariable and onFieldChange do nothing and a single dirty bit covers the first pass.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for item_system_play_list, a system list row: icon, name, count, liking flag, playing animation and menu button.
 */
public class SystemPlayListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 go to icon, name, liking flag, count, animation and menu button; slot 0 is the
     * root, so mapBindings is asked for 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView animImage;
    public final TextView countText;
    public final ImageView favoritesFlagImage;
    public final ImageView iconImage;
    public final TextView nameText;
    public final ImageButton playListMenuButton;
    public final LinearLayout rootView;
    /**
     * Starts as all ones and becomes 1 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.favorites_flag_image, 3);
        sViewsWithIds.put(R.id.count_text, 4);
        sViewsWithIds.put(R.id.anim_image, 5);
        sViewsWithIds.put(R.id.iv_play_list_menu, 6);
    }

    public SystemPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // No local fields; nothing in the row is observed.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag after mapping, so this root can no longer pass the check in bind.
        this.rootView.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.favoritesFlagImage = (ImageView) bindings[3];
        this.countText = (TextView) bindings[4];
        this.animImage = (ImageView) bindings[5];
        // iv_play_list_menu is read as an ImageButton, so the layout must use that widget or the
        // cast throws.
        this.playListMenuButton = (ImageButton) bindings[6];
        // Stores the binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Until the requested pass runs, hasPendingBindings returns true.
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
        // Returns true for every id and keeps nothing, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change is ever handled here.
        return false;
    }

    public static SystemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SystemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the given component through; the view joins root only when attachToRoot is true.
        return (SystemPlayListBinding) DataBindingUtil.inflate(inflater, R.layout.item_system_play_list, root, attachToRoot, bindingComponent);
    }

    public static SystemPlayListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SystemPlayListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless and unattached inflate, followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.item_system_play_list, null, false), bindingComponent);
    }

    public static SystemPlayListBinding bind(View view) {
        // Uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SystemPlayListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the tag is null or names another layout, which includes a row that is
        // already bound.
        if (!"layout/item_system_play_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SystemPlayListBinding(bindingComponent, view);
    }
}
