/*
 * Holds typed references to the three views of one queue row (indicator image, title, remove
 * image), so callers can set them without looking them up. The constructor maps the tagged views
 * into an array, keeps them in final fields and marks the binding dirty. executeBindings only
 * clears that mark, because the layout has no expressions or variables. The static methods hand
 * creation to DataBindingUtil for the holder_playing layout.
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
 * Queue row: playing indicator, title and remove button.
 */
public class ItemPlayingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * these ids take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivPlaying;
    public final TextView tvTitle;
    public final ImageView ivRemove;
    /**
     * Starts at -1, with every bit set, so the binding reports pending work until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_playing, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_remove, 3);
    }

    public ItemPlayingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 is the root plus the three slots in sViewsWithIds; adding an id to the map
        // means raising this count too.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.ivPlaying = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.ivRemove = (ImageView) bindings[3];
        // Stores this binding on the root view, after mapBindings has finished reading the view
        // tags.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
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
        // Accepts every variable id and stores nothing, since no variable is read anywhere.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemPlayingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is a cast of whatever binding DataBindingUtil builds for holder_playing.
        return (ItemPlayingBinding) DataBindingUtil.inflate(inflater, R.layout.holder_playing, root, attachToRoot);
    }

    public static ItemPlayingBinding inflate(LayoutInflater inflater) {
        return (ItemPlayingBinding) DataBindingUtil.inflate(inflater, R.layout.holder_playing, null, false);
    }

    public static ItemPlayingBinding bind(View view) {
        return (ItemPlayingBinding) DataBindingUtil.bind(view);
    }
}
