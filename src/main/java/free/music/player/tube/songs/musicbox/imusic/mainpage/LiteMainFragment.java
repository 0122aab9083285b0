/*
 * Builds the main screen: a side drawer with a menu, a two-tab pager holding the online-music page
 * and the play-list page, a search bar and a download button. onViewCreated runs the setup steps
 * in a fixed order: the drawer item list must exist before the menu adapter is filled, and the
 * pager adapter must exist before the intent arguments pick a tab. Event-bus callbacks and pager
 * callbacks share the fabRefreshPending flag. A loaded LoadState only marks the download button as
 * needing a refresh. The refresh itself is applied later, when the fragment becomes visible or a
 * page other than index 1 is selected.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.common.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.DrawerHeaderBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.LiteMainBinding;
import free.music.player.tube.songs.musicbox.imusic.event.LoadState;
import free.music.player.tube.songs.musicbox.imusic.event.ShowScoreEvent;
import free.music.player.tube.songs.musicbox.imusic.event.TextCount;
import free.music.player.tube.songs.musicbox.imusic.family.FamilyPresenter;
import free.music.player.tube.songs.musicbox.imusic.family.LiteFamilyFragment;
import free.music.player.tube.songs.musicbox.imusic.family.NetFamilyDataSource;
import free.music.player.tube.songs.musicbox.imusic.mainpage.listener.MainPageListener;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.MusicMenuAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.equalizer.LiteEqualizerActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment.LiteCustomizedMusicFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment.LiteOnlineMusicFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter.OnlineTypePresenter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.LiteSearchActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.LiteSettingFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment.LiteAboutFragment;
import free.music.player.tube.songs.musicbox.imusic.util.FeedbackMailer;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LiteMainFragment extends BaseFragment<LiteMainBinding>
        implements ViewPager.OnPageChangeListener,
        BaseQuickAdapter.OnItemClickListener, MainPageListener {
    private MainTabAdapter pagerAdapter;
    private LitePlayListFragment playListFragment;
    private DrawerHeaderBinding headerBinding;
    private ArrayList<RepeatRunnable> drawerItems;
    private MusicMenuAdapter menuAdapter;
    /**
     * Set by requestCloseDrawer and consumed in onResume, so another screen can ask for the drawer
     * to be shut by the time this fragment is resumed.
     */
    private boolean drawerCloseRequested = false;
    /**
     * Moves the whole content view sideways with the drawer and dims it, replacing the default
     * scrim that setupToolbarAndDrawer switches off with setScrimColor(0).
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Shift the main content along with the drawer and dim it.
            View menuContainer = binding.drawerLayout.getChildAt(0);
            View drawerSurface = binding.drawerContent;
            // The shift works out to drawer width times slideOffset. For example, a drawer
            // measured at 870 px and half open (0.5) gives 1 - (1 - 0.5) = 0.5, so the content
            // moves 435 px.
            float complement = 1f - slideOffset;
            // The sign of the shift follows the layout direction: positive in left-to-right,
            // negative otherwise, so the content always moves away from the opening drawer.
            if (binding.drawerLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                menuContainer.setTranslationX(drawerSurface.getMeasuredWidth() * (1 - complement));
            } else {
                menuContainer.setTranslationX(-drawerSurface.getMeasuredWidth() * (1 - complement));
            }
            // The dimming alpha rises linearly from 0 when closed to (int)(0.2 * 1 * 255) = 51
            // when fully open.
            menuContainer.setBackgroundColor(Color.argb((int) (0.2 * slideOffset * 255), 0, 0, 0));
        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerClosed(View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    /**
     * The caller's Intent travels in the arguments under "FRAGMENT_INTENT". handleArguments reads
     * it back to choose the starting tab.
     */
    public static LiteMainFragment newInstance(Intent intent) {
        LiteMainFragment fragment = new LiteMainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FRAGMENT_INTENT", intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_main;
    }

    public void requestCloseDrawer() {
        drawerCloseRequested = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The drawer items are built first because setupMenuList hands the same drawerItems list
        // to the menu adapter.
        buildDrawerItems();
        setupMenuList();
        setupToolbarAndDrawer();
        setupViewPager();
        // Runs last because selectTabFromIntent checks the requested index against
        // pagerAdapter.getCount(), and setupViewPager creates pagerAdapter.
        handleArguments(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after closing, so the close happens once per request.
        if (drawerCloseRequested) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            drawerCloseRequested = false;
        }
        // The search hint animation keeps playing on each resume until the search bar has been
        // tapped once. The tap stores MAIN_PAGE_SEARCH_USED as true.
        if (!PreferenceUtils.getBoolean("MAIN_PAGE_SEARCH_USED", false)) {
            binding.searchGuideView.play(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again may post a ShowScoreEvent, depending on
        // PrefsHelper.shouldShowScore.
        if (!hidden && PrefsHelper.shouldShowScore()) {
            EventBusHelper.getInstance().post(new ShowScoreEvent());
        }
        // Hiding this host fragment does not reach the fragments inside the pager, so the
        // visibility is passed to the current page by hand through its user-visible hint.
        pagerAdapter.getItem(this.binding.viewPager.getCurrentItem()).setUserVisibleHint(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.searchGuideView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listeners added during setup are taken off here.
        binding.viewPager.clearOnPageChangeListeners();
        binding.tabLayout.clearOnTabSelectedListeners();
        binding.drawerLayout.removeDrawerListener(drawerListener);
    }

    @Override
    public boolean onBackPressedSupport() {
        // An open drawer takes the back press and closes. Only a closed drawer lets the press go
        // on to the base class.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void handleArguments(Bundle params) {
        super.handleArguments(params);
        // Arguments can be null, for example when the fragment was created without newInstance. In
        // that case no tab is selected from an intent.
        if (params != null) {
            Intent intent = params.getParcelable("FRAGMENT_INTENT");
            selectTabFromIntent(intent);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Applies any download-button refresh that a LoadState event left pending while the
        // fragment was not visible.
        refreshIfPending();
    }

    @Subscribe
    public void onEvent(TextCount name) {
        // Jumps to page 0 when the adapter has two pages and to page 1 when it has three. Any
        // other count is ignored, as is the event before the pager exists.
        if (TextUtils.equals(name.name, "CUSTOM_MUSIC_CHANGED") && pagerAdapter != null) {
            if (pagerAdapter.getCount() == 2) {
                binding.viewPager.setCurrentItem(0);
            } else if (pagerAdapter.getCount() == 3) {
                binding.viewPager.setCurrentItem(1);
            }
        }
    }

    @Subscribe
    public void onEvent(LoadState event) {
        // A loaded state only sets the pending flag for a later refresh. A null or not-loaded
        // event refreshes the button right away, posted to the root view so it runs on the UI
        // thread after the current work.
        if (event != null && event.isLoaded()) {
            fabRefreshPending = true;
        } else if (!isDetached()) {
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    updateFloatingButton();
                }
            });
        }
    }

    @Override
    @Subscribe
    public void onEvent(String event) {
        if ("EVENT_UPDATE_MENU_FLAG".equals(event)) {
            refreshMenu();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With downloads disabled the button stays untouched by paging. Otherwise it is hidden on
        // page 1 (the play-list tab) and shown on every other page, which also applies any pending
        // refresh.
        if (!PrefsHelper.isDownloadEnabled()) {
            return;
        }
        if (position == 1) {
            binding.downloadFab.hide();
        } else {
            binding.downloadFab.show();
            refreshIfPending();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by the online-music page, which was given this fragment as its MainPageListener. It
     * shows or hides the download button, and only when its visibility would change.
     */
    @Override
    public void onChecked(boolean isChecked) {
        if (!PrefsHelper.isDownloadEnabled()) {
            return;
        }
        if (isChecked) {
            if (!binding.downloadFab.isShown()) {
                binding.downloadFab.show();
            }
        } else {
            if (binding.downloadFab.isShown()) {
                binding.downloadFab.hide();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each menu row is a RepeatRunnable, so a click just runs the action built for it in
        // buildDrawerItems.
        menuAdapter.getData().get(position).run();
    }

    private void selectTabFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing "main_tab_key" extra yields -1, and indexes outside the adapter are ignored.
        // With two tabs, 1 selects the play list, while 2 or -1 leave the pager as it is.
        int index = intent.getIntExtra("main_tab_key", -1);
        if (index >= 0 && index < pagerAdapter.getCount()) {
            binding.viewPager.setCurrentItem(index);
        }
    }

    private void setupViewPager() {
        List<TabItem> tabs = new ArrayList<>();
        // Fragments left in the child fragment manager after recreation are reused instead of
        // creating duplicates. The listener and presenter are attached again each time because
        // they are not kept with the fragment.
        LiteOnlineMusicFragment musicFragment = findChildFragment(LiteOnlineMusicFragment.class);
        if (musicFragment == null) {
            musicFragment = LiteOnlineMusicFragment.newInstance();
        }
        musicFragment.setMainPageListener(this);
        musicFragment.setPageCallback(new OnlineTypePresenter(getAppContext(), musicFragment));
        playListFragment = findChildFragment(LitePlayListFragment.class);
        if (playListFragment == null) {
            playListFragment = new LitePlayListFragment();
        }
        tabs.add(new TabItem(getString(R.string.title_online_music_lite),
                R.drawable.ic_online_tab_selector_lite, musicFragment));
        tabs.add(new TabItem(getString(R.string.title_music_store_lite),
                R.drawable.ic_local_tab_selector_lite, playListFragment));
        pagerAdapter = new MainTabAdapter(getChildFragmentManager(), tabs);
        // A limit of 2 covers both pages, so neither page fragment's view is torn down while the
        // user switches tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        binding.viewPager.addOnPageChangeListener(this);
        // Icons are set after setupWithViewPager, because that call rebuilds the tabs from the
        // adapter's page titles and would drop icons set earlier.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setIcon(tabs.get(i).iconRes);
            }
        }
    }

    private void buildDrawerItems() {
        if (drawerItems == null) {
            drawerItems = new ArrayList<>();
        }
        // Clearing first makes the method safe to call again without duplicating rows.
        drawerItems.clear();
        // The recommended-apps row appears only when the PREFS_KEY_RECOMMENDED_APPS_SWITCH
        // preference is on, and it is always placed first.
        if (PreferenceUtils.getBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", false)) {
            drawerItems.add(new RepeatRunnable(R.string.drawer_apps_recommendation_lite,
                    R.mipmap.ic_drawer_family_lite) {
                @Override
                public void run() {
                    LiteFamilyFragment fragment = LiteFamilyFragment.newInstance();
                    new FamilyPresenter(fragment, new NetFamilyDataSource(getActivity()));
                    startFragment(fragment);
                }
            });
        }
        drawerItems.add(new RepeatRunnable(R.string.drawer_liked_music_lite,
                R.drawable.ic_sidebar_taste) {
            @Override
            public void run() {
                startFragment(LiteCustomizedMusicFragment.newInstance(1));
                // The liked-music row and the equalizer row both clear "Equalizer_NOTICE", but
                // under opposite values of "customized_saved". This row clears it when nothing is
                // saved, the equalizer row when something is. Both then redraw the menu list.
                if (!PreferenceUtils.getBoolean("customized_saved", false)) {
                    PreferenceUtils.putBoolean("Equalizer_NOTICE", false);
                }
                refreshMenu();
            }
        });
        drawerItems.add(new RepeatRunnable(R.string.balance_area_lite,
                R.drawable.ic_sidebar_balance) {
            @Override
            public void run() {
                startFragment(new LiteEqualizerActivity());
                if (PreferenceUtils.getBoolean("customized_saved", false)) {
                    PreferenceUtils.putBoolean("Equalizer_NOTICE", false);
                }
                refreshMenu();
            }
        });
        drawerItems.add(new RepeatRunnable(R.string.settings, R.drawable.ic_sidebar_settings) {
            @Override
            public void run() {
                startFragment(new LiteSettingFragment());
            }
        });
        drawerItems.add(
                new RepeatRunnable(R.string.feedback, R.drawable.ic_sidebar_feedback) {
                    @Override
                    public void run() {
                        FeedbackMailer.sendEmail(getActivity(), "support@feedback.example");
                    }
                });
        drawerItems.add(new RepeatRunnable(R.string.about_us_lite,
                R.drawable.ic_sidebar_about) {
            @Override
            public void run() {
                startFragment(new LiteAboutFragment());
            }
        });
    }

    private void setupToolbarAndDrawer() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        binding.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the flag here stops the hint animation from coming back in later
                // onResume calls.
                PreferenceUtils.putBoolean("MAIN_PAGE_SEARCH_USED", true);
                binding.searchGuideView.stop();
                startFragment(new LiteSearchActivity());
            }
        });
        updateFloatingButton();
        binding.drawerLayout.setScrimColor(0);
        // The drawer takes 29/36 of the screen width in integer arithmetic. For example, 1080 px
        // gives 1080 * 29 / 36 = 870 px.
        binding.drawerContent.getLayoutParams().width = ScreenUtils.getScreenWidth() * 29 / 36;
        binding.drawerLayout.addDrawerListener(drawerListener);
    }

    private void setupMenuList() {
        // The header is inflated without a parent because BaseQuickAdapter attaches it itself as
        // the list's header row.
        headerBinding = DrawerHeaderBinding.inflate(getLayoutInflater(), null, false);
        binding.menuList.setLayoutManager(
                new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        menuAdapter = new MusicMenuAdapter(null);
        menuAdapter.addHeaderView(headerBinding.getRoot());
        binding.menuList.setAdapter(menuAdapter);
        // This fills the adapter from drawerItems, so buildDrawerItems must already have run.
        menuAdapter.replaceData(drawerItems);
        menuAdapter.notifyDataSetChanged();
        menuAdapter.setOnItemClickListener(this);
    }

    /**
     * Set when a LoadState event reports loaded. Cleared by refreshIfPending just before it posts
     * a button refresh.
     */
    private boolean fabRefreshPending;

    private void updateFloatingButton() {
        // Returns early when no Context is available, so a posted refresh that runs after the
        // fragment loses its host does nothing.
        if (getContext() == null) {
            return;
        }
        if (PrefsHelper.isDownloadEnabled()) {
            binding.downloadFab.setVisibility(View.VISIBLE);
            binding.downloadFab.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.mipmap.ic_down_large_lite));
            binding.downloadFab.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.down_blue)));
        } else {
            binding.downloadFab.setVisibility(View.GONE);
        }
        binding.downloadFab.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download setting is checked again on each click, because the setting
                        // can change after the listener was attached.
                        if (PrefsHelper.isDownloadEnabled()) {
                            IntentNavigator.openLikes(getActivity());
                        }
                    }
                });
    }

    private void refreshIfPending() {
        if (fabRefreshPending) {
            // The flag is cleared before posting, so several calls in a row post only one refresh.
            fabRefreshPending = false;
            if (!isDetached()) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        updateFloatingButton();
                    }
                });
            }
        }
    }

    public void refreshMenu() {
        // Does nothing until setupMenuList has created the adapter, which is the case for an early
        // "EVENT_UPDATE_MENU_FLAG" event.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }
}
