/*
 * Wraps the inflated activity_local_music tree, a linear root holding a toolbar, a tab strip and a
 * pager, and exposes them as fields. Nothing is bound; the flag word only tracks whether a rebind
 * is pending. The constructor fills the fields from mapBindings' slots in the order the id table
 * gives. The inflate overloads and bind all lead to that constructor, with bind first checking the
 * root tag.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.widget.PagerSlidingTabStrip;

/**
 * Binding for activity_local_music, the local music screen: toolbar, Songs/Artists tab strip and the pager.
 */
public class LocalMusicBinding extends ViewDataBinding {
    /**
     * Null: the layout has no includes, so only the id table applies.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout rootView;
    public final PagerSlidingTabStrip tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    static {
        // Slot numbers start at 1 because the root takes slot 0, which yields the 4 slots
        // requested in the constructor.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public LocalMusicBinding(DataBindingComponent bindingComponent, View root) {
        // No observed local fields, so onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag then stores this binding on
        // the view.
        this.rootView.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        // The tab strip is the custom PagerSlidingTabStrip, stored under the id tab_layout.
        this.tabLayout = (PagerSlidingTabStrip) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 means a full refresh is queued until executeBindings resets the word to 0.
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
        // Accepts any id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LocalMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LocalMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id decides which binding DataBindingUtil creates; the cast assumes this
        // class.
        return (LocalMusicBinding) DataBindingUtil.inflate(inflater, R.layout.activity_local_music, root, attachToRoot, bindingComponent);
    }

    public static LocalMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LocalMusicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root takes no layout params from a container, and then
        // validates through bind.
        return bind(inflater.inflate(R.layout.activity_local_music, null, false), bindingComponent);
    }

    public static LocalMusicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LocalMusicBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not the one for activity_local_music, or is null, makes bind throw
        // and shows the tag it found.
        if (!"layout/activity_local_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalMusicBinding(bindingComponent, view);
    }
}
