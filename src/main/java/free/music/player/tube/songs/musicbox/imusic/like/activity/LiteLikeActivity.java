/*
 * Hosts the liked-music screen as a fragment. Once the view exists, it embeds a liked-music list
 * fragment in the content container, sends the toolbar's navigation icon to goBack, and makes the
 * search button push a search fragment. That search fragment is reused when the fragment manager
 * already holds one and skipped when it is already added. Otherwise it is created by reflection
 * and started in single-top mode, and any exception on that path is only logged.
 */
package free.music.player.tube.songs.musicbox.imusic.like.activity;

import android.os.Bundle;
import android.view.View;

import com.free.music.lite.common.log.Logger;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.ToolbarLikeBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.like.fragment.LiteLikedMusicFragment;
import free.music.player.tube.songs.musicbox.imusic.like.fragment.LiteMusicSearchActivity;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class LiteLikeActivity
        extends BaseFragment<ToolbarLikeBinding>
        implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        binding.searchItemBtn.setOnClickListener(this);
        // An instance the fragment manager already holds is reused, and a new one is built only
        // when the lookup returns null.
        LiteLikedMusicFragment fragment = findFragmentByClass(LiteLikedMusicFragment.class);
        if (fragment == null) {
            fragment = new LiteLikedMusicFragment();
        }
        loadFragment(R.id.like_content_layout, fragment);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected View getContentView() {
        return binding.toolbarLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_like;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_item_btn:
                openSearch();
                break;
        }
    }

    private void openSearch() {
        showFragment(LiteMusicSearchActivity.class);
    }

    private void showFragment(Class clazz) {
        if (clazz == null) {
            return;
        }
        try {
            SupportFragment fragment = (SupportFragment) findFragmentByClass(clazz);
            if (fragment != null && fragment.isAdded()) {
                return;
            }
            if (fragment == null) {
                // newInstance needs an accessible no-argument constructor, and the class must be a
                // SupportFragment. Failing either throws into the catch below, so nothing is shown
                // and only the error text is logged.
                fragment = (SupportFragment) clazz.newInstance();
            }
            startWithLaunchMode(fragment, ISupportFragment.SINGLETOP);
        } catch (Exception e) {
            Logger.e("TAG", e.toString());
        }
    }
}
