/*
 * Gives typed access to the nine views of the fragment_lite_customized_music_list layout: the top
 * bar with back, title, line and skip views, the list, and the customized button frame with its
 * progress bar and save text. The static inflate methods either go through DataBindingUtil with
 * the layout id or inflate the layout themselves and pass the root to bind(). bind() checks the
 * root's layout tag before the constructor maps the views. No expressions are bound, so the
 * dirty-flag methods only record whether a rebind is pending.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Binding for fragment_lite_customized_music_list, the music-taste picker: top bar, class grid and save button.
 */
public class FragmentCustomizedMusicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout customizedBtn;
    public final ImageView ivBack;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView saveText;
    public final TextView skipBtn;
    public final View titleLine;
    public final LinearLayout topLayout;
    public final TextView tvTitle;
    private final ConstraintLayout rootLayout;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot numbers run 1 to 9 in the order the ids are put here, and slot 0 is kept for the
        // root; the constructor reads each slot back by the same number, so the two lists must
        // stay in step.
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.title_line, 4);
        sViewsWithIds.put(R.id.skip_btn, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.customized_btn, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.save_text, 9);
    }

    public FragmentCustomizedMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the root slot plus nine id slots; mapBindings walks the view tree once and fills
        // the array by these numbers.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the string layout tag from the root; afterwards, bind() on the same view throws
        // because its tag no longer matches.
        this.rootLayout.setTag(null);
        this.topLayout = (LinearLayout) bindings[1];
        this.ivBack = (ImageView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.titleLine = (View) bindings[4];
        this.skipBtn = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        this.customizedBtn = (FrameLayout) bindings[7];
        this.progressBar = (ProgressBar) bindings[8];
        this.saveText = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Delegates to the four-argument overload with the default component held by DataBindingUtil.
     */
    public static FragmentCustomizedMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil looks up the binding class for this layout id and attaches the view to root
     * only when attachToRoot is true; the cast relies on that lookup yielding this class.
     */
    public static FragmentCustomizedMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCustomizedMusicBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lite_customized_music_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentCustomizedMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no parent layout params are applied, then validates and maps the
     * result through bind().
     */
    public static FragmentCustomizedMusicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_lite_customized_music_list, null, false), bindingComponent);
    }

    public static FragmentCustomizedMusicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomizedMusicBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or one already bound by this class, fails this
        // check and throws with its current tag.
        if (!"layout/fragment_lite_customized_music_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomizedMusicBinding(bindingComponent, view);
    }
}
