/*
 * Wraps the inflated fragment_online_artist tree and hands out its coordinator root, app bar,
 * background and artist images, name text, header and toolbar as fields. No values are bound; the
 * flag word only says whether a pass is pending. Views reach the fields through the slot numbers
 * in the static table, which the constructor reads back in the same order. Callers obtain
 * instances through the inflate overloads or bind, and both paths end in the constructor.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_online_artist, an online artist page: header with picture and name over the songs container.
 */
public class LiteOnlineArtistBinding extends ViewDataBinding {
    /**
     * Null because the layout has no includes; only the id table guides mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppBarLayout appBarLayout;
    public final ImageView artistImage;
    public final TextView artistName;
    public final ImageView backgroundImage;
    public final LinearLayout headerView;
    public final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1;

    static {
        // The slot numbers are the array positions mapBindings fills. The constructor casts each
        // slot to its expected type, so an id missing from the layout leaves that field null, and
        // a changed view type throws ClassCastException here.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.background_image, 2);
        sViewsWithIds.put(R.id.header_view, 3);
        sViewsWithIds.put(R.id.artist_image, 4);
        sViewsWithIds.put(R.id.artist_name, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public LiteOnlineArtistBinding(DataBindingComponent bindingComponent, View root) {
        // No observed local fields; onFieldChange accordingly never reports a change.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six ids at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootView = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings inspected, so the root is ready for setRootTag.
        this.rootView.setTag(null);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.backgroundImage = (ImageView) bindings[2];
        this.headerView = (LinearLayout) bindings[3];
        this.artistImage = (ImageView) bindings[4];
        this.artistName = (TextView) bindings[5];
        this.toolbar = (Toolbar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 stands for a full refresh; executeBindings resets the word to 0.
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
        // Ignores both arguments and reports success for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LiteOnlineArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiteOnlineArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LiteOnlineArtistBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_online_artist, root, attachToRoot, bindingComponent);
    }

    public static LiteOnlineArtistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LiteOnlineArtistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent and false, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_online_artist, null, false), bindingComponent);
    }

    public static LiteOnlineArtistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiteOnlineArtistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with the tag written for fragment_online_artist passes. Any other tag, or
        // null, throws with the tag shown in the message.
        if (!"layout/fragment_online_artist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiteOnlineArtistBinding(bindingComponent, view);
    }
}
