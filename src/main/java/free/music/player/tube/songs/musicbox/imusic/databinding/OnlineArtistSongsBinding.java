/*
 * Binds an online artist's song page: a FrameLayout root with a RecyclerView, a download container
 * with two image buttons, and the shared empty and loading layouts included as child bindings. The
 * constructor maps the seven slots once and attaches the two children. The dirty flag methods
 * carry each call into those children, so one pass refreshes everything. No data expressions
 * exist, so callers drive visibility and clicks through the public fields.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_online_artist_songs, an online artist's songs with play-all and download-all buttons, loading and empty states.
 */
public class OnlineArtistSongsBinding extends ViewDataBinding {
    /**
     * Sized 7 like the slot array: the root in 0, the includes in 1 and 2, and the four plain
     * views in 3 to 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout downloadContainer;
    public final ListEmptyLayoutBinding emptyView;
    public final ImageView floatingBar;
    public final ImageView floatingDownload;
    public final OnlineLoadingLayoutBinding loadingView;
    public final RecyclerView recyclerView;
    public final FrameLayout rootView;
    private long mDirtyFlags = -1;

    static {
        // The includes are listed under the root (index 0) and land in slots 1 and 2. Reordering
        // the names without the slot and layout arrays would put the wrong binding class in each
        // slot.
        sIncludes.setIncludes(0, new String[]{"list_empty_layout", "online_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.list_empty_layout, R.layout.online_loading_layout});
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.download_container, 4);
        sViewsWithIds.put(R.id.floating_download, 5);
        // The slot numbers here must match the casts below. For example, floating_bar in slot 6 is
        // read back as an ImageView.
        sViewsWithIds.put(R.id.floating_bar, 6);
    }

    public OnlineArtistSongsBinding(DataBindingComponent bindingComponent, View root) {
        // Two local field slots own flag bits 0 and 1, so invalidateAll marks bit 2.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootView = (FrameLayout) bindings[0];
        // Clearing the root's tag after mapping means a repeated bind on this root fails the tag
        // check.
        this.rootView.setTag(null);
        this.emptyView = (ListEmptyLayoutBinding) bindings[1];
        setContainedBinding(this.emptyView);
        this.loadingView = (OnlineLoadingLayoutBinding) bindings[2];
        // With both children attached, a rebind request in either include goes through this
        // binding's scheduler.
        setContainedBinding(this.loadingView);
        this.recyclerView = (RecyclerView) bindings[3];
        this.downloadContainer = (FrameLayout) bindings[4];
        this.floatingDownload = (ImageView) bindings[5];
        this.floatingBar = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 sets bit 2 only. A report on local field 0 adds 1 (giving 5), and one on field 1
            // adds 2 (giving 6).
            this.mDirtyFlags = 4L;
        }
        emptyView.invalidateAll();
        loadingView.invalidateAll();
        // The children are invalidated before the parent's rebind is requested, so the single pass
        // finds pending work in all three.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (loadingView.hasPendingBindings()) {
            // The empty view is checked first, so a pending loading view is only looked at when
            // the parent and the empty view are both clean.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags and runs the included layouts.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(emptyView);
        // Runs each include's pending work at once, in the same order as invalidateAll, instead of
        // waiting for their own schedule.
        executeBindingsOn(loadingView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..1 are the includes; a change of any of their properties marks that bit.
        if (localFieldId < 2 && fieldId == BR._all) {
            synchronized (this) {
                // Sets only the bit of the reporting field, for example field 0 gives 1L << 0 = 1,
                // and leaves the other bits as they are.
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static OnlineArtistSongsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineArtistSongsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation, the optional attach to the parent and binding
        // creation, and this method casts the result.
        return (OnlineArtistSongsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_online_artist_songs, root, attachToRoot, bindingComponent);
    }

    public static OnlineArtistSongsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineArtistSongsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are dropped, then passes the
        // view through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_lite_online_artist_songs, null, false), bindingComponent);
    }

    public static OnlineArtistSongsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineArtistSongsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout or one that is already bound (its tag is now null) throws
        // here, before any cast is made.
        if (!"layout/fragment_lite_online_artist_songs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineArtistSongsBinding(bindingComponent, view);
    }
}
