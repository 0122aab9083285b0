/*
 * Exposes the root layout and the song list's RecyclerView of the local songs screen. Instances
 * come from the inflate overloads, or from bind for a view that is already inflated; both reach
 * the constructor only after the tag check in bind. There are no variables or observed fields, so
 * executeBindings only clears the pending flag that invalidateAll sets.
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
import android.widget.LinearLayout;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_songs, the local songs list.
 */
public class FragmentSongsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    /**
     * Public reference to the root LinearLayout from slot 0, the same view getRoot returns.
     */
    public final LinearLayout rootView;
    private long mDirtyFlags = -1;

    static {
        // The only id-mapped view. It takes slot 1 because slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public FragmentSongsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root and the list.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout-name tag after the match.
        this.rootView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Sets the flag and requests the first rebind.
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
        // Every variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields, so field changes never dirty this binding.
        return false;
    }

    public static FragmentSongsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSongsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout params. The result is attached only when attachToRoot is
        // true.
        return (FragmentSongsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_songs, root, attachToRoot, bindingComponent);
    }

    public static FragmentSongsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSongsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation followed by bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.fragment_songs, null, false), bindingComponent);
    }

    public static FragmentSongsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSongsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a different or null tag throws, naming the tag it found.
        if (!"layout/fragment_songs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSongsBinding(bindingComponent, view);
    }
}
