/*
 * Gives the row that launches the playlist import typed access to its root layout and its import
 * button. The factories inflate item_youtube_import either through DataBindingUtil or without a
 * parent followed by bind. bind checks the view's layout tag before running the constructor. The
 * constructor maps two slots, clears the root tag, records the binding on the root and
 * invalidates. With no variables or observed fields, the dirty mask holds one bit for the initial
 * pass.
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
 * Binding for item_youtube_import, the row that starts the import of the user's YouTube playlists.
 */
public class YoutubeImportBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * import_button takes slot 1; slot 0 is the root, so mapBindings is asked for 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView importButton;
    public final LinearLayout rootView;
    /**
     * Set to all ones here, then reset to 1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.import_button, 1);
    }

    public YoutubeImportBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields; nothing is observed.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the tag that bind checks, so this root cannot be bound again through bind.
        this.rootView.setTag(null);
        // The button is read as a TextView, so any TextView subclass in the layout passes the
        // cast.
        this.importButton = (TextView) bindings[1];
        // Records this binding on the root view for later lookup from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // hasPendingBindings reports true until the requested pass runs and clears the bit.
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
        // Any id is accepted and the value ignored, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always returns false.
        return false;
    }

    public static YoutubeImportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static YoutubeImportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Uses the given component and attaches to root only when attachToRoot is true.
        return (YoutubeImportBinding) DataBindingUtil.inflate(inflater, R.layout.item_youtube_import, root, attachToRoot, bindingComponent);
    }

    public static YoutubeImportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static YoutubeImportBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then wraps the view through bind.
        return bind(inflater.inflate(R.layout.item_youtube_import, null, false), bindingComponent);
    }

    public static YoutubeImportBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static YoutubeImportBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag or one naming another layout, such as an already bound row, makes this
        // throw.
        if (!"layout/item_youtube_import_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YoutubeImportBinding(bindingComponent, view);
    }
}
