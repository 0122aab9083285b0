/*
 * Application entry point that sets up shared services at process start and exposes activity
 * state. onCreate sets the static instance, preferences and screen helpers in every process. The
 * cache cleanup, preload start, activity tracking, database, ads, local music sync and GUID
 * creation run only when the process name equals the package name. Install attribution is set up
 * on a new thread, and its callback stores channel and organic-install flags. The last methods
 * pass through to the ActivityLifecycleTracker.
 */
package free.music.player.tube.songs.musicbox.imusic.application;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.free.music.lite.common.log.Logger;
import com.free.music.lite.business.analytics.Analytics;
import com.free.music.lite.business.application.BaseApplication;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.ServiceHolder;
import free.music.player.tube.songs.musicbox.imusic.ads.AdManager;
import free.music.player.tube.songs.musicbox.imusic.a.LocaleConfig;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.service.PreloadService;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropFileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.FileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.StringUtils;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Convenient application class
 */
public class LiteMusicApplication extends BaseApplication {

    /**
     * Registered as a callback only in the main process, so in other processes its lists stay
     * empty and the getters below return 0, false or null.
     */
    private ActivityLifecycleTracker activityTracker = new ActivityLifecycleTracker();

    private static LiteMusicApplication instance;

    public static LiteMusicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup calls below, so getInstance is already non-null while they run.
        instance = this;
        PreferenceUtils.init(this);
        ScreenUtils.init(this);
        initComponents();
        // 适配多进程
        String processName = SystemUtils.getProcessName(this);
        if (!TextUtils.isEmpty(processName) && getPackageName().equals(processName)) {
            // The stored version code defaults to 62, so a first run skips the cleanup. A stored
            // 61 would delete the cached request folder once and store 62, and the next start
            // would skip it.
            int appVersion = PreferenceUtils.getInt("APP_VERSION_CODE", 62);
            if (appVersion != 62) {
                // 删除请求文件
                FileUtils.deleteRecursively(new File(getCacheDir(), "/soundmusic/request/"));
                PreferenceUtils.putInt("APP_VERSION_CODE", 62);
            }
            PreloadService.start(this, "INIT_APPLICATION");

            registerActivityLifecycleCallbacks(activityTracker);
            DaoManager.getInstance().init(this);
            LikeManager.getInstance();
            ScreenUtils.getScreenWidth();
            ScreenUtils.getScreenHeight();

            AdManager.getInstance().init(this);
            // Local music is scanned only when read access to external storage is already granted;
            // otherwise this start skips it.
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                LocalMusicUtils.syncLocalMusicInBackground(getApplicationContext());
            }
            // A GUID is generated only when none is stored, so the same value is kept across
            // starts.
            if (TextUtils.isEmpty(PrefsHelper.getGuid())) {
                PrefsHelper.generateGuid();
            }
        }

        // A single dummy value is emitted and handled on a new thread, which moves initAppsFlyer
        // off the main thread.
        rx.Observable.just("").observeOn(rx.schedulers.Schedulers.newThread()).subscribeOn(rx.schedulers.Schedulers.newThread()).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String value) {
                initAppsFlyer();
            }
        });
        ServiceHolder.binder.init(this);
        Logger.log("splashhahaha", "LiteMusicApplication: " + System.currentTimeMillis());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the whole memory cache is cleared, and Glide then trims for the
        // level in every case.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Mirrors the system locale into LocaleConfig. When the user picked a language other than
        // the system one, that language is applied again over the new configuration.
        LocaleConfig.localeConfig.setLanguage(Locale.getDefault().getLanguage());
        LocaleConfig.localeConfig.setCountry(Locale.getDefault().getCountry());
        if (!LanguageManager.getInstance().isSystemLanguage()) {
            LanguageManager.getInstance().updateLocale(this);
        }
    }

    @Override
    public File getCacheFolder() {
        return CropFileUtils.getVideoCacheDir(this);
    }

    @Override
    public String getAppName() {
        return "LiteMusic";
    }


    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().init("", new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // Missing keys leave these defaults, so the install counts as a first install with
                // no media source.
                boolean isFirst = true;
                String media_source = "";
                Set<String> keys = conversionData.keySet();
                for (String key : keys) {
                    Logger.log("AppsFlyerTest", "onInstallConversionDataLoaded attribute: " + key + " = " + conversionData.get(key));
                    // Each key is compared against the decrypted names in turn, and continue keeps
                    // a matched key from being checked against the later names.
                    if (StringUtils.decryptString("").equals(key)) {
                        media_source = conversionData.get(key);
                        continue;
                    }
                    if (StringUtils.decryptString("").equals(key)) {
                        isFirst = Boolean.parseBoolean(conversionData.get(key));
                        continue;
                    }
                    if (StringUtils.decryptString("").equals(key)) {
                        // The value is stored as CHANNEL and reported as a REFERRER_ event only
                        // when analytics are enabled.
                        PreferenceUtils.putString("CHANNEL", conversionData.get(key));
                        if (PreferenceUtils.isAnalyticsEnabled()) {
                            Analytics.logEvent(LiteMusicApplication.this.getApplicationContext(), "REFERRER_" + conversionData.get(key));
                        }
                        continue;
                    }
                    if (StringUtils.decryptString("").equals(key)) {
                        try {
                            PreferenceUtils.putBoolean("AF_IS_FB", Boolean.parseBoolean(conversionData.get(key)));
                        } catch (Exception ignore) {
                        }
                    }
                }

                // One decrypted source value marks the install organic and another marks it not
                // organic. The literal Error also marks it organic, and any other source leaves
                // the stored flag unchanged.
                if (StringUtils.decryptString("").equals(media_source)) {
                    PreferenceUtils.setOrganicInstall(true);

                } else if (StringUtils.decryptString("").equals(media_source)) {
                    PreferenceUtils.setOrganicInstall(false);
                } else {
                    if ("Error".equals(media_source)) {
                        PreferenceUtils.setOrganicInstall(true);
                    }
                }


                Logger.log("nav_path", "isFirst: " + isFirst);
                // The preload service for the shield config starts only for a first install whose
                // first launch has not yet completed.
                if (isFirst) {
                    // 首次安装
                    if (!PreferenceUtils.isFirstLaunchDone()) {
                        PreloadService.start(getApplicationContext(), "INIT_SHIELD_CONFIG");
                    }
                }
            }

            @Override
            public void onInstallConversionFailure(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        });
        // Tracking starts right after init has registered the listener, still on the background
        // thread.
        AppsFlyerLib.getInstance().startTracking(this);
    }

    /**
     * Counts only non-ad activities that have been created and not yet destroyed.
     */
    public int getActivityCount() {
        return activityTracker.getNormalActivityCount();
    }

    public boolean hasTopActivity() {
        return activityTracker.hasResumedActivity();
    }

    public void finishAdActivities() {
        activityTracker.finishAdActivities();
    }

    public Activity getTopActivity() {
        return activityTracker.getTopActivity();
    }

    public Activity getResumedActivity() {
        return activityTracker.findResumedActivity();
    }
}
