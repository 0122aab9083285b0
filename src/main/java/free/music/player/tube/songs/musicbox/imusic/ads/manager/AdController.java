/*
 * Shows and tears down ads that load through AdProviderTwo, kept in the shared AdManager map under
 * their resource id. showAd loads or reuses the ad, destroys it if expired, and otherwise sets the
 * listener and presents it. destroyAd removes the ad from the map, drops its listener and calls
 * destroy, and the short showAd overload ties closing to destroyAd and to resuming playback.
 */
package free.music.player.tube.songs.musicbox.imusic.ads.manager;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.ads.PlaylistAdInserter;
import free.music.player.tube.songs.musicbox.imusic.ads.provider.AdProviderTwo;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.play.PlaybackController;

public class AdController {

    private static class AdControllerHolder {
        private static AdController instance = new AdController();
    }

    public static AdController getInstance() {
        return AdControllerHolder.instance;
    }

    /**
     * The listener's onClose destroys the ad and resumes playback, so the next call with this id
     * loads a fresh instance.
     */
    public void showAd(final Context context, final int adId, int scene) {
        showAd(context, adId, new Ad.AdListener() {
            @Override
            public void onClose() {
                super.onClose();
                destroyAd(adId);
                PlaybackController.resumePlayback();
            }
        }, scene);
    }

    /**
     * Every nonzero scene loads through AdProviderTwo. Presents when the ad is usable and isExpired
     * does not hold for its load time.
     */
    public boolean showAd(Context context, int adId, Ad.AdListener listener, int scene) {
        Ad ad;
        if (scene == 0) {
            // scene 0 never shows an ad
            ad = null;
        } else if (scene == 1) {
            ad = AdManager.getInstance().loadAd(context, AdProviderTwo.class, adId);
        } else {
            ad = AdManager.getInstance().loadAd(context, AdProviderTwo.class, adId);
        }
        // An expired ad is removed and destroyed here instead of being shown, so the next call
        // with this id creates a new instance.
        if (ad != null && PlaylistAdInserter.isExpired(ad.getLoadTime())) {
            destroyAd(adId);
            return false;
        }
        if (ad != null && ad.isUsable()) {
            ad.setListener(listener);
            ad.present(context);
            return true;
        }
        return false;
    }

    /**
     * Calls show on a loaded ad and pauses playback; the ad stays in the map.
     */
    public void closeAd(int adId){
        Ad ad = AdManager.getInstance().getAd(adId);
        if (ad != null && ad.isLoaded()){
            ad.show();
            PlaybackController.pausePlayback();
        }
    }

    public boolean destroyAd(int adId){
        Ad ad = AdManager.getInstance().removeAdById(adId);
        if (ad != null){
            ad.setListener(null);
            ad.destroy();
            return true;
        }
        return false;
    }

}
