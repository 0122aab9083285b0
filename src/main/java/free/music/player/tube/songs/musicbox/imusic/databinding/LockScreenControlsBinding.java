/*
 * Gives the lock screen's player controls typed access to the title, the two time texts, the seek
 * bar, the loading spinner and the previous, play and next buttons. The constructor walks the
 * inflated row once and fills each final field from its slot. No data is bound, so the flag
 * methods only mark and clear a single dirty bit. Callers reach the views through the fields and
 * set text, progress and visibility themselves.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Player controls of the lock screen (lock_screen_controls): title, time texts, seek bar, loading view and the three buttons.
 */
public class LockScreenControlsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 must follow the order of the casts in the constructor, for example seek_bar in
     * slot 3 is read back as a SeekBar. The array size of 9 covers them all plus the root in slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivNext;
    public final ImageView ivPlay;
    public final ImageView ivPrev;
    public final ProgressBar loadingView;
    private final LinearLayout rootLayout;
    public final SeekBar seekBar;
    public final TextView tvCurrentTime;
    public final TextView tvDuration;
    public final TextView tvTitle;
    /**
     * Starts with all bits set. invalidateAll reduces it to 1 and executeBindings to 0, and
     * hasPendingBindings reports only whether it is non-zero.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_current_time, 2);
        sViewsWithIds.put(R.id.seek_bar, 3);
        sViewsWithIds.put(R.id.tv_duration, 4);
        sViewsWithIds.put(R.id.iv_prev, 5);
        sViewsWithIds.put(R.id.iv_play, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        sViewsWithIds.put(R.id.iv_next, 8);
    }

    public LockScreenControlsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag once the views are mapped, so binding the same root again fails
        // bind's tag check.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvCurrentTime = (TextView) bindings[2];
        this.seekBar = (SeekBar) bindings[3];
        this.tvDuration = (TextView) bindings[4];
        this.ivPrev = (ImageView) bindings[5];
        this.ivPlay = (ImageView) bindings[6];
        this.loadingView = (ProgressBar) bindings[7];
        this.ivNext = (ImageView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone means rebind everything. requestRebind then schedules executeBindings,
            // which resets the flags to 0.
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
        // Accepts every variable id without storing it, so a set call never changes the controls.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered with this binding, so no change report
        // can mark it dirty.
        return false;
    }

    public static LockScreenControlsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LockScreenControlsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compares against the tag the layout writes on its root, so only a view inflated from
        // lock_screen_controls passes. Any other tag, including null, throws with that tag in the
        // message.
        if (!"layout/lock_screen_controls_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockScreenControlsBinding(bindingComponent, view);
    }
}
