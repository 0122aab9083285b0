/*
 * Wraps the inflated fragment_lite_search tree and exposes only the tab strip and the pager. The
 * root is mapped but not kept as a field. No values are bound, and the flag word just marks a
 * pending pass. Instances come from the inflate overloads or from bind, and both paths reach the
 * constructor.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import free.music.player.tube.songs.musicbox.imusic.widget.PagerSlidingTabStrip;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_search, the result tabs: a tab strip over the pager of the songs and
 * playlists pages.
 */
public class LiteSearchBinding extends ViewDataBinding {
    /**
     * No includes in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PagerSlidingTabStrip tabStrip;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    static {
        // Two ids in slots 1 and 2; slot 0 is the root, which gives the 3 slots requested in the
        // constructor.
        sViewsWithIds.put(R.id.tab_strip, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public LiteSearchBinding(DataBindingComponent bindingComponent, View root) {
        // No observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // After mapping, the root in slot 0 is cast to LinearLayout only to clear its tag. A root
        // of another type throws ClassCastException, and callers reach the root through getRoot()
        // rather than a field.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((LinearLayout) bindings[0]).setTag(null);
        this.tabStrip = (PagerSlidingTabStrip) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 means a full refresh is due; executeBindings sets the word back to 0.
            this.mDirtyFlags = 1L;
        }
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
        // The value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LiteSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiteSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id; the cast expects this
        // class.
        return (LiteSearchBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_search, root, attachToRoot, bindingComponent);
    }

    public static LiteSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LiteSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, and leaves validation to bind.
        return bind(inflater.inflate(R.layout.fragment_lite_search, null, false), bindingComponent);
    }

    public static LiteSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiteSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the tag of fragment_lite_search passes. Any other tag, or null, throws before any
        // view is mapped.
        if (!"layout/fragment_lite_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiteSearchBinding(bindingComponent, view);
    }
}
