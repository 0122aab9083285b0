/*
 * Wraps one inflated item_local_play_list row and exposes its root, icon, title, count text and
 * animation image as fields. No values are bound; the flag word only says whether a rebind is
 * pending. The id table places each view in a slot, and the constructor unpacks the slots into
 * typed fields. Rows are created through the inflate overloads or bind, both of which end in the
 * constructor.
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
 * Binding for item_local_play_list, a source row of the song picker: icon, title, count and the playing animation.
 */
public class LocalPlayListBinding extends ViewDataBinding {
    /**
     * No includes in the row layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView animImage;
    public final TextView countText;
    public final ImageView iconImage;
    public final LinearLayout rootView;
    public final TextView titleText;
    private long mDirtyFlags = -1;

    static {
        // Ids take slots 1 to 4 after the root at 0, hence the 5 slots requested in the
        // constructor.
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.count_text, 3);
        sViewsWithIds.put(R.id.anim_image, 4);
    }

    public LocalPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so onFieldChange returns false for everything.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used on the root, so setRootTag can attach this binding to
        // the row.
        this.rootView.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.countText = (TextView) bindings[3];
        this.animImage = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks a full rebind until executeBindings resets it.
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
        // Every id is accepted and the value is dropped; the row views never change through a
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LocalPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LocalPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent given and attachToRoot false, the row root takes layout params from that
        // parent without being added to it.
        return (LocalPlayListBinding) DataBindingUtil.inflate(inflater, R.layout.item_local_play_list, root, attachToRoot, bindingComponent);
    }

    public static LocalPlayListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LocalPlayListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the row root gets no container layout params; bind then checks the tag.
        return bind(inflater.inflate(R.layout.item_local_play_list, null, false), bindingComponent);
    }

    public static LocalPlayListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LocalPlayListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for item_local_play_list passes. Any other tag, or null, throws, and
        // the message shows the tag found.
        if (!"layout/item_local_play_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalPlayListBinding(bindingComponent, view);
    }
}
