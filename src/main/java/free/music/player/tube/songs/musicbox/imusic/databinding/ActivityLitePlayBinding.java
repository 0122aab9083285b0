/*
 * Holds the player layout's views and the two included bindings for the mini and full player
 * layers, all found once in the constructor by slot number. It keeps no variables of its own. Its
 * dirty flags track only its own first pass and changes reported for the two includes, and every
 * invalidate, pending check and binding pass is handed down to both includes. Callers get an
 * instance from inflate or bind.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * The player sheet (PlayerBannerFragment): cover and video surface shared by both layers, the mini and full layers, and the banner fragment slot.
 */
public class ActivityLitePlayBinding extends ViewDataBinding {
    /**
     * Six view slots: 0 is the root, 1 and 2 are the included layouts, and 3 to 5 are the views
     * with ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PlayMiniPlayerBinding miniPlayer;
    public final PlayFullPlayerBinding fullPlayer;
    public final ImageView ivCover;
    public final FrameLayout videoContainer;
    public final ProgressBar loadingView;
    /**
     * -1 marks everything dirty before the first pass; invalidateAll then sets it to 4.
     */
    private long mDirtyFlags = -1;

    static {
        // On the root (slot 0), play_full_player goes to slot 2 and play_mini_player to slot 1;
        // these slot numbers must match the casts in the constructor.
        sIncludes.setIncludes(0, new String[]{"play_full_player", "play_mini_player"}, new int[]{2, 1}, new int[]{R.layout.play_full_player, R.layout.play_mini_player});
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.video_container, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
    }

    public ActivityLitePlayBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observed local fields, which is why onFieldChange accepts ids 0 and 1
        // only.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.miniPlayer = (PlayMiniPlayerBinding) bindings[1];
        setContainedBinding(this.miniPlayer);
        this.fullPlayer = (PlayFullPlayerBinding) bindings[2];
        setContainedBinding(this.fullPlayer);
        this.ivCover = (ImageView) bindings[3];
        this.videoContainer = (FrameLayout) bindings[4];
        this.loadingView = (ProgressBar) bindings[5];
        setRootTag(root);
        // Marks everything dirty and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 is this binding's own bit, above the values 1 and 2 that onFieldChange uses
            // for the two fields.
            mDirtyFlags = 4L;
        }
        // The includes are invalidated too, so a full refresh reaches the mini and full player
        // views.
        miniPlayer.invalidateAll();
        fullPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, so the answer covers the whole tree.
        if (miniPlayer.hasPendingBindings()) {
            return true;
        }
        if (fullPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the includes run, so a change reported during their pass sets a new
            // bit and is not lost.
            mDirtyFlags = 0;
        }
        // Only the includes have anything to bind; this layout binds no expressions of its own.
        executeBindingsOn(miniPlayer);
        executeBindingsOn(fullPlayer);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports every variable as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (BR._all) on field 0 or 1 marks the binding dirty. Example:
        // field 1 sets value 2 (1L << 1), and field 0 sets value 1.
        if (localFieldId < 2 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static ActivityLitePlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, which finds the binding class from the layout id.
        return (ActivityLitePlayBinding) DataBindingUtil.inflate(inflater, R.layout.activity_lite_play, root, attachToRoot);
    }

    public static ActivityLitePlayBinding inflate(LayoutInflater inflater) {
        return (ActivityLitePlayBinding) DataBindingUtil.inflate(inflater, R.layout.activity_lite_play, null, false);
    }

    public static ActivityLitePlayBinding bind(View view) {
        // Returns the binding for a view already inflated from this layout.
        return (ActivityLitePlayBinding) DataBindingUtil.bind(view);
    }
}
