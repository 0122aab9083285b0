/*
 * Gives the lock screen code typed access to the root frame, the pager and the mask of a view
 * inflated from screen_lock_layout. The constructor finds each view once, casts it into a final
 * field and marks the binding dirty. After that, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one flag, because nothing is bound to data. bind
 * accepts only a root that still carries this layout's tag.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import free.music.player.tube.songs.musicbox.imusic.ui.locker.view.ScreenLockViewPager;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Lock screen (screen_lock_layout): the pager of the control and blank pages, and the mask.
 */
public class LockScreenActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the array that mapBindings fills. Slot 0 is the root, so the pager
     * takes 1 and the mask 2. The size 3 passed in the constructor must stay above the highest
     * slot used here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout rlMask;
    private final FrameLayout rootLayout;
    public final ScreenLockViewPager viewPager;
    /**
     * Bit set of pending work. At -1 every bit is dirty, and the constructor's invalidateAll then
     * narrows it to bit 0, the only bit this class uses.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.rl_mask, 2);
    }

    public LockScreenActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on the same root finds a null
        // tag and throws.
        this.rootLayout.setTag(null);
        this.viewPager = (ScreenLockViewPager) bindings[1];
        this.rlMask = (RelativeLayout) bindings[2];
        setRootTag(root);
        // Sets the dirty bit and asks for a rebind, so the first frame runs executeBindings once
        // and hasPendingBindings turns false afterwards.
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
        // Returns true for any id and keeps nothing, so a caller's setVariable succeeds with no
        // effect on the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LockScreenActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LockScreenActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check runs before the constructor, so a view inflated from another layout is
        // rejected with its tag in the message instead of failing later on a cast.
        if (!"layout/screen_lock_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockScreenActivityBinding(bindingComponent, view);
    }
}
