/*
 * Gives the player controls typed access to their views: time texts, a seek bar, mode, previous,
 * play and next images, a play button frame and a progress bar. The constructor has mapBindings
 * fill an eleven-slot array, casts every slot, clears the plain tag on the LinearLayout root and
 * then calls invalidateAll(). That call, hasPendingBindings() and executeBindings() coordinate
 * through mDirtyFlags alone. Because no variables or observable fields exist, a rebind only clears
 * the flag.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class MusicControllerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 10, and slot 0 is the root. Adding a view means choosing a new slot
     * and raising the size passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView currentTimeText;
    public final ImageView modeImage;
    public final ImageView nextImage;
    public final FrameLayout playButton;
    public final ImageView playImage;
    public final ImageView playingImage;
    public final ImageView prevImage;
    public final ProgressBar progressBar;
    public final SeekBar progressSeekBar;
    /**
     * Starts at -1 (every bit set), which hasPendingBindings() counts as dirty.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView totalTimeText;

    static {
        sViewsWithIds.put(R.id.tv_current_time, 1);
        sViewsWithIds.put(R.id.sb_progress, 2);
        sViewsWithIds.put(R.id.tv_total_time, 3);
        sViewsWithIds.put(R.id.iv_mode, 4);
        sViewsWithIds.put(R.id.iv_prev, 5);
        sViewsWithIds.put(R.id.play_btn, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.iv_play, 8);
        sViewsWithIds.put(R.id.iv_next, 9);
        sViewsWithIds.put(R.id.iv_playing, 10);
    }

    public MusicControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 is one root slot plus ten mapped ids. Each cast below throws ClassCastException if
        // the layout's widget at that slot is of another type.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.modeImage = (ImageView) bindings[4];
        this.nextImage = (ImageView) bindings[9];
        this.playImage = (ImageView) bindings[8];
        this.playingImage = (ImageView) bindings[10];
        this.prevImage = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root so that setRootTag(root) is the only association left
        // on that view.
        this.rootLayout.setTag(null);
        this.playButton = (FrameLayout) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.progressSeekBar = (SeekBar) bindings[2];
        this.currentTimeText = (TextView) bindings[1];
        this.totalTimeText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds the instance lock, so invalidateAll(), hasPendingBindings() and executeBindings() see one
        // consistent value.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Clears the flag under the lock; none of the views is updated here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true whatever variable id is passed and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields were registered (0 passed to super), so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
