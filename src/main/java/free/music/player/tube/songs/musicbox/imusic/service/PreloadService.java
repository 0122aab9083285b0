/*
 * Runs one-off start-up loads on IntentService's worker thread, picked by the Intent action that
 * start() sets. Each branch either calls a cached API request or a local helper. Each request's
 * onSuccess writes what came back into PreferenceUtils, where other screens read it. The handlers
 * share no state except VERSION_CODE, which goes with both the update and the control request. A
 * null response or null data leaves the stored values as they were, because every onSuccess
 * returns before writing anything.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.free.music.lite.business.api.model.ApiResponse;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RatingConfig;
import free.music.player.tube.songs.musicbox.imusic.family.NetFamilyDataSource;
import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyAppList;
import free.music.player.tube.songs.musicbox.imusic.firebase.PushTopicManager;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.model.DownDataListResponse;
import free.music.player.tube.songs.musicbox.imusic.net.model.RateConfig;
import free.music.player.tube.songs.musicbox.imusic.net.model.UpdateInfo;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropFileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.FileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ShieldManager;

/**
 * Start-up work done off the main thread, one action per start, in the order the screens ask for
 * it:
 * INIT_APPLICATION (process start): the IP-list state, the update info ("LATEST_VERSION",
 * "FORCE_VERSION", "MILD_VERSION", "PACKAGE_NAME", "YOUTUBE_API_KEY") and, once the first launch is
 * done, the shield config; on a first install INIT_SHIELD_CONFIG comes from the install
 * attribution instead, since the shield rules read the organic flag and channel it stores.
 * INIT_SHIELD_CONFIG: the channel shield and then the download switch ("DOWN_ENABLE"), announced
 * with a LoadState.
 * INIT_SPLASH: the ad rates read as floats ("splash_inner_times_rate", ...), the rating push's
 * switches and the drawer's family apps switch ("PREFS_KEY_RECOMMENDED_APPS_SWITCH").
 * INIT_MAIN: the first home playlist's videos and the push topics.
 * SAVE_FILE_CACHE: the app's video cache folder.
 * INIT_FILE_CACHE (storage granted): the download folder and the list of downloaded songs.
 */
public class PreloadService extends IntentService {

    /**
     * Sent as the version argument of getUpdateMusic and getControlMusic, so changing it changes
     * what both requests ask for.
     */
    private static final int VERSION_CODE = 62;

    /**
     * IntentService needs a name for its worker thread; it queues the start intents and handles
     * them one at a time on that thread.
     */
    public PreloadService() {
        super("PreloadService");
    }

    /**
     * Entry point for the screens: an explicit Intent carrying only the action name, so
     * onHandleIntent never sees extras. Starting the same action twice queues the work twice;
     * nothing here merges duplicates.
     */
    public static void start(Context context, String action) {
        Intent intent = new Intent(context, PreloadService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and intents without an action stop here, before the String switch, which
        // would throw on a null action.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "INIT_APPLICATION":
                ShieldManager.getInstance().loadIpLibInfo();
                loadUpdateInfo();
                // Until PreferenceUtils reports the first launch as done, this start skips the
                // shield. A fresh install gets it only through a separate INIT_SHIELD_CONFIG
                // start.
                if (PreferenceUtils.isFirstLaunchDone()) {
                    loadShieldConfig();
                }
                break;
            case "INIT_SHIELD_CONFIG":
                loadShieldConfig();
                break;
            case "INIT_SPLASH":
                loadRateConfig();
                loadRatingSwitches();
                loadFamilySwitch();
                break;
            case "INIT_MAIN":
                LocalMusicUtils.preloadOnlineMusic(this);
                PushTopicManager.getInstance().updateTopics(getApplicationContext());
                break;
            case "SAVE_FILE_CACHE":
                // mkdirs also creates missing parent folders and returns false when the folder
                // already exists, so repeated starts of this action just return false again.
                CropFileUtils.getVideoCacheDir(this).mkdirs();
                break;
            case "INIT_FILE_CACHE":
                // Resolves the download folder before the downloaded list is loaded; the returned
                // path is not kept here.
                FileUtils.getDownloadDir();
                LikeManager.getInstance().loadDownloaded();
                break;
            // Unknown actions do nothing.
            default:
                break;
        }
    }

    /**
     * The download switch is asked for only after the channel shield has stored its lists; the
     * shield emits nothing while a protected version keeps downloads on.
     */
    private void loadShieldConfig() {
        // The application context is captured for the callback, so the subscriber does not hold
        // this service, which IntentService stops once its queue is empty.
        final Context context = getApplicationContext();
        ShieldManager.getInstance().fetchChannelShield(context).subscribe(new SimpleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean versionEnable) {
                // Second step of the chain, reached only when fetchChannelShield emits; with no
                // emission the ad state is not refreshed from here.
                ShieldManager.getInstance().refreshAdState(context, true);
            }
        });
    }

    private void loadUpdateInfo() {
        ApiServiceFactory.getCachedApi(getApplicationContext()).getUpdateMusic(VERSION_CODE)
                .subscribe(new SimpleSubscriber<ApiResponse<UpdateInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<UpdateInfo> response) {
                        // A null response and a response without data both end the handler, so
                        // earlier stored versions and keys stay in place.
                        UpdateInfo info = response == null ? null : response.getData();
                        if (info == null) {
                            return;
                        }
                        // The three version numbers are written whenever data exists. The package
                        // name and API key below are kept when the response lacks them.
                        PreferenceUtils.putInt("LATEST_VERSION", info.getLatestVersion());
                        PreferenceUtils.putInt("FORCE_VERSION", info.getForceVersion());
                        PreferenceUtils.putInt("MILD_VERSION", info.getMildVersion());
                        if (info.getPath() != null) {
                            PreferenceUtils.putString("PACKAGE_NAME", info.getPath());
                        }
                        // Only the first entry is stored: a list [a, b] stores a, while a null or
                        // empty list keeps the previous key.
                        if (info.getYoutubeDataApis() != null && !info.getYoutubeDataApis().isEmpty()) {
                            PreferenceUtils.putString("YOUTUBE_API_KEY", info.getYoutubeDataApis().get(0));
                        }
                    }
                });
    }

    /**
     * The server's switches for the rate dialog of an in-app rating push (LiteMainActivity).
     */
    private void loadRatingSwitches() {
        // Called with null, unlike the update and control requests, which pass VERSION_CODE.
        ApiServiceFactory.getCachedApi(getApplicationContext()).getRatingsMusic(null)
                .subscribe(new SimpleSubscriber<ApiResponse<RatingConfig>>() {
                    @Override
                    public void onSuccess(ApiResponse<RatingConfig> response) {
                        RatingConfig config = response == null ? null : response.getData();
                        if (config != null) {
                            // Both flags are written together and only when data is present, so a
                            // failed request keeps the last known switches.
                            PreferenceUtils.putBoolean("score_switch", config.isScoreSwitch());
                            PreferenceUtils.putBoolean("score_not_show", config.isScoreNotShow());
                        }
                    }
                });
    }

    /**
     * The server's switch for the family apps row of the drawer (LiteMainFragment).
     */
    private void loadFamilySwitch() {
        new NetFamilyDataSource(getApplicationContext()).getFamilies()
                .subscribe(new SimpleSubscriber<ApiResponse<FamilyAppList>>() {
                    @Override
                    public void onSuccess(ApiResponse<FamilyAppList> response) {
                        FamilyAppList list = response == null ? null : response.getData();
                        if (list != null) {
                            // Stored only when the list object exists; otherwise the drawer keeps
                            // the previously stored switch.
                            PreferenceUtils.putBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", list.isShow());
                        }
                    }
                });
    }

    /**
     * The rates for installs with downloads on come in down_data, the others in data.
     */
    private void loadRateConfig() {
        // The response carries two configs of the same type, and only one of them is used.
        ApiServiceFactory.getCachedApi(getApplicationContext()).getControlMusic(VERSION_CODE)
                .subscribe(new SimpleSubscriber<DownDataListResponse<RateConfig, RateConfig>>() {
                    @Override
                    public void onSuccess(DownDataListResponse<RateConfig, RateConfig> response) {
                        if (response == null) {
                            return;
                        }
                        // The half is chosen by the download switch as it stands when the response
                        // arrives: down_data when downloads are on, data otherwise. If the chosen
                        // half is null nothing is written, even when the other half is present.
                        RateConfig config = PrefsHelper.isDownloadEnabled() ? response.getDownData() : response.getData();
                        if (config == null) {
                            return;
                        }
                        // Each rate goes to its own key through the generic put, and none is
                        // checked or clamped here.
                        PreferenceUtils.put("splash_inner_times_rate", config.getSplashInnerRate());
                        PreferenceUtils.put("play_inner_times_rate", config.getPlayInnerRate());
                        PreferenceUtils.put("play_banner_times_rate", config.getPlayBannerRate());
                        PreferenceUtils.put("search_inner_times_rate", config.getSearchInnerRate());
                        PreferenceUtils.put("reward_one_rate", config.getRewardOneRate());
                        PreferenceUtils.put("reward_mutiple_rate", config.getRewardMutipleRate());
                    }
                });
    }
}
