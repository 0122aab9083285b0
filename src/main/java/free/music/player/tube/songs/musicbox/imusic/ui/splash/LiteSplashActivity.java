/*
 * Splash screen with two modes, chosen once by LiteModeChecker.isLiteMode. In lite mode it plays a
 * logo animation and shows a privacy link, a progress view and a start button, and the user's tap
 * opens LiteMainActivity. Otherwise a message delayed by 4 seconds opens the main page, and an
 * interstitial may appear first and open it sooner. A SplashHandler runs the two message codes.
 * Code 1 is re-sent on every onPostResume and does locale, preload and ad work; code 2 starts the
 * main page and finishes. onDestroy drops pending messages and releases the ad and animator so
 * nothing fires after the screen is gone.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import rx.Observable;
import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.AdController;
import free.music.player.tube.songs.musicbox.imusic.databinding.SplashBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LiteModeChecker;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.service.PreloadService;
import free.music.player.tube.songs.musicbox.imusic.firebase.PushTopicManager;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.anim.AnimatorFactory;

import com.free.music.lite.common.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LiteSplashActivity extends BaseActivity<SplashBinding> implements View.OnClickListener {
    private final String tag = "LiteSplashActivity";

    /**
     * Holds only a weak reference to this activity, so a delayed message cannot keep a destroyed
     * splash alive; onDestroy sets it to null, which is why later users check it for null.
     */
    private Handler handler = new SplashHandler(this);

    private AnimatorSet animatorSet;

    private Observable<Integer> countdown;

    private Subscription countdownSubscription;

    private ConstraintSet constraintSet;

    /**
     * When true outside lite mode, onResume sends code 2 at once; handling code 1 resets it to
     * false.
     */
    private boolean resumeStart = false;

    private boolean startClicked;

    /**
     * True in lite mode; read by onResume, onPause, back handling and code 1 to pick the animated
     * start-button flow over the timed redirect and ad.
     */
    private boolean useAnimatedLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        applyThemeOnCreate = false;
        super.onCreate(savedInstanceState);
        // May call finish() for push launches, but the setup below still runs in that case.
        handleLaunchIntent(getIntent());
        constraintSet = new ConstraintSet();
        constraintSet.clone(getApplicationContext(), R.layout.activity_splash_ad);
        // interval(0, 1s) emits 0, 1, 2, 3, and the map turns these into 3, 2, 1, 0; take(4)
        // completes right after 0, giving a four-tick countdown.
        countdown = Observable.interval(0L, 1L, TimeUnit.SECONDS).map(new rx.functions.Func1<Long, Integer>() {
            @Override
            public Integer call(Long aLong) {
                return 3 - aLong.intValue();
            }
        }).take(4);
        initSplash();

        useAnimatedLayout = LiteModeChecker.isLiteMode(this);
        if (useAnimatedLayout) {
            // Lite mode hides the ad, logo, message and skip views and shows the first-run privacy
            // and start layout instead.
            binding.adsLayout.setVisibility(View.GONE);
            binding.logoImage.setVisibility(View.GONE);
            binding.messengerText.setVisibility(View.GONE);
            binding.skipButton.setVisibility(View.GONE);

            binding.activitySplashFirstBinding.privacyText.setOnClickListener(this);
            binding.activitySplashFirstBinding.startButton.setOnClickListener(this);
            binding.activitySplashFirstBinding.privacyLayout.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing
            // has to be switched back on in the next call.
            binding.activitySplashFirstBinding.privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.activitySplashFirstBinding.privacyText.getPaint().setAntiAlias(true);

            // The 7000 ms progress animation is started in onResume and stopped in onPause, so it
            // only runs while the screen is in front.
            binding.activitySplashFirstBinding.progressView.setDuration(7000L);
            binding.activitySplashFirstBinding.progressView.setStyleLiteMethod(Paint.Style.FILL);
            binding.activitySplashFirstBinding.progressView.setColorLiteMethod(getResources().getColor(R.color.white_10p_color));
            binding.activitySplashFirstBinding.progressView.setInterpolatorLiteMethod(new LinearOutSlowInInterpolator());

            startLogoAnimation();
        } else {
            // message 2: open the main page
            handler.sendEmptyMessageDelayed(2, 4 * 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeStart && !useAnimatedLayout) {
            handler.sendEmptyMessage(2);
        }
        if (useAnimatedLayout) {
            binding.activitySplashFirstBinding.progressView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (useAnimatedLayout) {
            binding.activitySplashFirstBinding.progressView.stop();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // message 1: preload and maybe show the splash ad
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.skipButton.setOnClickListener(null);
        if (handler != null) {
            // Passing null removes every pending message, including the delayed code 2, so the
            // main page is not launched after this screen is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Uses the same choice of ad id array as code 1, so the ad released here is the one that
        // may have been requested there.
        int id = PrefsHelper.isDownloadEnabled() ? R.array.splash_intervatial_like_ad_ids : R.array.splash_intervatial_nonlike_ad_ids;
        AdController.getInstance().destroyAd(id);
        if (countdownSubscription != null) {
            if (!countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
            }
            countdownSubscription = null;
        }
        AnimatorFactory.cancelAnimator(animatorSet);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.splash_private_txt) {
            IntentNavigator.openUri(this, Uri.parse("https://policy.example/privacy"));
        } else if (view.getId() == R.id.splash_start_btn) {
            // Records PREFS_KEY_FIRST_START as false before leaving, then opens the main page and
            // closes the splash.
            startClicked = true;
            PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
            startMainActivity();
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Outside lite mode, a back press skips the rest of the 4-second wait: the pending code 2
        // is swapped for an immediate one, so the main page still opens.
        if (handler != null && !useAnimatedLayout) {
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
        super.onBackPressedSupport();
    }

    private void initSplash() {
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, LiteMainActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses a LiteMainActivity already at the top of the task
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void startLogoAnimation() {
        // Posted so it runs after layout, when getY() of the bottom texts holds real positions for
        // the offset maths below.
        binding.activitySplashFirstBinding.contentContainer.post(new Runnable() {
            @Override
            public void run() {
                animatorSet = new AnimatorSet();
                ObjectAnimator scaleXAnimator = AnimatorFactory.scaleXAnimator(binding.splashBackImage, 1800, 0, 2.0f, 1.0f, new DecelerateInterpolator());
                ObjectAnimator fadeBgAnimator = AnimatorFactory.fadeAnimator(binding.splashBackImage, 1800, 0, 1.0f, 0.8f, new DecelerateInterpolator());
                ObjectAnimator scaleYAnimator = AnimatorFactory.scaleYAnimator(binding.splashBackImage, 1800, 0, 2.0f, 1.0f, new DecelerateInterpolator());
                ObjectAnimator fadeTextAnimator = AnimatorFactory.fadeAnimator(binding.activitySplashFirstBinding.brandText, 1600, 400, 0.0f, 1.0f, new DecelerateInterpolator());
                ObjectAnimator fadeLogoAnimator = AnimatorFactory.fadeAnimator(binding.activitySplashFirstBinding.brandLogo, 1800, 0, 0.5f, 1.0f, new DecelerateInterpolator());

                // Shifts each text down by screen height minus its y, placing its top at the
                // screen's bottom edge. For example, with height 1920 and y 1500 the offset is
                // 420; the slide animators then bring it back to 0.
                binding.activitySplashFirstBinding.bottomTitle.setTranslationY(ScreenUtils.getScreenHeight() - binding.activitySplashFirstBinding.bottomTitle.getY());
                binding.activitySplashFirstBinding.bottomSubtitle.setTranslationY(ScreenUtils.getScreenHeight() - binding.activitySplashFirstBinding.bottomSubtitle.getY());
                binding.activitySplashFirstBinding.bottomTitle.setAlpha(1f);
                binding.activitySplashFirstBinding.bottomSubtitle.setAlpha(1f);
                ObjectAnimator slideTextAnimator = AnimatorFactory.slideAnimator(binding.activitySplashFirstBinding.bottomTitle, 400, 1800, binding.activitySplashFirstBinding.bottomTitle.getTranslationY(), 0, new DecelerateInterpolator());
                ObjectAnimator slideSubAnimator = AnimatorFactory.slideAnimator(binding.activitySplashFirstBinding.bottomSubtitle, 400, 2200, binding.activitySplashFirstBinding.bottomSubtitle.getTranslationY(), 0, new DecelerateInterpolator());
                // All seven animators start together; any staggering comes from the values passed
                // to the factory calls.
                animatorSet.playTogether(scaleYAnimator, scaleXAnimator, fadeTextAnimator, fadeLogoAnimator, slideTextAnimator, slideSubAnimator, fadeBgAnimator);
                animatorSet.start();
            }
        });
    }

    private void handleLaunchIntent(final Intent intent) {
        // Any launch whose extras contain the "from" key gives the whole bundle to
        // PushTopicManager and closes the splash; break stops after the first match.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if ("from".equals(key)) {
                    PushTopicManager.getInstance().handleBundle(getApplicationContext(), bundle);
                    finish();
                    break;
                }
            }
        }
    }

    private void loadInterstitialAd(final String adId, final int adType) {
        // The first argument is read as a preferences key holding a show probability, default 0.
        // Math.random() is in [0, 1), so 0 never shows, 0.3 shows on about 30% of tries, and 1.0
        // always shows.
        double prob = PreferenceUtils.getFloat(adId, 0f);
        if (Math.random() < prob) {
            AdController.getInstance().showAd(AppContextHolder.getAppContext(),
                    adType,
                    new Ad.AdListener() {
                        @Override
                        public void onShow() {
                            // Once the ad is on screen, the pending code 2 is cancelled, the main
                            // page starts under the ad, and the splash finishes with no transition
                            // animation.
                            super.onShow();
                            if (handler != null) {
                                handler.removeMessages(2);
                            }
                            Intent intent = new Intent(LiteSplashActivity.this, LiteMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            LiteSplashActivity.this.startActivity(intent);
                            LiteSplashActivity.this.finish();
                            LiteSplashActivity.this.overridePendingTransition(0, 0);
                            AdController.getInstance().closeAd(adType);
                        }

                        @Override
                        public void onClose() {
                            super.onClose();
                        }
                    }, 1);
        }
    }

    static class SplashHandler extends Handler {
        WeakReference<LiteSplashActivity> activityRef;

        SplashHandler(LiteSplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is dropped.
            LiteSplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Logger.d("splashhahaha", Thread.currentThread().getName());
                    LanguageManager.getInstance().updateLocale(activity.getApplicationContext());
                    PreloadService.start(activity, "INIT_SPLASH");
                    activity.resumeStart = false;
                    if (!activity.useAnimatedLayout) {
                        // The ad id array depends on PrefsHelper.isDownloadEnabled(); only the
                        // non-lite flow requests the interstitial.
                        int id = PrefsHelper.isDownloadEnabled() ? R.array.splash_intervatial_like_ad_ids : R.array.splash_intervatial_nonlike_ad_ids;
                        activity.loadInterstitialAd("splash_inner_times_rate", id);
                    }
                    break;
                case 2:
                    activity.startMainActivity();
                    activity.finish();
                    Logger.i("LiteSplashActivity", "Start MainActivity");
                    break;
                default:
                    break;
            }
        }
    }
}
