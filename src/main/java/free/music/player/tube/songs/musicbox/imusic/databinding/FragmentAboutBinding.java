/*
 * Gives the about screen typed references to its toolbar, version text, update row and its badge,
 * and the share, terminal, facebook, score, privacy and more rows. The constructor maps eleven
 * slots from the inflated tree, clears the root tag, casts ten views into fields and marks the
 * binding dirty. There are no inflate helpers, so an instance comes only from bind on a root
 * already inflated from activity_about. The dirty flag is the whole binding state, set by
 * construction and invalidateAll and cleared by executeBindings, so all text and visibility are
 * set by the code using these fields.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * About screen (activity_about): version, update row with its badge, and the link rows.
 */
public class FragmentAboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 10 follow these put calls, and each must match the constructor's cast.
     * R.id.update is slot 3 and must be a LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView facebook;
    public final TextView moreItem;
    public final TextView privacy;
    private final LinearLayout rootLayout;
    public final TextView score;
    public final TextView share;
    public final TextView terminal;
    public final Toolbar toolbar;
    public final LinearLayout update;
    /**
     * Typed as a plain View, so any view class in the layout under update_badge casts without
     * error.
     */
    public final View updateBadge;
    public final TextView versionText;
    /**
     * Starts at -1 so the binding is pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.version_text, 2);
        sViewsWithIds.put(R.id.update, 3);
        sViewsWithIds.put(R.id.update_badge, 4);
        sViewsWithIds.put(R.id.share, 5);
        sViewsWithIds.put(R.id.terminal, 6);
        sViewsWithIds.put(R.id.facebook, 7);
        sViewsWithIds.put(R.id.score, 8);
        sViewsWithIds.put(R.id.privacy, 9);
        sViewsWithIds.put(R.id.more_item, 10);
    }

    public FragmentAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root in slot 0 plus the ten mapped ids. An id missing from the layout
        // leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // After the tag is cleared, bind on this root fails its tag check, so it is bound once.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.versionText = (TextView) bindings[2];
        this.update = (LinearLayout) bindings[3];
        this.updateBadge = (View) bindings[4];
        this.share = (TextView) bindings[5];
        this.terminal = (TextView) bindings[6];
        this.facebook = (TextView) bindings[7];
        this.score = (TextView) bindings[8];
        this.privacy = (TextView) bindings[9];
        this.moreItem = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag and queues a rebind, which will only clear the flag again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Checks the flag under the lock so the answer agrees with the last invalidateAll or
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentAboutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check requires activity_about's root tag. A view from any other layout, or a
        // root already bound, throws a RuntimeException that shows the tag it found.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAboutBinding(bindingComponent, view);
    }
}
