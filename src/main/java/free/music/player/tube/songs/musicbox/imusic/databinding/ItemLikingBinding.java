/*
 * Finds the views of one holder_liking row once and keeps them as typed fields that callers fill
 * directly: cover, title, YouTube mark, status text, the progress block with its bar and text, and
 * the action button. The constructor walks the inflated tree and then marks the binding dirty.
 * With no variables or expressions to bind, a later rebind only clears that mark.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Row of the download queue (holder_liking): cover, title, YouTube mark, status text, a progress
 * block with bar and byte counts, and the action button.
 */
public class ItemLikingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so the eight ids fill slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView btnAction;
    public final ImageView ivCover;
    public final ImageView ivYoutube;
    public final LinearLayout layoutProgress;
    public final ProgressBar progressBar;
    private final LinearLayout rootLayout;
    public final TextView tvProgress;
    public final TextView tvStatus;
    public final TextView tvTitle;
    /**
     * Starts with every bit set. invalidateAll narrows it to 1, executeBindings clears it to 0,
     * and hasPendingBindings reports true for any nonzero value.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_youtube, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.layout_progress, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.tv_progress, 7);
        sViewsWithIds.put(R.id.btn_action, 8);
    }

    public ItemLikingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 9 slots: the root plus the eight ids above. An id missing from the layout
        // leaves its slot null, so the matching field is null.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared only after mapBindings, because mapBindings reads the root's layout tag to place
        // the root in slot 0.
        this.rootLayout.setTag(null);
        this.ivCover = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.ivYoutube = (ImageView) bindings[3];
        this.tvStatus = (TextView) bindings[4];
        this.layoutProgress = (LinearLayout) bindings[5];
        this.progressBar = (ProgressBar) bindings[6];
        this.tvProgress = (TextView) bindings[7];
        this.btnAction = (ImageView) bindings[8];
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
        return false;
    }

    @Override
    protected void executeBindings() {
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

    /**
     * Uses DataBindingUtil's default component. The cast throws if holder_liking maps to another
     * binding class.
     */
    public static ItemLikingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ItemLikingBinding) DataBindingUtil.inflate(inflater, R.layout.holder_liking, root, attachToRoot);
    }
}
