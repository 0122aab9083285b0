/*
 * Binds the circular online-music item's image and name text under a ConstraintLayout root. The
 * inflate() overloads inflate the layout without a parent and pass the view to bind(). bind()
 * checks the root's layout tag before calling the constructor. The constructor fills a three-slot
 * array through mapBindings, clears that tag, attaches the binding and marks it dirty. The dirty
 * flag is shared, under the instance lock, by invalidateAll(), hasPendingBindings() and
 * executeBindings().
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class OnlineMusicCircleItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView musicNameText;
    public final ImageView musicImage;
    private long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    /**
     * Delegates with the component from DataBindingUtil.getDefaultComponent().
     */
    public static OnlineMusicCircleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so LayoutInflater creates no
     * LayoutParams for the root's layout_ attributes. The caller must add the view to a parent
     * itself.
     */
    public static OnlineMusicCircleItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_online_music_circle_item, null, false), bindingComponent);
    }

    /**
     * Accepts only a view whose plain tag equals the layout marker string. The constructor then
     * sets the slot-0 tag to null, so the view handed in must still carry the marker.
     */
    public static OnlineMusicCircleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_online_music_circle_item_0".equals(view.getTag())) {
            return new OnlineMusicCircleItemBinding(bindingComponent, view);
        }
        // Any other tag, including null, ends here, and the message includes the tag that was
        // found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds.put(R.id.music_img, 1);
        sViewsWithIds.put(R.id.music_name_tv, 2);
    }

    public OnlineMusicCircleItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root at 0, image at 1, name text at 2, as listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.musicImage = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.musicNameText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for every variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Zero observable fields were registered with super, so false is returned for any input.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
