/*
 * Gives the queue sheet typed references to its container, header, position text, shuffle, add-all
 * and clear icons, list and empty view. The constructor maps nine slots from the inflated tree,
 * clears the root's tag and casts the other eight into fields. Unlike the sibling bindings, the
 * root is not kept in a field, and the static helpers pass straight to DataBindingUtil with its
 * default component and have no tag check of their own. The dirty flag works as elsewhere: it is
 * set on construction and by invalidateAll, cleared by executeBindings, and never driven by
 * variables or observed fields.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Queue sheet (LitePlayingBottomFragment): header with position, shuffle, add-all and clear, the list and its empty view.
 */
public class DialogPlayingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's slot must match the index cast in the constructor: R.id.recycler_view is slot 7
     * and becomes the RecyclerView field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout container;
    public final LinearLayout headerView;
    public final TextView tvPosition;
    public final ImageView ivShuffle;
    public final ImageView ivAddList;
    public final ImageView ivClear;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    /**
     * Begins at -1 so hasPendingBindings returns true straight after construction.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.header_view, 2);
        sViewsWithIds.put(R.id.tv_position, 3);
        sViewsWithIds.put(R.id.iv_shuffle, 4);
        sViewsWithIds.put(R.id.iv_add_list, 5);
        sViewsWithIds.put(R.id.iv_clear, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
    }

    public DialogPlayingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at index 0 plus the eight ids above. Any id the layout lacks yields
        // a null field.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.headerView = (LinearLayout) bindings[2];
        this.tvPosition = (TextView) bindings[3];
        this.ivShuffle = (ImageView) bindings[4];
        this.ivAddList = (ImageView) bindings[5];
        this.ivClear = (ImageView) bindings[6];
        this.recyclerView = (RecyclerView) bindings[7];
        this.emptyView = (TextView) bindings[8];
        // Records this binding on the root so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The rebind is queued, not run inline, so several calls before the next pass cost one
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only resets the flag, leaving every view as the caller set it. hasPendingBindings turns
     * false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as set but keeps none, so no variable affects the sheet.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static DialogPlayingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class for playing_music_dialog_layout, and the cast
        // relies on that class being this one.
        return (DialogPlayingBinding) DataBindingUtil.inflate(inflater, R.layout.playing_music_dialog_layout, root, attachToRoot);
    }

    public static DialogPlayingBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not applied.
        return (DialogPlayingBinding) DataBindingUtil.inflate(inflater, R.layout.playing_music_dialog_layout, null, false);
    }

    public static DialogPlayingBinding bind(View view) {
        // Relies on DataBindingUtil to recognise the view's layout. The cast fails with
        // ClassCastException if the view came from another layout that has its own binding class.
        return (DialogPlayingBinding) DataBindingUtil.bind(view);
    }
}
