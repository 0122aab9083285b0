/*
 * Holds the six views of one item_music_grid song row as final fields: cover, title, YouTube flag,
 * artist, a download button and a more button. The constructor reads them from the inflated tree
 * by id and schedules one rebind. That rebind has no expressions to apply, so it only clears the
 * dirty flags. Callers reach an instance through the inflate overloads or through bind, and bind
 * first checks the root's layout tag.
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
 * Binding for item_music_grid, one song row of a playlist detail: cover, title, artist, YouTube flag, download and more buttons.
 */
public class ItemMusicGridBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView artistText;
    public final ImageView cover;
    public final ImageView downloadButton;
    public final ImageView moreButton;
    public final LinearLayout rootView;
    public final TextView titleText;
    public final ImageView youtubeFlag;
    private long mDirtyFlags = -1;

    static {
        // The slot given to each id is the index that the constructor casts. For example,
        // iv_download gets slot 5 and becomes downloadButton.
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.youtube_flag, 3);
        sViewsWithIds.put(R.id.artist_text, 4);
        sViewsWithIds.put(R.id.iv_download, 5);
        // ivMenu is the same id that ItemMusicBinding maps as its menu button; here it fills
        // moreButton.
        sViewsWithIds.put(R.id.ivMenu, 6);
    }

    public ItemMusicGridBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root in slot 0 plus the six ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Must follow mapBindings, which uses this tag to find the root. Afterwards the plain tag
        // is null, so a second bind on this view throws.
        this.rootView.setTag(null);
        this.cover = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.youtubeFlag = (ImageView) bindings[3];
        this.artistText = (TextView) bindings[4];
        this.downloadButton = (ImageView) bindings[5];
        this.moreButton = (ImageView) bindings[6];
        setRootTag(root);
        // Leaves the flags at 1 and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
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
     * Returns false for every change, because nothing here is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemMusicGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMusicGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws if item_music_grid maps to another binding class.
        return (ItemMusicGridBinding) DataBindingUtil.inflate(inflater, R.layout.item_music_grid, root, attachToRoot, bindingComponent);
    }

    public static ItemMusicGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMusicGridBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent and passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_music_grid, null, false), bindingComponent);
    }

    public static ItemMusicGridBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root whose tag equals "layout/item_music_grid_0" is accepted. A view inflated from
     * another layout, or one already bound here, throws RuntimeException.
     */
    public static ItemMusicGridBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_music_grid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMusicGridBinding(bindingComponent, view);
    }
}
