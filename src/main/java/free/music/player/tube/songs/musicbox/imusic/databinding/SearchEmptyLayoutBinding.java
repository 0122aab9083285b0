/*
 * Binds the search_empty_layout views into final fields: the root LinearLayout, an error image and
 * four text views, one of which serves as the reload button. bind accepts a root only when its tag
 * matches, and the inflate variants route through it or through DataBindingUtil.inflate. The
 * constructor maps the six views once, clears the tag and marks a rebind as pending. As no
 * expressions are bound, running that rebind only zeroes the dirty flag.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for search_empty_layout, the empty and error state of a search result page: its root
 * is the empty view, holding the error image, texts and the reload button.
 */
public class SearchEmptyLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five child ids fill slots 1 to 5; the root always occupies slot 0 and has no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView emptyText;
    public final LinearLayout emptyView;
    public final ImageView errorImage;
    public final TextView errorSubtitle;
    public final TextView errorText;
    public final TextView reloadButton;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.error_image, 1);
        sViewsWithIds.put(R.id.error_text, 2);
        sViewsWithIds.put(R.id.error_subtitle, 3);
        sViewsWithIds.put(R.id.empty_text, 4);
        // The view behind reloadButton is found by the scan_audio_btn id, so renaming either side
        // means editing this table too.
        sViewsWithIds.put(R.id.scan_audio_btn, 5);
    }

    public SearchEmptyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root and five children; an id missing from the inflated tree leaves
        // its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The root doubles as emptyView, so hiding it hides the error image, the texts and the
        // reload button together.
        this.emptyView = (LinearLayout) bindings[0];
        // Clears the string tag that bind matched; the same root fails that check if bound again
        // this way.
        this.emptyView.setTag(null);
        this.errorImage = (ImageView) bindings[1];
        this.errorText = (TextView) bindings[2];
        this.errorSubtitle = (TextView) bindings[3];
        this.emptyText = (TextView) bindings[4];
        // A TextView, so only text and click handling are available on it, not button-specific
        // methods.
        this.reloadButton = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the monitor because a plain long write is not atomic in Java and must
            // be visible to hasPendingBindings.
            this.mDirtyFlags = 1L;
        }
        // The base class schedules executeBindings later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, means a rebind is pending.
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
        // Every id is reported as accepted, but no value is kept since there are no variable
        // fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because super was told there are 0 observable fields to watch.
        return false;
    }

    public static SearchEmptyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SearchEmptyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return (SearchEmptyLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.search_empty_layout, root, attachToRoot, bindingComponent);
    }

    public static SearchEmptyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SearchEmptyLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's XML layout parameters are not applied before bind
        // runs its tag check.
        return bind(inflater.inflate(R.layout.search_empty_layout, null, false), bindingComponent);
    }

    public static SearchEmptyLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SearchEmptyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a null tag or a tag from another layout throws RuntimeException before any
        // view is mapped.
        if (!"layout/search_empty_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchEmptyLayoutBinding(bindingComponent, view);
    }
}
