/*
 * Gives screen code typed references to the crop layout's toolbar, crop view, progress bar, turn
 * buttons and save text, so it never looks views up by id. The constructor walks the inflated tree
 * once through mapBindings, filling an array whose slot numbers come from the static id table,
 * then casts each slot into its field. The only binding state is a dirty flag: construction and
 * invalidateAll set it, and executeBindings clears it. No inflate helpers exist here, so an
 * instance comes only from bind on a root already inflated from activity_crop_image.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropImageView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Image crop screen (activity_crop_image): toolbar, the crop view with its progress bar, the two turn buttons and the save button.
 */
public class CropImageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. A slot number here must
     * match the index cast in the constructor: R.id.turn_left goes to slot 4 and is read back as
     * an ImageView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CropImageView cropImageView;
    public final ProgressBar progressBar;
    private final LinearLayout rootLayout;
    public final TextView setWallpaper;
    public final Toolbar toolbar;
    public final ImageView turnLeft;
    public final ImageView turnRight;
    /**
     * Starts at -1, with all bits set, so the binding already counts as pending before
     * invalidateAll runs. Every read and write of it holds the instance lock.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.crop_image_view, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.turn_left, 4);
        sViewsWithIds.put(R.id.turn_right, 5);
        sViewsWithIds.put(R.id.set_wallpaper, 6);
    }

    public CropImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: slot 0 for the root, which its layout tag puts first, plus the six ids
        // mapped above. A view id missing from the inflated tree leaves its slot null, and the
        // matching field then stays null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the root's layout tag is cleared, the tag check in bind no longer matches this
        // view, so each root is bound once.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.cropImageView = (CropImageView) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        this.turnLeft = (ImageView) bindings[4];
        this.turnRight = (ImageView) bindings[5];
        this.setWallpaper = (TextView) bindings[6];
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass lead to a single pass.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static CropImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any view whose tag is not exactly this layout's root tag, a null tag included, with
     * a RuntimeException that names the tag found. For a view inflated from dialog_share, the
     * message ends in layout/dialog_share_0.
     */
    public static CropImageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_crop_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CropImageBinding(bindingComponent, view);
    }
}
