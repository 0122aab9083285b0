/*
 * Gives typed access to the name text and check icon of one language row inflated from
 * language_item. The constructor maps the two tagged views, clears the root marker, attaches
 * itself to the root and marks itself dirty. executeBindings only clears the flags, so callers set
 * the text and the icon themselves. The factories cover inflation into a parent and binding an
 * existing view, both ending in the constructor.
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
 * One language row (language_item): its name and the check mark of the chosen one.
 */
public class LanguageItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView checkIcon;
    public final TextView languageName;
    /**
     * The LinearLayout root at slot 0; private, since rows are reached through the binding.
     */
    private final LinearLayout rootLayout;
    /**
     * -1L sets every bit, so the binding is pending until its first execution.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots follow this map, not the field order: language_name is 1 and check_icon is 2.
        sViewsWithIds.put(R.id.language_name, 1);
        sViewsWithIds.put(R.id.check_icon, 2);
    }

    public LanguageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared after mapBindings, which needs the marker to find the views.
        this.rootLayout.setTag(null);
        this.languageName = (TextView) bindings[1];
        this.checkIcon = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which only resets the flag set just above.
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
        // Accepts any variable id without storing it, since none are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This class has no parentless inflate, so callers supply the parent and the attach
        // choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LanguageItemBinding) DataBindingUtil.inflate(inflater, R.layout.language_item, root, attachToRoot, bindingComponent);
    }

    public static LanguageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LanguageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout fails the check. bind then throws a
        // RuntimeException that shows the tag it found, rather than casting views that are not
        // there.
        if (!"layout/language_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LanguageItemBinding(bindingComponent, view);
    }
}
