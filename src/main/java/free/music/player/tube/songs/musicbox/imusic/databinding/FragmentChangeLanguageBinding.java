/*
 * Holds typed references to the toolbar and language list of the fragment_change_language layout.
 * The constructor resolves both views once through mapBindings, clears the root's layout tag,
 * stores the binding on the root and marks it dirty. No expressions are bound, so the flag methods
 * only track whether a rebind is pending. bind() is the only entry point here, and it refuses any
 * view whose tag does not name this layout.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Language picker (fragment_change_language): toolbar and the language list.
 */
public class FragmentChangeLanguageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so the
     * toolbar sits at 1 and the list at 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    /**
     * Starts with every bit set; the constructor's invalidateAll call narrows it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public FragmentChangeLanguageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the slot count: the root plus the two ids registered above; it must grow with
        // sViewsWithIds or the array will be too short.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the string tag on the root, so passing this same view to bind() again fails the
        // tag check and throws.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this layout has, so 1 marks the whole binding dirty;
            // requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0L;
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

    public static FragmentChangeLanguageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChangeLanguageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Putting the constant first keeps a null tag from causing a NullPointerException; a null
        // tag throws the RuntimeException instead and is reported as null.
        if (!"layout/fragment_change_language_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChangeLanguageBinding(bindingComponent, view);
    }
}
