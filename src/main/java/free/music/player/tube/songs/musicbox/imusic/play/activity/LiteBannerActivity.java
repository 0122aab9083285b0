/*
 * Opens the fragment class named in the launching intent in the main container, and keeps a single
 * PlayerBannerFragment in the banner container, which is driven by a bottom sheet. The bottom
 * sheet's state and slide callbacks are forwarded to that banner fragment. New intents delivered
 * to the running activity open another fragment the same way, and finishing the activity may start
 * the main page.
 */
package free.music.player.tube.songs.musicbox.imusic.play.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.databinding.BannerFragmentBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;

import com.free.music.lite.common.log.Logger;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * <p>
 * Hosts the fragment named in the launching intent above a player banner kept in a bottom sheet.
 * </p>
 */
public class LiteBannerActivity extends BaseActivity<BannerFragmentBinding> {
    private static final String TAG = LiteBannerActivity.class.getName();

    private PlayerBannerFragment bannerFragment;
    private BottomSheetBehavior bottomSheet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_banner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the bottom sheet is set up, so bannerFragment is already assigned when
        // setBottomSheet is called below. If opening fails, the field stays null and the callbacks
        // simply ignore events.
        openFragmentFromIntent(getIntent());
        View bottomSheetView = findViewById(R.id.banner);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (bannerFragment == null) {
                    return;
                }
                bannerFragment.onPanelStateChanged(newState);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (bannerFragment == null) {
                    return;
                }
                bannerFragment.onPanelSlide(slideOffset);
            }
        });
        if (bannerFragment != null) {
            bannerFragment.setBottomSheet(bottomSheet);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFragmentFromIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();

        // Go back to the main page when no other activity is left open
        if (LiteMusicApplication.getInstance().getActivityCount() <= 1) {
            startActivity(new Intent(this, LiteMainActivity.class));
        }
    }

    private void showBannerFragment(SupportFragment frag) {
        // Reuses a banner already attached to the activity, so repeated intents or recreation do
        // not stack a second banner. commitAllowingStateLoss keeps the commit from throwing when
        // it runs after the state was saved, as can happen when called from onNewIntent.
        bannerFragment = findFragmentByClass(PlayerBannerFragment.class);
        if (bannerFragment == null) {
            bannerFragment = new PlayerBannerFragment();
        }
        if (!bannerFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.banner, bannerFragment)
                    .commitAllowingStateLoss();
        }
        loadFragment(R.id.fragment, frag);
    }

    public void openFragmentFromIntent(Intent intent) {
        try {
            // Expects FRAGMENT_OPEN to hold a Class with a public no-argument constructor that
            // yields a BaseFragment. A missing extra, a wrong type or a failing constructor all
            // end in the catch below, which only logs, so no new fragment is shown.
            BaseFragment fragment = (BaseFragment) ((Class) intent.getSerializableExtra("FRAGMENT_OPEN")).newInstance();
            Bundle bundle = intent.getParcelableExtra("FRAGMENT_BUNDLE");
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            showBannerFragment(fragment);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }
}
