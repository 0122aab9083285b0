/*
 * Gives typed access to the views of the playlist_custom_header layout. The factories either
 * inflate that layout and hand its root to bind, or take an existing root. bind checks the root's
 * tag before the constructor maps the views into final fields. One dirty flag records whether a
 * rebind is pending. Since nothing is bound from expressions, running the rebind only resets the
 * flag.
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
 * Binding for playlist_custom_header, the header of special and customized playlists (bound from its ViewStub).
 */
public class PlaylistCustomHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the five view ids to slots 1 to 5; the root has no entry because it always takes slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView countText;
    public final TextView description;
    public final ImageView drawerLikedMusicBtn;
    public final TextView drawerLikedMusicTv;
    public final TextView titleText;
    public final LinearLayout headerContent;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.count_text, 3);
        sViewsWithIds.put(R.id.drawer_liked_music_btn, 4);
        sViewsWithIds.put(R.id.drawer_liked_music_tv, 5);
    }

    public PlaylistCustomHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root at index 0 and the five mapped views; an id not found in the
        // tree leaves that field null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slot 0 is the root view, so headerContent and getRoot() are the same LinearLayout; the
        // cast throws if the layout's root is another type.
        this.headerContent = (LinearLayout) bindings[0];
        // Clearing the plain tag removes the string that bind matched, so this root no longer
        // passes that check afterwards.
        this.headerContent.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.description = (TextView) bindings[2];
        this.countText = (TextView) bindings[3];
        this.drawerLikedMusicBtn = (ImageView) bindings[4];
        this.drawerLikedMusicTv = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the monitor because a long write is not atomic in Java without it, and
            // hasPendingBindings reads it under the same lock.
            this.mDirtyFlags = 1L;
        }
        // Hands off to the base class, which schedules executeBindings instead of running it right
        // away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero, including the initial -1 before the constructor sets 1, counts as pending.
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
        // Reports success for any variable id but stores nothing, as there are no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the constructor passes 0 observable fields to super, so no field change
        // can need a rebind.
        return false;
    }

    public static PlaylistCustomHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistCustomHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PlaylistCustomHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_custom_header, root, attachToRoot, bindingComponent);
    }

    public static PlaylistCustomHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistCustomHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated with no parent, so its XML layout parameters are not applied; it
        // still goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.playlist_custom_header, null, false), bindingComponent);
    }

    public static PlaylistCustomHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistCustomHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose plain tag equals this exact string is accepted; a null tag or a root
        // from another layout throws RuntimeException before any view is mapped.
        if (!"layout/playlist_custom_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistCustomHeaderBinding(bindingComponent, view);
    }
}
