/*
 * Each of the row's views except the more button is published under two field names that point to
 * the same object, so both sets of callers share one view instance. The only entry point is the
 * three-argument inflate, which uses the default component. There is no bind overload. As in the
 * other rows, the flags only record whether the single pending rebind has run.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Row of item_like_music: select box, cover, title, artist, file size and a more button. The like
 * screens read the views under one set of names, the playlist screens under the other.
 */
public class ItemLikeMusicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView artistText;
    public final CheckBox cbSelect;
    public final CheckBox checkBox;
    public final ImageView cover;
    public final ImageView ivCover;
    public final ImageView moreButton;
    private final LinearLayout rootLayout;
    public final TextView sizeText;
    public final TextView titleText;
    public final TextView tvArtist;
    public final TextView tvFileSize;
    public final TextView tvTitle;
    /**
     * Every bit is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.cb_select, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_artist, 4);
        sViewsWithIds.put(R.id.tv_file_size, 5);
        sViewsWithIds.put(R.id.more_button, 6);
    }

    public ItemLikeMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six ids. Each id fills one slot, even though most slots feed two
        // fields.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cbSelect = (CheckBox) bindings[1];
        // The same CheckBox as cbSelect. Changing its state through either field changes the one
        // view.
        this.checkBox = (CheckBox) bindings[1];
        this.ivCover = (ImageView) bindings[2];
        this.cover = (ImageView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.titleText = (TextView) bindings[3];
        this.tvArtist = (TextView) bindings[4];
        this.artistText = (TextView) bindings[4];
        this.tvFileSize = (TextView) bindings[5];
        this.sizeText = (TextView) bindings[5];
        // moreButton is the only view with a single name.
        this.moreButton = (ImageView) bindings[6];
        setRootTag(root);
        // Schedules the single rebind.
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
        // Only resets the flags, since no values are pushed into the views.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor observes zero fields, so this is always false.
        return false;
    }

    public static ItemLikeMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With no component argument, DataBindingUtil uses its default component.
        return (ItemLikeMusicBinding) DataBindingUtil.inflate(inflater, R.layout.item_like_music, root, attachToRoot);
    }
}
