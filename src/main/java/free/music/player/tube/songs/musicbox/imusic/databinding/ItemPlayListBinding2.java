/*
 * Holds the views of one item_play_list2 playlist row: cover, play button, title and three
 * song-title lines. Construction finds the six ids under the private root, clears the root's
 * layout tag and schedules a rebind. The rebind has no expressions to apply and only zeroes the
 * flags. The inflate overloads pass either through DataBindingUtil.inflate or through bind, and
 * bind checks the tag before building.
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
 * Binding for item_play_list2: one playlist with its cover, play button, title and the first three song titles.
 */
public class ItemPlayListBinding2 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView coverImage;
    public final TextView firstSongText;
    public final ImageView playButton;
    public final TextView secondSongText;
    public final TextView thirdSongText;
    public final TextView titleText;
    /**
     * Kept only so its tag can be cleared; no caller can reach it.
     */
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // Each id's slot is the index the constructor casts. For example, third_song_text gets
        // slot 6 and becomes thirdSongText.
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.play_button, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.first_song_text, 4);
        sViewsWithIds.put(R.id.second_song_text, 5);
        sViewsWithIds.put(R.id.third_song_text, 6);
    }

    public ItemPlayListBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six ids. A missing id leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared after mapBindings, which needs the tag to place the root. A later bind on the
        // same view then throws.
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.playButton = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.firstSongText = (TextView) bindings[4];
        this.secondSongText = (TextView) bindings[5];
        this.thirdSongText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 1 and schedules executeBindings, so the row shows pending bindings until
     * that runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True while the flags are nonzero: from construction, and again after each invalidateAll,
     * until the next executeBindings.
     */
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
        return true;
    }

    /**
     * Returns false for every change, because nothing is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemPlayListBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Equivalent to the four-argument form with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPlayListBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws if item_play_list2 maps to another binding class.
        return (ItemPlayListBinding2) DataBindingUtil.inflate(inflater, R.layout.item_play_list2, root, attachToRoot, bindingComponent);
    }

    public static ItemPlayListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPlayListBinding2 inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the root through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.item_play_list2, null, false), bindingComponent);
    }

    public static ItemPlayListBinding2 bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root tagged "layout/item_play_list2_0". Any other tag, null included, throws
     * RuntimeException naming the tag.
     */
    public static ItemPlayListBinding2 bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_play_list2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPlayListBinding2(bindingComponent, view);
    }
}
