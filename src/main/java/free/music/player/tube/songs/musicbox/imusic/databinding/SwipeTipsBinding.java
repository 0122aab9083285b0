/*
 * Gives the swipe hint overlay a typed handle on its root frame and nothing else. It has no tagged
 * child views and no includes, so mapBindings fills a single slot. The factories defer to
 * DataBindingUtil, which resolves the layout and builds this class. The dirty mask only tracks the
 * initial pass.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import free.music.player.tube.songs.musicbox.imusic.R;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Overlay telling that a swipe on the mini player skips tracks.
 */
public class SwipeTipsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view carries an id that needs a slot; only the root is mapped.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout rootView;
    private long mDirtyFlags = -1;

    public SwipeTipsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root, which becomes rootView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootView = (FrameLayout) bindings[0];
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root so it can be looked up from that view.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static SwipeTipsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Unlike the other factories, this passes no component, so DataBindingUtil uses its
        // default one.
        return (SwipeTipsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_swipe_play_tips, root, attachToRoot);
    }

    public static SwipeTipsBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller adds the view itself.
        return (SwipeTipsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_swipe_play_tips, null, false);
    }

    public static SwipeTipsBinding bind(View view) {
        // Relies on DataBindingUtil to map the view's tag to a binding class rather than checking
        // the tag here. If the tag maps to a different binding, the cast throws
        // ClassCastException.
        return (SwipeTipsBinding) DataBindingUtil.bind(view);
    }
}
