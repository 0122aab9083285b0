/*
 * Holds typed references to the first-start splash views: brand logo and text, bottom title and
 * subtitle, and the privacy block with its progress view, start button and privacy text. The
 * factories either inflate the layout or check an existing view's layout tag, then construct. The
 * constructor maps the tagged views into a nine-slot array, casts each slot to its field and marks
 * the binding dirty. No data is bound, so rebinding only resets the dirty flag.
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
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteProgressView;

/**
 * Binding for activity_splash_first, the first-start splash content: brand logo and text, bottom
 * title and subtitle, and the privacy layout with the timed start button and the privacy link.
 */
public class ActivitySplashFirstBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indexes must match the casts in the constructor. For example, splash_start_btn lands in
     * slot 7 as startButton and splash_private_txt in slot 8 as privacyText.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView bottomSubtitle;
    public final TextView bottomTitle;
    public final ImageView brandLogo;
    public final TextView brandText;
    public final FrameLayout contentContainer;
    public final LinearLayout privacyLayout;
    public final TextView privacyText;
    public final LiteProgressView progressView;
    public final TextView startButton;
    /**
     * Initialised to all ones, so any pending-bindings check sees work before the constructor
     * finishes. invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.brand_logo, 1);
        sViewsWithIds.put(R.id.brand_text, 2);
        sViewsWithIds.put(R.id.bottom_title, 3);
        sViewsWithIds.put(R.id.bottom_subtitle, 4);
        sViewsWithIds.put(R.id.privacy_layout, 5);
        sViewsWithIds.put(R.id.progress_view, 6);
        sViewsWithIds.put(R.id.splash_start_btn, 7);
        sViewsWithIds.put(R.id.splash_private_txt, 8);
    }

    public ActivitySplashFirstBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at index 0 plus the eight ids above. Adding a view id to the map
        // needs a larger count here and a matching cast.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentContainer = (FrameLayout) bindings[0];
        this.contentContainer.setTag(null);
        this.brandLogo = (ImageView) bindings[1];
        this.brandText = (TextView) bindings[2];
        this.bottomTitle = (TextView) bindings[3];
        this.bottomSubtitle = (TextView) bindings[4];
        this.privacyLayout = (LinearLayout) bindings[5];
        // Cast to the app's LiteProgressView. A different view type under progress_view in the
        // layout would throw ClassCastException here.
        this.progressView = (LiteProgressView) bindings[6];
        this.startButton = (TextView) bindings[7];
        this.privacyText = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings through the base class rather than running it inline.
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
        // Reports every variable id as set while storing nothing; no field here holds a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind. The base was built with zero observed fields, so no change can
        // reach this.
        return false;
    }

    public static ActivitySplashFirstBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashFirstBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySplashFirstBinding) DataBindingUtil.inflate(inflater, R.layout.activity_splash_first, root, attachToRoot, bindingComponent);
    }

    public static ActivitySplashFirstBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashFirstBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_splash_first, null, false), bindingComponent);
    }

    public static ActivitySplashFirstBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashFirstBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals the layout marker is accepted. Any other tag, including
        // null, throws a RuntimeException naming the tag.
        if (!"layout/activity_splash_first_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashFirstBinding(bindingComponent, view);
    }
}
