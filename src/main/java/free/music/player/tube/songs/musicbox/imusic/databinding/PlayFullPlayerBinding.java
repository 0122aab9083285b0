/*
 * Gathers the expanded player's views into fields and nests the controls row as a child
 * PlayControlsBinding built from an include. mapBindings creates the child binding while walking
 * the tree, and setContainedBinding ties it to this one. Every rebind method then forwards to the
 * child: invalidateAll marks both, hasPendingBindings is true if either has work, and
 * executeBindings clears this binding's flags before running the child's. A change reported by the
 * child sets bit 0, and bit 1 stands for a full invalidate.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.play.DownloadGuideView;

/**
 * Expanded layer of the player sheet: top bar, track texts, actions, ad slot and the controls include.
 */
public class PlayFullPlayerBinding extends ViewDataBinding {
    /**
     * Sized to the 15 binding slots. It records which slots are filled by included layouts rather
     * than plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PlayControlsBinding controls;
    public final ImageView ivBack;
    public final ImageView ivShare;
    public final ImageView ivMenu;
    public final TextView tvTitle;
    public final TextView tvArtist;
    public final ImageView ivFavorites;
    public final ImageView ivDownload;
    public final DownloadGuideView downloadGuide;
    public final ImageView openYoutube;
    public final ImageView ivLowPower;
    public final ImageView ivFullscreen;
    public final FrameLayout adContainer;
    public final TextView tvDevelopedWith;
    private long mDirtyFlags = -1;

    static {
        // One include named play_controls sits under the root view (index 0). It fills slot 1 with
        // a binding for R.layout.play_controls; slots 2 to 14 below are ordinary views.
        sIncludes.setIncludes(0, new String[]{"play_controls"}, new int[]{1}, new int[]{R.layout.play_controls});
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_share, 3);
        sViewsWithIds.put(R.id.iv_menu, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_artist, 6);
        sViewsWithIds.put(R.id.iv_favorites, 7);
        sViewsWithIds.put(R.id.iv_download, 8);
        sViewsWithIds.put(R.id.download_guide, 9);
        sViewsWithIds.put(R.id.open_youtube, 10);
        sViewsWithIds.put(R.id.iv_low_power, 11);
        sViewsWithIds.put(R.id.iv_fullscreen, 12);
        sViewsWithIds.put(R.id.ad_container, 13);
        sViewsWithIds.put(R.id.tv_developed_with, 14);
    }

    public PlayFullPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of local observable fields, here the single include. It bounds the
        // localFieldId values that onFieldChange accepts.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.controls = (PlayControlsBinding) bindings[1];
        // Registers the include as a child of this binding, so it rebinds together with this
        // binding rather than on its own.
        setContainedBinding(this.controls);
        this.ivBack = (ImageView) bindings[2];
        this.ivShare = (ImageView) bindings[3];
        this.ivMenu = (ImageView) bindings[4];
        this.tvTitle = (TextView) bindings[5];
        this.tvArtist = (TextView) bindings[6];
        this.ivFavorites = (ImageView) bindings[7];
        this.ivDownload = (ImageView) bindings[8];
        this.downloadGuide = (DownloadGuideView) bindings[9];
        this.openYoutube = (ImageView) bindings[10];
        this.ivLowPower = (ImageView) bindings[11];
        this.ivFullscreen = (ImageView) bindings[12];
        this.adContainer = (FrameLayout) bindings[13];
        this.tvDevelopedWith = (TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 sits above local-field bit 0, so a full invalidate is never confused with a
            // child change. Any nonzero value means a rebind is pending.
            mDirtyFlags = 2L;
        }
        // Invalidates the include too, so a single call here forces both layouts to rebind.
        controls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear, because the include can still hold
        // pending work of its own.
        if (controls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the child runs. A change reported while the child executes
            // therefore sets a bit again and is handled on the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(controls);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Tracks only local field 0, the controls include, and only a change of all its properties
        // (BR._all). For it the shift gives 1L << 0 = 1, which sets bit 0.
        if (localFieldId < 1 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    public static PlayFullPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (PlayFullPlayerBinding) DataBindingUtil.inflate(inflater, R.layout.play_full_player, root, attachToRoot);
    }

    public static PlayFullPlayerBinding inflate(LayoutInflater inflater) {
        return (PlayFullPlayerBinding) DataBindingUtil.inflate(inflater, R.layout.play_full_player, null, false);
    }

    public static PlayFullPlayerBinding bind(View view) {
        // DataBindingUtil chooses the binding class from the view's layout tag, so the cast only
        // succeeds for a view inflated from play_full_player.
        return (PlayFullPlayerBinding) DataBindingUtil.bind(view);
    }
}
