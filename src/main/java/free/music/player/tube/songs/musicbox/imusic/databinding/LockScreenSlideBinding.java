/*
 * Binds the lock screen's control page: the clock area container, the app name, the low-power
 * hint, the cover frame and image, and a button, plus the included controls row as a child
 * binding. The child is created by mapBindings and attached with setContainedBinding.
 * invalidateAll, hasPendingBindings and executeBindings then pass through to it, so parent and
 * child refresh in one pass. Instances come from inflate or from bind on a tagged root.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Control page of the lock screen (lock_screen_slide): clock and battery area, app name or low-power hint, cover and the player controls.
 */
public class LockScreenSlideBinding extends ViewDataBinding {
    /**
     * Sized 8 to match the slot array. setIncludes below ties the include inside the root (index
     * 0) to slot 1 and the lock_screen_controls layout, so mapBindings stores a
     * LockScreenControlsBinding there, not a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView appName;
    public final ConstraintLayout container;
    public final LockScreenControlsBinding controls;
    public final FrameLayout coverLayout;
    public final ImageView ivCover;
    public final TextView lowPowerHint;
    public final ImageView openYoutube;
    /**
     * The root LinearLayout in slot 0, kept only so its layout tag can be cleared.
     */
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"lock_screen_controls"}, new int[]{1}, new int[]{R.layout.lock_screen_controls});
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.app_name, 3);
        sViewsWithIds.put(R.id.low_power_hint, 4);
        sViewsWithIds.put(R.id.cover_layout, 5);
        sViewsWithIds.put(R.id.iv_cover, 6);
        sViewsWithIds.put(R.id.open_youtube, 7);
    }

    public LockScreenSlideBinding(DataBindingComponent bindingComponent, View root) {
        // The count 1 reserves one local field slot, which owns bit 0 of mDirtyFlags. This is why
        // invalidateAll uses bit 1 instead of bit 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.controls = (LockScreenControlsBinding) bindings[1];
        // Makes controls forward its rebind requests to this binding, so a change in the child is
        // flushed through the parent's pass.
        setContainedBinding(this.controls);
        this.container = (ConstraintLayout) bindings[2];
        this.appName = (TextView) bindings[3];
        this.lowPowerHint = (TextView) bindings[4];
        this.coverLayout = (FrameLayout) bindings[5];
        this.ivCover = (ImageView) bindings[6];
        this.openYoutube = (ImageView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 sets bit 1, the invalidate-all bit, and leaves bit 0 for the local field reported
            // through onFieldChange.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated too, so after a full invalidate both report pending work until
        // the next pass runs.
        this.controls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the controls counts as pending here even when this binding's own flags
        // are 0.
        if (this.controls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags and runs the include.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Flushes the child in the same pass right after clearing the parent's flags. Without
        // this, the controls would wait for their own scheduled rebind.
        executeBindingsOn(this.controls);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with BR._all is accepted. For example, a report for field 0 ORs 1L <<
        // 0 = 1 into the flags and returns true, while field 1 or any specific property id returns
        // false.
        if (localFieldId < 1 && fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static LockScreenSlideBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the root's XML layout params aren't applied.
        // The new view still carries its tag, so bind's check passes.
        return bind(inflater.inflate(R.layout.lock_screen_slide, null, false), bindingComponent);
    }

    public static LockScreenSlideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LockScreenSlideBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lock_screen_slide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockScreenSlideBinding(bindingComponent, view);
    }
}
