/*
 * Wraps the inflated activity_add_selected_music tree and exposes the toolbar, the select-all row
 * and its checkbox, the recycler list and the bottom bar with its two text actions. It sets no
 * values; the single flag word only tells whether a rebind is queued. The id table sets each
 * view's slot, and the constructor unpacks the slots into the typed fields. The inflate and bind
 * factories all end in the constructor, either through DataBindingUtil or after the root tag is
 * checked.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for activity_add_selected_music, a checkable list with select-all and a bottom bar (delete or add, and add to playlist).
 */
public class LitePlayListSortBinding extends ViewDataBinding {
    /**
     * Null: the layout has no includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView addPlaylistButton;
    public final LinearLayout bottomBar;
    public final TextView deleteSelected;
    public final RecyclerView recyclerView;
    public final LinearLayout rootView;
    public final LinearLayout selectAllButton;
    public final CheckBox selectAllCheckBox;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root, so ids run from 1 to 7 and the constructor asks mapBindings for 8
        // slots.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        sViewsWithIds.put(R.id.select_all_check_box, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.bottom_bar, 5);
        sViewsWithIds.put(R.id.delete_selected, 6);
        sViewsWithIds.put(R.id.add_playlist_btn, 7);
    }

    public LitePlayListSortBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used on the root; setRootTag then attaches this binding to
        // it.
        this.rootView.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        // The field name differs from the id: selectAllButton holds the view with id select_all, a
        // LinearLayout rather than a button widget.
        this.selectAllButton = (LinearLayout) bindings[2];
        this.selectAllCheckBox = (CheckBox) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.bottomBar = (LinearLayout) bindings[5];
        this.deleteSelected = (TextView) bindings[6];
        // addPlaylistButton holds the view with id add_playlist_btn, cast to TextView.
        this.addPlaylistButton = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 set means a full rebind is queued; executeBindings clears it.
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
        // Every id is accepted and the value is dropped, so the views never change from a
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LitePlayListSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LitePlayListSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id; the cast assumes it is this
        // class.
        return (LitePlayListSortBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_selected_music, root, attachToRoot, bindingComponent);
    }

    public static LitePlayListSortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LitePlayListSortBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root has no container layout params, and checks the
        // tag through bind.
        return bind(inflater.inflate(R.layout.activity_add_selected_music, null, false), bindingComponent);
    }

    public static LitePlayListSortBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LitePlayListSortBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's tag, null included, by throwing a
        // RuntimeException that names the tag found.
        if (!"layout/activity_add_selected_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LitePlayListSortBinding(bindingComponent, view);
    }
}
