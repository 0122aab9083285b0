/*
 * Holds the views of the playlist page, including three included layouts, each with a binding of
 * its own, and two header stubs that inflate later. The constructor maps the views, wraps the
 * stubs and registers the included bindings as children. invalidateAll, hasPendingBindings and
 * executeBindings then apply to this binding and to those children together. Flag bits 0–2 track
 * changes reported by the three included bindings, and bit 3 forces a full rebind.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_youtube_video_list, the playlist page: app bar with blurred cover, header stubs, toolbar favourite, list, floating bar and the error and loading layouts.
 */
public class FragmentLiteYoutubeVideoListBinding extends ViewDataBinding {
    /**
     * 11 is the total slot count: the root, three includes and seven ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView addFavorite;
    public final AppBarLayout appBar;
    public final ImageView coverBackground;
    public final ViewStubProxy customHeaderStub;
    public final OnlineErrorLayoutBinding errorLayout;
    public final PlaylistFloatingLayoutBinding floatingLayout;
    public final OnlineLoadingLayoutBinding loadingLayout;
    public final ViewStubProxy normalHeaderStub;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    private final CoordinatorLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // Records that the root (index 0) holds the three included layouts at slots 1, 2 and 3, in
        // the order floating, error, loading, which matches the casts in the constructor.
        sIncludes.setIncludes(0, new String[]{"playlist_floating_layout", "online_error_layout", "online_loading_layout"}, new int[]{1, 2, 3}, new int[]{R.layout.playlist_floating_layout, R.layout.online_error_layout, R.layout.online_loading_layout});
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.cover_background, 5);
        sViewsWithIds.put(R.id.custom_header_stub, 6);
        sViewsWithIds.put(R.id.normal_header_stub, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.add_favorite, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
    }

    public FragmentLiteYoutubeVideoListBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observed local fields: the three included bindings, numbered 0–2 in
        // the same way onFieldChange numbers them.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.floatingLayout = (PlaylistFloatingLayoutBinding) bindings[1];
        // Registers the included binding as a child of this one; the same is done for each of the
        // three includes.
        setContainedBinding(this.floatingLayout);
        this.errorLayout = (OnlineErrorLayoutBinding) bindings[2];
        setContainedBinding(this.errorLayout);
        this.loadingLayout = (OnlineLoadingLayoutBinding) bindings[3];
        setContainedBinding(this.loadingLayout);
        this.appBar = (AppBarLayout) bindings[4];
        this.coverBackground = (ImageView) bindings[5];
        // The proxy has a binding only after the stub is inflated, which is why executeBindings
        // checks for null.
        this.customHeaderStub = new ViewStubProxy((android.view.ViewStub) bindings[6]);
        this.customHeaderStub.setContainingBinding(this);
        this.normalHeaderStub = new ViewStubProxy((android.view.ViewStub) bindings[7]);
        this.normalHeaderStub.setContainingBinding(this);
        this.toolbar = (Toolbar) bindings[8];
        this.addFavorite = (ImageView) bindings[9];
        this.recyclerView = (RecyclerView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is 1 << 3, the bit just above the three field bits. It asks for a full rebind
            // without marking any included layout as changed.
            this.mDirtyFlags = 8L;
        }
        // The children keep their own flags, so each one must be invalidated separately.
        this.floatingLayout.invalidateAll();
        this.errorLayout.invalidateAll();
        this.loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included layout counts as pending here too, even when this binding's
        // own flags are clear.
        if (this.floatingLayout.hasPendingBindings()) {
            return true;
        }
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags and runs the included bindings.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the children's bindings in the same pass, right after this binding's flags are
        // cleared.
        executeBindingsOn(this.floatingLayout);
        executeBindingsOn(this.errorLayout);
        executeBindingsOn(this.loadingLayout);
        // Before the stub is inflated there is no binding to run, so a header that was never shown
        // is skipped.
        if (this.customHeaderStub.getBinding() != null) {
            executeBindingsOn(this.customHeaderStub.getBinding());
        }
        if (this.normalHeaderStub.getBinding() != null) {
            executeBindingsOn(this.normalHeaderStub.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the three field slots react, and only to the catch-all BR._all id. For example,
        // field 2 with _all sets flags |= 4 and returns true. Any other property id is ignored and
        // returns false.
        if (localFieldId < 3 && fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static FragmentLiteYoutubeVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteYoutubeVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Supplies a parent so the root gets matching layout params, and attaches it only when
        // attachToRoot is true.
        return (FragmentLiteYoutubeVideoListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_youtube_video_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentLiteYoutubeVideoListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteYoutubeVideoListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_lite_youtube_video_list, null, false), bindingComponent);
    }

    public static FragmentLiteYoutubeVideoListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiteYoutubeVideoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views that are not the root of this layout, including views with a null tag.
        if (!"layout/fragment_lite_youtube_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLiteYoutubeVideoListBinding(bindingComponent, view);
    }
}
