/*
 * Presents ads that load through AdProviderOne, using the map shared in AdManager. showAd loads or
 * reuses the ad for an id and presents it with the given listener. hideAd removes it from the map,
 * clears its listener and destroys it.
 */
package free.music.player.tube.songs.musicbox.imusic.ads.manager;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.ads.PlaylistAdInserter;
import free.music.player.tube.songs.musicbox.imusic.ads.provider.AdProviderOne;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;

public class AdPresenter{
    private static class AdPresenterHolder {
        private static AdPresenter instance = new AdPresenter();
    }

    public static AdPresenter getInstance() {
        return AdPresenterHolder.instance;
    }

    /**
     * Every nonzero scene loads through AdProviderOne. Presents the ad when it is usable and
     * isExpired returns false for its load time. Returns whether it was presented.
     */
    public boolean showAd(Context context, int adId, Ad.AdListener listener, int scene) {
        Ad ad;
        if (scene == 0) {
            // scene 0 never shows an ad
            ad = null;
        } else if (scene == 1) {
            ad = AdManager.getInstance().loadAd(context, AdProviderOne.class, adId);
        } else {
            ad = AdManager.getInstance().loadAd(context, AdProviderOne.class, adId);
        }
        // Unlike AdController, an expired ad is left in the map, not destroyed, so later calls
        // with this id get the same instance and return false while it stays expired, until hideAd
        // removes it.
        if (ad != null && (ad.isUsable() && !PlaylistAdInserter.isExpired(ad.getLoadTime()))) {
            ad.setListener(listener);
            ad.present(context);
            return true;
        }
        return false;
    }

    public boolean hideAd(int adId){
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
