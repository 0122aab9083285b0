/*
 * Binds the small playlist_top_bar layout: a root FrameLayout holding one action ImageView, each
 * exposed as a final field. The factories inflate the layout or take an existing root, and bind
 * accepts the root only if its tag matches. The constructor maps the two views, clears the tag and
 * marks a rebind as pending. With no expressions bound, executing the rebind only resets the dirty
 * flag.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for playlist_top_bar, the floating action of a playlist detail.
 */
public class PlaylistTopBarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only one child id is mapped, so the table has a single entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView actionButton;
    public final FrameLayout rootView;
    private long mDirtyFlags = -1;

    static {
        // The action button takes slot 1, since slot 0 always holds the root.
        sViewsWithIds.put(R.id.action_button, 1);
    }

    public PlaylistTopBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the action button at 1; a missing button id leaves
        // actionButton null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The root FrameLayout, the same view getRoot() returns; the cast throws if the layout
        // root has another type.
        this.rootView = (FrameLayout) bindings[0];
        // Clears the string tag bind matched, so the same root will not pass that check again.
        this.rootView.setTag(null);
        this.actionButton = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the monitor so the long value is never half written or stale for
            // hasPendingBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is nonzero from construction until executeBindings zeroes it.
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
        // Claims success for any id but stores nothing, as no variables exist here.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 passed to super), so no field change triggers a
        // rebind.
        return false;
    }

    public static PlaylistTopBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistTopBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PlaylistTopBarBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_top_bar, root, attachToRoot, bindingComponent);
    }

    public static PlaylistTopBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistTopBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root layout parameters from the XML are not applied.
        return bind(inflater.inflate(R.layout.playlist_top_bar, null, false), bindingComponent);
    }

    public static PlaylistTopBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistTopBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or any other string fails the equals test and throws RuntimeException.
        if (!"layout/playlist_top_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistTopBarBinding(bindingComponent, view);
    }
}
