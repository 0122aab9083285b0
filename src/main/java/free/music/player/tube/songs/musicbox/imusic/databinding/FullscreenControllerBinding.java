/*
 * Gives typed references to the fullscreen video controls so the player code can show, hide and
 * update them directly. The static inflate overloads or bind produce instances, and bind verifies
 * the root tag first. The constructor casts the 18 mapped slots into their widget fields. Nothing
 * is bound, so the flag methods only track a single pending rebind that executeBindings clears.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for layout_fullscreen_controller, the controls over the fullscreen video: a touch layer,
 * a loading indicator, top, side and bottom bars, and a thin progress bar shown while the bars hide.
 */
public class FullscreenControllerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bottomBar;
    public final ImageView ivBack;
    public final ImageView ivFavorites;
    public final ImageView ivLock;
    public final ImageView ivMenu;
    public final ImageView ivNext;
    public final ImageView ivPlay;
    public final ImageView ivPrev;
    public final ProgressBar loadingView;
    public final ProgressBar miniProgress;
    /**
     * The root FrameLayout stays private; callers reach it through getRoot.
     */
    private final FrameLayout rootLayout;
    public final SeekBar seekBar;
    public final LinearLayout sideBar;
    public final LinearLayout topBar;
    public final View touchLayer;
    public final TextView tvCurrentTime;
    public final TextView tvTitle;
    public final TextView tvTotalTime;
    /**
     * -1 marks every bit pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 1–17 follow this order, and the constructor's casts rely on it. Slot 12 must be
        // the SeekBar, slots 2 and 17 ProgressBars, and slot 1 a plain View.
        sViewsWithIds.put(R.id.touch_layer, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.top_bar, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_favorites, 6);
        sViewsWithIds.put(R.id.iv_menu, 7);
        sViewsWithIds.put(R.id.side_bar, 8);
        sViewsWithIds.put(R.id.iv_lock, 9);
        sViewsWithIds.put(R.id.bottom_bar, 10);
        sViewsWithIds.put(R.id.tv_current_time, 11);
        sViewsWithIds.put(R.id.seek_bar, 12);
        sViewsWithIds.put(R.id.tv_total_time, 13);
        sViewsWithIds.put(R.id.iv_prev, 14);
        sViewsWithIds.put(R.id.iv_play, 15);
        sViewsWithIds.put(R.id.iv_next, 16);
        sViewsWithIds.put(R.id.mini_progress, 17);
    }

    public FullscreenControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 slots: the root plus the 17 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the layout-name tag now that the root has been matched.
        this.rootLayout.setTag(null);
        this.touchLayer = (View) bindings[1];
        this.loadingView = (ProgressBar) bindings[2];
        this.topBar = (LinearLayout) bindings[3];
        this.ivBack = (ImageView) bindings[4];
        this.tvTitle = (TextView) bindings[5];
        this.ivFavorites = (ImageView) bindings[6];
        this.ivMenu = (ImageView) bindings[7];
        this.sideBar = (LinearLayout) bindings[8];
        this.ivLock = (ImageView) bindings[9];
        this.bottomBar = (LinearLayout) bindings[10];
        this.tvCurrentTime = (TextView) bindings[11];
        this.seekBar = (SeekBar) bindings[12];
        this.tvTotalTime = (TextView) bindings[13];
        this.ivPrev = (ImageView) bindings[14];
        this.ivPlay = (ImageView) bindings[15];
        this.ivNext = (ImageView) bindings[16];
        this.miniProgress = (ProgressBar) bindings[17];
        setRootTag(root);
        // Requests the first rebind, which only resets the flag.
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
        // Claims every variable id but stores none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields, so this always returns false.
        return false;
    }

    public static FullscreenControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FullscreenControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under the given parent for its layout params, and attaches only if asked.
        return (FullscreenControllerBinding) DataBindingUtil.inflate(inflater, R.layout.layout_fullscreen_controller, root, attachToRoot, bindingComponent);
    }

    public static FullscreenControllerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FullscreenControllerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_fullscreen_controller, null, false), bindingComponent);
    }

    public static FullscreenControllerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FullscreenControllerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view that does not carry this layout's root tag, a null tag included.
        if (!"layout/layout_fullscreen_controller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FullscreenControllerBinding(bindingComponent, view);
    }
}
