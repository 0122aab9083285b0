/*
 * Generic base fragment for screens that pick items of type T into selectedItems. The list is
 * created empty in onCreate, before any view exists, so the subclass's loadItems and
 * setupListView, called after the toolbar is set up, can fill and read it. Subclasses own the list
 * and set the title through setToolbarTitle.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.os.Bundle;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.databinding.LitePlayListSortBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class LiteBaseSelectedMusicActivity<T> extends BaseFragment<LitePlayListSortBinding> implements View.OnClickListener {

    /**
     * Starts empty on each onCreate. Items are added and removed only by subclasses.
     */
    protected List<T> selectedItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        selectedItems = new ArrayList<T>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        loadItems();
        setupListView();
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    protected abstract void loadItems();

    protected abstract void setupListView();

    protected void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_selected_music;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

}
