/*
 * Handles native ads from AdProviderThree through the shared AdManager map. showAd loads and
 * presents an ad, and renderAd later inflates a loaded ad into a container and pauses playback.
 * recycleAd only drops the ad from the map, while destroyAd also clears its listener and calls
 * destroy. renderAd only looks ads up, so it needs an earlier load under the same id.
 */
package free.music.player.tube.songs.musicbox.imusic.ads.manager;

import android.content.Context;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.ads.PlaylistAdInserter;
import free.music.player.tube.songs.musicbox.imusic.ads.provider.AdProviderThree;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.play.PlaybackController;

public class NativeAdHelper {
    private static class NativeAdHelperHolder {
        private static NativeAdHelper instance = new NativeAdHelper();
    }

    public static NativeAdHelper getInstance() {
        return NativeAdHelperHolder.instance;
    }

    /**
     * Passes a null listener, which replaces any listener set earlier on a reused ad.
     */
    public boolean showAd(Context context, int adId, int scene) {
        return showAd(context, adId, null, scene);
    }

    /**
     * Every nonzero scene loads through AdProviderThree. An ad is presented only if it is usable
     * and isExpired does not hold for its load time.
     */
    public boolean showAd(Context context, int adId, Ad.AdListener listener, int scene) {
        Ad ad;
        if (scene == 0) {
            // scene 0 never shows an ad
            ad = null;
        } else if (scene == 1) {
            ad = AdManager.getInstance().loadAd(context, AdProviderThree.class, adId);
        } else {
            ad = AdManager.getInstance().loadAd(context, AdProviderThree.class, adId);
        }
        if (ad != null && (ad.isUsable() && !PlaylistAdInserter.isExpired(ad.getLoadTime()))) {
            ad.setListener(listener);
            ad.present(context);
            return true;
        }
        return false;
    }

    /**
     * Returns false, leaving playback untouched, when no ad is stored for the id or it is not yet
     * loaded.
     */
    public boolean renderAd(int adId, int layoutId, ViewGroup viewGroup){
        Ad ad = AdManager.getInstance().getAd(adId);
        if (ad != null && ad.isLoaded()){
            ad.render(layoutId, viewGroup);
            PlaybackController.pausePlayback();
            return true;
        }
        return false;
    }

    /**
     * Removes a usable ad from the map without calling destroy or clearing its listener, so the
     * next load for this id builds a new instance.
     */
    public boolean recycleAd(int adId){
        Ad ad = AdManager.getInstance().getAd(adId);
        if (ad != null && ad.isUsable()){
            AdManager.getInstance().removeAd(ad);
            return true;
        }
        return false;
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

    public Ad getAd(int adId){
        return AdManager.getInstance().getAd(adId);
    }

}
