/*
 * Holds typed references to the six views of the play_mini_player layout so callers reach them
 * without searching the tree. The static id table gives each view a slot, the constructor copies
 * the slots into final fields once, and one dirty flag records whether a rebind is pending. No
 * expressions are bound, so a rebind only clears that flag. Instances come from the static inflate
 * and bind methods, which go through DataBindingUtil.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Collapsed layer of the player sheet: background, swipe pager of titles, play button, queue button and progress.
 */
public class PlayMiniPlayerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table shared by every instance; slot 0 is kept for the root, so the six ids take
     * slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView bannerBackground;
    public final ViewPager viewPager;
    public final FrameLayout playContainer;
    public final ImageView ivPlay;
    public final ImageView ivPlaying;
    public final ProgressBar progressBar;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.banner_background, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.iv_play_container, 3);
        sViewsWithIds.put(R.id.iv_play, 4);
        sViewsWithIds.put(R.id.iv_playing, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }

    public PlayMiniPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the root plus the six mapped views; an id missing from the inflated tree
        // leaves its slot, and so its field, null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.bannerBackground = (ImageView) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        this.playContainer = (FrameLayout) bindings[3];
        this.ivPlay = (ImageView) bindings[4];
        this.ivPlaying = (ImageView) bindings[5];
        this.progressBar = (ProgressBar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The long flag is read and written only under this monitor, because Java does not make
        // writes to a non-volatile long atomic or visible across threads.
        synchronized (this) {
            // Any nonzero value means a rebind is pending; 1 is the only bit used.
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
        // Returns true for every id and keeps nothing, since the class has no variable fields to
        // store a value in.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static PlayMiniPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (PlayMiniPlayerBinding) DataBindingUtil.inflate(inflater, R.layout.play_mini_player, root, attachToRoot);
    }

    public static PlayMiniPlayerBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the XML are not applied until a caller
        // attaches it.
        return (PlayMiniPlayerBinding) DataBindingUtil.inflate(inflater, R.layout.play_mini_player, null, false);
    }

    public static PlayMiniPlayerBinding bind(View view) {
        // The cast throws ClassCastException if DataBindingUtil returns a binding of another class
        // for this view.
        return (PlayMiniPlayerBinding) DataBindingUtil.bind(view);
    }
}
