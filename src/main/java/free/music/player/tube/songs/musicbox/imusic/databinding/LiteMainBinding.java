/*
 * Wraps the inflated fragment_lite_main tree and exposes its drawer, toolbar, search views, tab
 * bar, pager, action button and menu list as public fields; it binds no values of its own. A
 * static table gives each view id a slot, and the constructor reads the fields out of mapBindings'
 * array in that slot order. The flag word only records whether a pass is pending. The inflate
 * overloads either let DataBindingUtil build the binding or inflate without a parent and go
 * through bind, which checks the root tag before constructing.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import free.music.player.tube.songs.musicbox.imusic.mainpage.SearchGuideView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_main, the main page: a drawer with the menu list, the toolbar with the search bar, the two-tab pager and the download button.
 */
public class LiteMainBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings uses only the id table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 is taken by the root
     * drawer layout, so ids start at 1, and the size 9 passed in the constructor must be one more
     * than the highest slot, 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FloatingActionButton downloadFab;
    public final LinearLayout drawerContent;
    public final DrawerLayout drawerLayout;
    public final RecyclerView menuList;
    public final LinearLayout searchBar;
    public final SearchGuideView searchGuideView;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.search_bar, 2);
        sViewsWithIds.put(R.id.search_guide_view, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.download_fab, 6);
        sViewsWithIds.put(R.id.drawer_content, 7);
        sViewsWithIds.put(R.id.menu_list, 8);
    }

    public LiteMainBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so nothing can call back into onFieldChange with a field of
        // this binding.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag below then stores this binding
        // on that view.
        this.drawerLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.searchBar = (LinearLayout) bindings[2];
        this.searchGuideView = (SearchGuideView) bindings[3];
        this.tabLayout = (TabLayout) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        this.downloadFab = (FloatingActionButton) bindings[6];
        this.drawerContent = (LinearLayout) bindings[7];
        this.menuList = (RecyclerView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks a full refresh, and executeBindings resets it to 0.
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
        // Accepts any id and ignores the value, so setting a variable never fails and never
        // changes a view.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LiteMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the app-wide default component and leaves the work to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiteMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiteMainBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_main, root, attachToRoot, bindingComponent);
    }

    public static LiteMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LiteMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and then
        // routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_lite_main, null, false), bindingComponent);
    }

    public static LiteMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiteMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag that the data binding build step writes. A view from
        // another layout, or one with a null tag, fails equals and throws, with the actual tag in
        // the message.
        if (!"layout/fragment_lite_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiteMainBinding(bindingComponent, view);
    }
}
