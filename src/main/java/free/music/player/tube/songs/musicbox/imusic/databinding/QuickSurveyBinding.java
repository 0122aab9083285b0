/*
 * Exposes the views of the item_quick_survey layout, whose name differs from this class's, as
 * final fields: the root FrameLayout, a background image and a close button. bind checks the
 * root's tag against that layout's string, and the inflate variants feed it a freshly inflated
 * root. The constructor maps the three views, clears the tag and marks the binding dirty. No
 * expressions are bound, so a rebind only clears the flag.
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
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for item_quick_survey, the survey card of the playlists tab: a background picture and a close button.
 */
public class QuickSurveyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two child ids to slots 1 and 2; the root needs no entry because it is always slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView backgroundImage;
    public final ImageView closeButton;
    public final FrameLayout rootView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.background_image, 1);
        // closeButton is filled from the quick_survey_close id, not from an id named after the
        // field.
        sViewsWithIds.put(R.id.quick_survey_close, 2);
    }

    public QuickSurveyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root, the background image and the close button; a child id absent
        // from the layout gives a null field.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slot 0 is the root view, the same one getRoot() returns.
        this.rootView = (FrameLayout) bindings[0];
        // Without its string tag, this root no longer satisfies the check in bind.
        this.rootView.setTag(null);
        this.backgroundImage = (ImageView) bindings[1];
        this.closeButton = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The monitor guards the long flag, whose writes Java does not make atomic or visible
            // on their own.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Returns true while the flag is nonzero, which holds from construction until
                // executeBindings runs.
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
        // Reports success for every id and discards the value, since there are no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind: 0 observable fields were registered with super.
        return false;
    }

    public static QuickSurveyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static QuickSurveyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Uses item_quick_survey, so the cast fails with ClassCastException if DataBindingUtil
        // returns a different binding class.
        return (QuickSurveyBinding) DataBindingUtil.inflate(inflater, R.layout.item_quick_survey, root, attachToRoot, bindingComponent);
    }

    public static QuickSurveyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static QuickSurveyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated with no parent, so its XML layout parameters are not applied before
        // bind checks the tag.
        return bind(inflater.inflate(R.layout.item_quick_survey, null, false), bindingComponent);
    }

    public static QuickSurveyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static QuickSurveyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this item_quick_survey string; any other tag, including
        // null, throws RuntimeException.
        if (!"layout/item_quick_survey_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuickSurveyBinding(bindingComponent, view);
    }
}
