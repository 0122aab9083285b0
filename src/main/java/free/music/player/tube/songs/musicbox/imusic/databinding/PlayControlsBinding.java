/*
 * Collects the nine views of the player's control row into public fields. These are the elapsed
 * and total time texts, the seek bar, the mode, previous, play, next and queue buttons, and a
 * progress bar. The binding is created by DataBindingUtil, either by inflating the layout or by
 * binding an existing view, and PlayFullPlayerBinding also builds it as an include. It binds no
 * expressions: invalidateAll marks bit 0 and executeBindings clears it.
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
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Transport controls of the full player: seek bar with times, mode, previous, play, next and queue.
 */
public class PlayControlsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 9 follow the order of the casts in the constructor. If a slot number changes
     * without its cast, a view of the wrong type reaches that cast and a ClassCastException is
     * thrown.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView tvCurrentTime;
    public final SeekBar seekBar;
    public final TextView tvDuration;
    public final ImageView ivMode;
    public final ImageView ivPrev;
    public final ImageView ivPlay;
    public final ProgressBar loadingView;
    public final ImageView ivNext;
    public final ImageView ivPlayList;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_current_time, 1);
        sViewsWithIds.put(R.id.seek_bar, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.iv_mode, 4);
        sViewsWithIds.put(R.id.iv_prev, 5);
        sViewsWithIds.put(R.id.iv_play, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        sViewsWithIds.put(R.id.iv_next, 8);
        sViewsWithIds.put(R.id.iv_play_list, 9);
    }

    public PlayControlsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus nine ids. The root is not kept as a field; it is only cleared
        // of its layout tag.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.tvCurrentTime = (TextView) bindings[1];
        this.seekBar = (SeekBar) bindings[2];
        this.tvDuration = (TextView) bindings[3];
        this.ivMode = (ImageView) bindings[4];
        this.ivPrev = (ImageView) bindings[5];
        this.ivPlay = (ImageView) bindings[6];
        this.loadingView = (ProgressBar) bindings[7];
        this.ivNext = (ImageView) bindings[8];
        this.ivPlayList = (ImageView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Asks the framework to run executeBindings on a later frame. The call is made after the
        // lock is released.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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

    public static PlayControlsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Unlike most bindings here, these overloads take no DataBindingComponent and go straight
        // to DataBindingUtil, which then uses its default component.
        return (PlayControlsBinding) DataBindingUtil.inflate(inflater, R.layout.play_controls, root, attachToRoot);
    }

    public static PlayControlsBinding inflate(LayoutInflater inflater) {
        return (PlayControlsBinding) DataBindingUtil.inflate(inflater, R.layout.play_controls, null, false);
    }

    public static PlayControlsBinding bind(View view) {
        // No tag check is done in this class. DataBindingUtil reads the view's layout tag to
        // choose the binding class, so the cast only succeeds for a view inflated from
        // play_controls.
        return (PlayControlsBinding) DataBindingUtil.bind(view);
    }
}
