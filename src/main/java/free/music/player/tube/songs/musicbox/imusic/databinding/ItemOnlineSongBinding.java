/*
 * Holds the views of one item_online_song section as fields: a title, one large cover with its
 * name, and a RecyclerView for further entries. The root LinearLayout stays private and is used
 * only to clear its tag. Construction maps the four ids, then schedules a rebind that only zeroes
 * the dirty flags. Callers fill the texts and image, and set up the list, themselves.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for item_online_song: a section title, the first entry as a large cover with its name, and the other entries in a row.
 */
public class ItemOnlineSongBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivCover;
    public final TextView musicTypeTv;
    public final RecyclerView recyclerView;
    public final TextView tvName;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // The slot given here is the index the constructor casts. For example, tv_name gets slot 3
        // and becomes tvName.
        sViewsWithIds.put(R.id.music_type_tv, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public ItemOnlineSongBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root in slot 0 and the four ids in 1 to 4. An id missing from the layout
        // leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared only once mapBindings has used the tag to place the root. After that, bind on
        // this view throws.
        this.rootLayout.setTag(null);
        this.musicTypeTv = (TextView) bindings[1];
        this.ivCover = (ImageView) bindings[2];
        this.tvName = (TextView) bindings[3];
        // Returned as found, with no adapter or layout manager set.
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 1 and requests a rebind. The rebind writes nothing to the views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reports a pending rebind from construction, or from invalidateAll, until executeBindings
     * zeroes the flags.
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
     * Nothing is observed, so every change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemOnlineSongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineSongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this binding for the new root. The cast throws if the layout maps
        // to another class.
        return (ItemOnlineSongBinding) DataBindingUtil.inflate(inflater, R.layout.item_online_song, root, attachToRoot, bindingComponent);
    }

    public static ItemOnlineSongBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineSongBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.item_online_song, null, false), bindingComponent);
    }

    public static ItemOnlineSongBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root tagged "layout/item_online_song_0" is accepted; any other tag, null included,
     * throws RuntimeException.
     */
    public static ItemOnlineSongBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_online_song_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineSongBinding(bindingComponent, view);
    }
}
