/*
 * Binds the playlist detail screen: a coordinator with a collapsing app bar, control and action
 * rows, a floating bar, a toolbar and the song RecyclerView. Four included layouts each get their
 * own child binding. The constructor takes everything mapBindings finds, casts slots 1 to 4 to the
 * child binding types and registers each one as contained. From then on every rebind method walks
 * the four children in a fixed order: header, empty, loading, top bar. Local-field bits 0 to 3
 * record changes in those children, and bit 4 records a full invalidate.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for activity_playlist, a playlist or artist detail: blurred cover, header, control bar, song list and the empty and loading states.
 */
public class PlayListActivityBinding extends ViewDataBinding {
    /**
     * One entry per binding slot, 19 in all. It marks slots 1 to 4 as included layouts rather than
     * plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout actionLayout;
    public final AppBarLayout appBarLayout;
    public final ImageView blurCover;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ListEmptyLayoutBinding emptyLayout;
    public final ImageView floatingBar;
    public final ImageView floatingDownload;
    public final FrameLayout floatingLayout;
    public final PlaylistDetailHeaderBinding header;
    public final LinearLayout headerAction;
    public final LinearLayout headerControl;
    public final ImageView ivFavorites;
    public final ImageView ivManager;
    public final OnlineLoadingLayoutBinding loadingLayout;
    public final TextView playAllButton;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final PlaylistTopBarBinding topBar;
    private long mDirtyFlags = -1;

    static {
        // The three parallel arrays are matched by position. The first include is named
        // playlist_detail_header, fills slot 1 and inflates R.layout.playlist_detail_header, and
        // so on up to playlist_top_bar in slot 4. All four sit directly under the root (index 0).
        sIncludes.setIncludes(0, new String[]{"playlist_detail_header", "list_empty_layout", "online_loading_layout", "playlist_top_bar"}, new int[]{1, 2, 3, 4}, new int[]{R.layout.playlist_detail_header, R.layout.list_empty_layout, R.layout.online_loading_layout, R.layout.playlist_top_bar});
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.collapsing_toolbar, 6);
        sViewsWithIds.put(R.id.blur_cover, 7);
        sViewsWithIds.put(R.id.action_layout, 8);
        sViewsWithIds.put(R.id.header_control, 9);
        sViewsWithIds.put(R.id.play_all_button, 10);
        sViewsWithIds.put(R.id.floating_bar, 11);
        sViewsWithIds.put(R.id.floating_layout, 12);
        sViewsWithIds.put(R.id.floating_download, 13);
        sViewsWithIds.put(R.id.iv_favorites, 14);
        sViewsWithIds.put(R.id.header_action, 15);
        sViewsWithIds.put(R.id.iv_manager, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.recycler_view, 18);
    }

    public PlayListActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Four local fields, one per include, so onFieldChange accepts only ids 0 to 3.
        super(bindingComponent, root, 4);
        // 19 slots: the root, four includes and the fourteen ids registered above, which use slots
        // 5 to 18.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.header = (PlaylistDetailHeaderBinding) bindings[1];
        // Each include is registered as a child of this binding right after its cast. The same
        // step follows for the other three includes below.
        setContainedBinding(this.header);
        this.emptyLayout = (ListEmptyLayoutBinding) bindings[2];
        setContainedBinding(this.emptyLayout);
        this.loadingLayout = (OnlineLoadingLayoutBinding) bindings[3];
        setContainedBinding(this.loadingLayout);
        this.topBar = (PlaylistTopBarBinding) bindings[4];
        setContainedBinding(this.topBar);
        this.appBarLayout = (AppBarLayout) bindings[5];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[6];
        this.blurCover = (ImageView) bindings[7];
        this.actionLayout = (LinearLayout) bindings[8];
        this.headerControl = (LinearLayout) bindings[9];
        this.playAllButton = (TextView) bindings[10];
        this.floatingBar = (ImageView) bindings[11];
        this.floatingLayout = (FrameLayout) bindings[12];
        this.floatingDownload = (ImageView) bindings[13];
        this.ivFavorites = (ImageView) bindings[14];
        this.headerAction = (LinearLayout) bindings[15];
        this.ivManager = (ImageView) bindings[16];
        this.toolbar = (Toolbar) bindings[17];
        this.recyclerView = (RecyclerView) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 1L << 4, the first bit above the four local-field bits, so a full invalidate
            // stays apart from child changes.
            this.mDirtyFlags = 16L;
        }
        // Invalidates the children in the same order that executeBindings later runs them.
        header.invalidateAll();
        emptyLayout.invalidateAll();
        loadingLayout.invalidateAll();
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first child with pending work, so the remaining children are not checked.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (topBar.hasPendingBindings()) {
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
        // Runs only after this binding's flags are cleared, so a child change reported meanwhile
        // marks this binding dirty again.
        executeBindingsOn(header);
        executeBindingsOn(emptyLayout);
        executeBindingsOn(loadingLayout);
        executeBindingsOn(topBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..3 are the includes; a change of any of their properties marks that bit.
        if (localFieldId < 4 && fieldId == BR._all) {
            synchronized (this) {
                // For example, the loading include is local field 2, which gives 1L << 2 = 4. The
                // flags gain bit 2 and keep any bits already set.
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static PlayListActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlayListActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PlayListActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_playlist, root, attachToRoot, bindingComponent);
    }

    public static PlayListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PlayListActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and then goes through bind, so the tag check applies on this path too.
        return bind(inflater.inflate(R.layout.activity_playlist, null, false), bindingComponent);
    }

    public static PlayListActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PlayListActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, one with no tag, or a root whose plain tag an earlier
        // construction cleared throws here, before any cast is tried.
        if (!"layout/activity_playlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayListActivityBinding(bindingComponent, view);
    }
}
