/*
 * Gives typed access to the views of the local scan screen; callers drive the scan icon, the
 * moving line and the progress text themselves. There are no inflate overloads here, only bind.
 * The view must therefore be inflated elsewhere and still carry this layout's tag before it is
 * wrapped. No variables are bound, so the flag methods only record whether one rebind is pending.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Local music scan screen (fragment_local_scan): toolbar, the scan area with its icon and moving line, the progress text and the cancel button.
 */
public class FragmentLocalScanBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final FrameLayout scanArea;
    public final ImageView scanIcon;
    public final View scanLine;
    public final TextView scanText;
    public final Toolbar toolbar;
    public final TextView tvCancel;
    /**
     * Every bit is set until the first executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    static {
        // Ids get slots 1–6 in this order. The constructor's casts depend on it: slot 4 is a plain
        // View and slot 2 is a FrameLayout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scan_area, 2);
        sViewsWithIds.put(R.id.scan_icon, 3);
        sViewsWithIds.put(R.id.scan_line, 4);
        sViewsWithIds.put(R.id.scan_text, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    public FragmentLocalScanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six ids.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout-name tag once the root has been matched.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.scanArea = (FrameLayout) bindings[2];
        this.scanIcon = (ImageView) bindings[3];
        this.scanLine = (View) bindings[4];
        this.scanText = (TextView) bindings[5];
        this.tvCancel = (TextView) bindings[6];
        setRootTag(root);
        // Schedules the single rebind that clears the flags.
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
        // Reports every variable id as handled but keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the constructor passes 0), so this always returns false.
        return false;
    }

    public static FragmentLocalScanBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLocalScanBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag, a null tag included, throws instead of being wrapped.
        if (!"layout/fragment_local_scan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLocalScanBinding(bindingComponent, view);
    }
}
