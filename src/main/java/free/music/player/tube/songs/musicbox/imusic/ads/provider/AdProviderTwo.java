/*
 * An ad that never loads: isLoaded is always false, and present reports onFail to its listener at
 * once without using the context.
 */
package free.music.player.tube.songs.musicbox.imusic.ads.provider;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;

/**
 * Interstitial ad (AdController, *_intervatial_ad_ids; params [0] key, [2] unit id). Ads come from the ele.o.v ad SDK, which
 * serves none here, so a request fails at once and the ad is never loaded.
 */
public class AdProviderTwo extends Ad {

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void present(Context context) {
        // listener is inherited from Ad and may be unset; without one the call does nothing.
        if (listener != null) {
            listener.onFail();
        }
    }
}
