/*
 * Holds the title and artist text views of one page in the mini player pager. The constructor maps
 * the row once and keeps just these two views, and the dirty flag methods only track one bit,
 * because no data is bound. Unlike the other bindings, creation goes through DataBindingUtil for
 * both inflate and bind.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Page of the mini player pager: title and artist of one queue track.
 */
public class MusicItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * title_text goes to slot 1 and artist_text to slot 2, and the array has 3 slots with the root
     * at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView titleText;
    public final TextView artistText;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.artist_text, 2);
    }

    public MusicItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleText = (TextView) bindings[1];
        this.artistText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks the binding dirty until the scheduled executeBindings resets it.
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
            // No views are written here, so callers fill titleText and artistText themselves.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id while keeping nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MusicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No component is passed, so DataBindingUtil uses its default component. The cast assumes
        // its result for music_item is this class.
        return (MusicItemBinding) DataBindingUtil.inflate(inflater, R.layout.music_item, root, attachToRoot);
    }

    public static MusicItemBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach. The root's XML layout
        // params are therefore not applied.
        return (MusicItemBinding) DataBindingUtil.inflate(inflater, R.layout.music_item, null, false);
    }

    public static MusicItemBinding bind(View view) {
        // No tag check happens in this class. The lookup and its failure handling are left to
        // DataBindingUtil, and this method only casts the result.
        return (MusicItemBinding) DataBindingUtil.bind(view);
    }
}
