/*
 * Wraps ad start-up and display for the app: init configures the EleAds and MobileAds SDKs, and
 * the show methods roll a random number against a rate stored in preferences before asking
 * AdController to show an ad at a location. Each shown ad's listener closes that location once the
 * ad appears and destroys it once the ad is dismissed. searchAdPending is shared static state; it
 * gates showSearchAdIfAllowed, and showSearchAd clears it when an ad is shown.
 */
package free.music.player.tube.songs.musicbox.imusic.ads;

import android.content.Context;

import com.free.music.lite.common.log.Logger;
import com.google.android.gms.ads.MobileAds;

import ele.o.v.EleAds;
import ele.o.v.OnTopListener;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.AdController;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

public class AdManager {

    private static final String TAG = "b";

    public static boolean searchAdPending = false;

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded, on the first
     * getInstance call, and class-initialization locking ensures there is only one.
     */
    private static class InstanceHolder {
        private static AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return InstanceHolder.instance;
    }

    AdManager() {

    }

    /**
     * Must run before the show methods so the SDKs are configured; the nat flag is set to the
     * inverse of the download preference, which is the opposite of AdSwitch.isEnabled.
     */
    public void init(Context context) {
        Logger.log("auto_ads", "initAdds");

        EleAds.init(context, false, false, "http://www.adserver.example/");
        EleAds.setNat(context, !PrefsHelper.isDownloadEnabled());
        MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // The SDK asks this callback whether the app is in the foreground, and the answer is
        // whether the application currently has a top activity.
        EleAds.setOnTopListener(new OnTopListener() {
            @Override
            public boolean isAppForeground() {
                return LiteMusicApplication.getInstance().hasTopActivity();
            }
        });
    }

    /**
     * The rate is read from preferences under the given key as a probability, with a missing value
     * meaning 0; Math.random returns values in [0, 1), so a rate of 0.25 shows an ad about one
     * call in four, 0 never shows one, and 1 or more always does.
     */
    public void showRandomAd(Context context, String sharedPrefsConfigKey, final int adLocation) {
        double rate = PreferenceUtils.getFloat(sharedPrefsConfigKey, 0f);
        boolean showAd = (Math.random() < rate);
        if (!showAd) {
            return;
        }
        // The ad is shown through the application context rather than the context passed in; the
        // final 1 goes to AdController unchanged.
        AdController.getInstance().showAd(AppContextHolder.getAppContext(), adLocation, new Ad.AdListener(){
            @Override
            public void onShow() {
                super.onShow();
                AdController.getInstance().closeAd(adLocation);
            }

            @Override
            public void onClose() {
                super.onClose();
                AdController.getInstance().destroyAd(adLocation);
            }
        }, 1);
    }

    public void showSearchAd(Context context) {
        // Uses the fixed search_inner_times_rate key and the search interstitial id array; the
        // pending flag is cleared only when the random roll succeeds, so a failed roll leaves it
        // as it was.
        double rate = PreferenceUtils.getFloat("search_inner_times_rate", 0f);
        boolean showAd = (Math.random() < rate);
        if (showAd) {
            searchAdPending = false;
            AdController.getInstance().showAd(AppContextHolder.getAppContext(),
                    R.array.search_intervatial_ad_ids, new Ad.AdListener() {
                        @Override
                        public void onShow() {
                            super.onShow();
                            AdController.getInstance().closeAd(R.array.search_intervatial_ad_ids);
                        }

                        @Override
                        public void onClose() {
                            super.onClose();
                            AdController.getInstance().destroyAd(R.array.search_intervatial_ad_ids);
                        }
                    }, 1);
        }
    }

    public void showSearchAdIfAllowed(Context context) {
        // Does nothing unless searchAdPending is set; when it is set, the same rate roll as in
        // showSearchAd decides, and this method leaves the flag unchanged in either case.
        if (!searchAdPending) {
            return;
        }

        double rate = PreferenceUtils.getFloat("search_inner_times_rate", 0f);
        boolean showAd = (Math.random() < rate);
        if (showAd) {
            AdController.getInstance().showAd(AppContextHolder.getAppContext(),
                    R.array.search_intervatial_ad_ids, new Ad.AdListener() {
                        @Override
                        public void onShow() {
                            super.onShow();
                            AdController.getInstance().closeAd(R.array.search_intervatial_ad_ids);
                        }

                        @Override
                        public void onClose() {
                            super.onClose();
                            AdController.getInstance().destroyAd(R.array.search_intervatial_ad_ids);
                        }
                    }, 1);
        }
    }

    /**
     * Static, so the SDK's nat flag can be refreshed after the download preference changes without
     * going through the instance.
     */
    public static void updateNatAds(Context context) {
        EleAds.setNat(context, !PrefsHelper.isDownloadEnabled());
    }
}
