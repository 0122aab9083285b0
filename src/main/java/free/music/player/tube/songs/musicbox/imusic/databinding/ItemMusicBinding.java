/*
 * Holds the seven views of one item_music song row, plus its root, as final fields: cover, title,
 * YouTube flag, downloaded mark, artist, playing animation and menu button. Every inflate overload
 * ends in either DataBindingUtil.inflate or bind. bind checks the root's layout tag before it
 * builds the binding. Nothing is bound to variables, so the dirty flags only show whether a rebind
 * is still pending.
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
 * Binding for item_music, one song row: cover, title, artist, downloaded mark, YouTube flag, playing animation and menu button.
 */
public class ItemMusicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView animImage;
    public final TextView artistText;
    public final ImageView coverImage;
    public final TextView downloadedImage;
    public final ImageView menuButton;
    public final LinearLayout rootView;
    public final TextView titleText;
    public final ImageView youtubeFlagImage;
    private long mDirtyFlags = -1;

    static {
        // Each slot number here must match a cast in the constructor. For example, ivMenu is given
        // slot 7, and slot 7 is cast to ImageView as menuButton.
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.youtube_flag_image, 3);
        sViewsWithIds.put(R.id.downloaded_image, 4);
        sViewsWithIds.put(R.id.artist_text, 5);
        sViewsWithIds.put(R.id.anim_image, 6);
        sViewsWithIds.put(R.id.ivMenu, 7);
    }

    public ItemMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root in slot 0 and the seven ids in slots 1 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Runs after mapping because mapBindings reads this tag. Once it is cleared, calling bind
        // again on the same view fails the tag check and throws.
        this.rootView.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.youtubeFlagImage = (ImageView) bindings[3];
        // downloaded_image is a TextView in this layout, so the field has that type.
        this.downloadedImage = (TextView) bindings[4];
        this.artistText = (TextView) bindings[5];
        this.animImage = (ImageView) bindings[6];
        this.menuButton = (ImageView) bindings[7];
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind, so a fresh row reports pending bindings
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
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

    /**
     * Always false, since no observable field is watched and so no change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Same as the four-argument form with DataBindingUtil.getDefaultComponent().
     */
    public static ItemMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMusicBinding) DataBindingUtil.inflate(inflater, R.layout.item_music, root, attachToRoot, bindingComponent);
    }

    public static ItemMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check
     * applies.
     */
    public static ItemMusicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_music, null, false), bindingComponent);
    }

    public static ItemMusicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root tagged "layout/item_music_0". Any other tag, null included, throws
     * RuntimeException with that tag in the message.
     */
    public static ItemMusicBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMusicBinding(bindingComponent, view);
    }
}
