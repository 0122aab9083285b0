/*
 * Singleton registry that maps ad resource ids to Ad instances, shared by AdController,
 * AdPresenter and NativeAdHelper. loadAd reuses the instance stored under an id or builds one by
 * reflection, then refreshes its parameters from the string-array resource with the same id. The
 * remove methods take an ad out of the map without destroying it.
 */
package free.music.player.tube.songs.musicbox.imusic.ads.manager;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.ads.AdCache;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.ads.base.AdMap;

import java.util.HashMap;
import java.util.Map;

public class AdManager extends AdMap<Ad, Integer> {
    private Map<Integer, Ad> ads = new HashMap();

    private static class AdManagerHolder {
        private static AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }
    /**
     * Needs a public no-arg constructor; if reflection fails nothing is stored and null is
     * returned. An id keeps its first instance even if a later call names another provider class.
     */
    public Ad loadAd(Context context, Class<?> providerCls, Integer adId){
        Ad ad = getAd(adId);
        if (ad == null){
            try {
                ad = (Ad)providerCls.newInstance();
                if(true){
                    ad.setTag("");
                }
                ads.put(adId, ad);
            } catch (InstantiationException e) {
                e.printStackTrace();
                return ad;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return ad;
            }
        }
        if(context == null || providerCls == null){
            return ad;
        }
        // adId must name a string-array resource with at least three entries.
        String[] adStrArr = context.getResources().getStringArray(adId);
        ad.setParams(adStrArr);
        // the third entry is taken from AdCache, looked up by the first entry
        adStrArr[2] = AdCache.getInstance().getValueOrDefault(adStrArr[0], adStrArr[2]);
        return ad;
    }

    public Ad getAd(Integer num) {
        if(ads == null){
            ads = new HashMap<>();
        }
        return ads.get(num);
    }

    public Ad removeAd(Ad ad) {
        if(ads == null){
            return null;
        }
        return ads.values().remove(ad) ? ad : null;
    }

    public Ad removeAdById(Integer adId){
        if(ads == null){
            return null;
        }
        return ads.remove(adId);
    }
}
