/*
 * Binds the fragment_lite_liked_music layout: a header bar with play-all and manager controls, a
 * download queue row with an icon and a count, a list, and two included layouts
 * (item_youtube_import and empty_view), each held as its own binding. The parent clears or checks
 * its own flags first, then passes invalidation, pending checks and execution on to both includes.
 * onFieldChange sets a parent bit when an include reports a full change. The public constructor
 * expects a root already inflated from this layout.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Downloaded songs page (fragment_lite_liked_music): the YouTube import banner (include), a header
 * bar with play all and the manager button, the queue entry, the list and a loading include.
 */
public class FragmentLiteLikedMusicBinding extends ViewDataBinding {
    /**
     * Eleven slots: the root at 0, the includes at 1 and 2, and eight id views at 3 to 10.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout downloadQueue;
    public final LinearLayout headerBar;
    public final YoutubeImportBinding importYoutubePlaylist;
    public final ImageView ivDownloading;
    public final ImageView ivManager;
    public final ImageView ivPlayAll;
    public final EmptyViewBinding loadingLayout;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    public final TextView tvPlayAll;
    public final TextView tvQueueCount;
    private long mDirtyFlags = -1;

    static {
        // Both includes sit under the root, with the import banner in slot 1 and the empty view in
        // slot 2; names, slots and layout ids are listed in the same order.
        sIncludes.setIncludes(0, new String[]{"item_youtube_import", "empty_view"}, new int[]{1, 2}, new int[]{R.layout.item_youtube_import, R.layout.empty_view});
        sViewsWithIds.put(R.id.header_bar, 3);
        sViewsWithIds.put(R.id.iv_play_all, 4);
        sViewsWithIds.put(R.id.tv_play_all, 5);
        sViewsWithIds.put(R.id.iv_manager, 6);
        sViewsWithIds.put(R.id.download_queue, 7);
        sViewsWithIds.put(R.id.iv_downloading, 8);
        sViewsWithIds.put(R.id.tv_queue_count, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
    }

    public FragmentLiteLikedMusicBinding(DataBindingComponent bindingComponent, View root) {
        // Two local fields, ids 0 and 1, one per include.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.importYoutubePlaylist = (YoutubeImportBinding) bindings[1];
        setContainedBinding(this.importYoutubePlaylist);
        this.loadingLayout = (EmptyViewBinding) bindings[2];
        setContainedBinding(this.loadingLayout);
        this.headerBar = (LinearLayout) bindings[3];
        this.ivPlayAll = (ImageView) bindings[4];
        this.tvPlayAll = (TextView) bindings[5];
        this.ivManager = (ImageView) bindings[6];
        this.downloadQueue = (LinearLayout) bindings[7];
        this.ivDownloading = (ImageView) bindings[8];
        this.tvQueueCount = (TextView) bindings[9];
        this.recyclerView = (RecyclerView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 (value 4) is the parent's own flag, leaving bits 0 and 1 for the includes.
            this.mDirtyFlags = 1L << 2;
        }
        // Invalidating the includes as well makes the next executeBindings refresh them too.
        this.importYoutubePlaylist.invalidateAll();
        this.loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent is clean, but the page still counts as pending if the import banner or the
        // empty view has work.
        if (this.importYoutubePlaylist.hasPendingBindings()) {
            return true;
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Each include runs its own pending bindings, in slot order.
        executeBindingsOn(this.importYoutubePlaylist);
        executeBindingsOn(this.loadingLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only the two include ids with a whole-object change: localFieldId 0 sets bit
        // value 1, and localFieldId 1 sets 1L << 1 = 2. Everything else returns false.
        if (localFieldId < 2 && fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }
}
