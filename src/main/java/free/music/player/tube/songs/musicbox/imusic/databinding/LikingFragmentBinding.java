/*
 * Holds typed references to the download queue screen: the toolbar, the action row with the song
 * count, the download and manager images, and the RecyclerView. The constructor takes an already
 * inflated root, since the class has no static factories. It maps the six tagged views, clears the
 * root marker, stores itself on the root and marks itself dirty. executeBindings only clears that
 * mark, so the count text and the list adapter are set directly on the fields.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Download queue screen (fragment_lite_liking): toolbar, an action row with the song count, the
 * start/pause-all button and the manager button, and the list.
 */
public class LikingFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivDownload;
    public final ImageView ivManager;
    public final LinearLayout layoutActions;
    public final RecyclerView recyclerView;
    /**
     * The LinearLayout root at slot 0, kept private.
     */
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView tvSongCount;
    /**
     * -1 sets every bit, so a fresh binding is pending.
     */
    private long mDirtyFlags = -1;

    static {
        // The ids go to slots 1 to 6 in screen order: toolbar first, recycler_view last.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layout_actions, 2);
        sViewsWithIds.put(R.id.tv_song_count, 3);
        sViewsWithIds.put(R.id.iv_download, 4);
        sViewsWithIds.put(R.id.iv_manager, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    public LikingFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six mapped views. The count must grow with the map.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Runs after mapBindings, which needs the root's marker tag to locate the views.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.layoutActions = (LinearLayout) bindings[2];
        this.tvSongCount = (TextView) bindings[3];
        this.ivDownload = (ImageView) bindings[4];
        this.ivManager = (ImageView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Requests that executeBindings be scheduled; with no expressions it only resets the
        // flags.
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
            // Clearing the flags is the whole update, because no view depends on a variable.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
