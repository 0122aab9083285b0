/*
 * Wraps the inflated lite_liked_music_header view tree and exposes the import TextView and the
 * nested binding of the included activity bar. The constructor fills both from the slot array that
 * mapBindings returns, then marks everything dirty. All state sits in one flag word.
 * invalidateAll, hasPendingBindings and executeBindings each also act on the included binding, so
 * the header and its include are refreshed and reported together. The only factory hands the
 * layout to DataBindingUtil.inflate and casts the result.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Empty-list header of the downloaded page (lite_liked_music_header): the import button and the
 * activity bar (include).
 */
public class LiteLikedMusicHeaderBinding extends ViewDataBinding {
    /**
     * Three slots: 0 is the root, 1 is the included layout and 2 is the import view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView importYoutube;
    public final LayoutLikedActivityBinding layoutActivity;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings answers true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_liked_activity"}, new int[]{1}, new int[]{R.layout.layout_liked_activity});
        sViewsWithIds.put(R.id.import_youtube, 2);
    }

    public LiteLikedMusicHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields. Field 0 is the included binding, which is
        // why onFieldChange tests localFieldId < 1.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root after mapBindings has read it; setRootTag below then stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        this.layoutActivity = (LayoutLikedActivityBinding) bindings[1];
        // Registers the include as a child of this binding, so it is tied to this one rather than
        // standing alone.
        setContainedBinding(this.layoutActivity);
        this.importYoutube = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bit 1 (value 2) marks a full refresh and any bit 0 set
            // earlier by onFieldChange is dropped. The include is then invalidated separately.
            this.mDirtyFlags = 1L << 1;
        }
        this.layoutActivity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Still reports pending work when only the include is dirty and this binding's own flags
        // are 0.
        if (this.layoutActivity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.layoutActivity);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is watched. A matching change turns flags 0 into 1; any
        // other field returns false and leaves the flags alone.
        if (localFieldId < 1 && fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static LiteLikedMusicHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LiteLikedMusicHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.lite_liked_music_header, root, attachToRoot);
    }
}
