/*
 * Holds typed references to the activity bar of the downloaded page header: the container, the
 * close image, the three song cards and the find-more text. The class has no static factories; its
 * constructor takes an already inflated root. It maps the tagged views, clears the root marker and
 * marks itself dirty. executeBindings only clears the flags, so click handling and text are set by
 * whoever holds the fields.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Activity bar of the downloaded page header (layout_liked_activity): close button, new, hot and
 * pop song cards and the find-more link.
 */
public class LayoutLikedActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout activityBar;
    public final ImageView closeImg;
    public final TextView findMore;
    public final TextView hotSongCard;
    public final TextView newSongCard;
    public final TextView popSongCard;
    /**
     * The LinearLayout root taken from slot 0.
     */
    private final LinearLayout rootLayout;
    /**
     * All bits set (-1), so the binding reports pending work until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    static {
        // The six ids take slots 1 to 6; slot 0 is always the root.
        sViewsWithIds.put(R.id.activity_bar, 1);
        sViewsWithIds.put(R.id.close_img, 2);
        sViewsWithIds.put(R.id.new_song_card, 3);
        sViewsWithIds.put(R.id.hot_song_card, 4);
        sViewsWithIds.put(R.id.pop_song_card, 5);
        sViewsWithIds.put(R.id.find_more, 6);
    }

    public LayoutLikedActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The marker tag is cleared only after mapBindings has read it.
        this.rootLayout.setTag(null);
        this.activityBar = (LinearLayout) bindings[0];
        this.closeImg = (ImageView) bindings[2];
        this.newSongCard = (TextView) bindings[3];
        this.hotSongCard = (TextView) bindings[4];
        this.popSongCard = (TextView) bindings[5];
        this.findMore = (TextView) bindings[6];
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which only resets the flag to 0.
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
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and keeps nothing, because there are no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
