/*
 * Holds the cover, name and count views of one item_play_list_select row. The root is not stored:
 * it is only looked up to clear its tag. Construction maps the three ids and schedules a rebind
 * that only zeroes the dirty flags. Instances are made through DataBindingUtil, both by the
 * inflate methods and by bind.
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
 * Playlist picker row: cover, name and song count.
 */
public class ItemPlayListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivCover;
    public final TextView tvName;
    public final TextView tvCount;
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 3 must match the constructor's casts; slot 0 is the root.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
    }

    public ItemPlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus three ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.ivCover = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.tvCount = (TextView) bindings[3];
        // Runs after the root's tag has been cleared, once mapBindings no longer needs it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 means a rebind is due. hasPendingBindings stays true until executeBindings writes
            // 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Always false, since no field is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ItemPlayListBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list_select, root, attachToRoot);
    }

    public static ItemPlayListBinding inflate(LayoutInflater inflater) {
        // With a null parent, the row is not attached and gets no layout parameters from a parent.
        return (ItemPlayListBinding) DataBindingUtil.inflate(inflater, R.layout.item_play_list_select, null, false);
    }

    public static ItemPlayListBinding bind(View view) {
        // Has no tag check of its own: DataBindingUtil picks the binding from the root's layout
        // tag, and the cast throws if that binding is another class.
        return (ItemPlayListBinding) DataBindingUtil.bind(view);
    }
}
