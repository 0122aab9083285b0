/*
 * Gson model for one ad unit entry, pairing the ad_id and admob_id strings; either is null when
 * the JSON omits its key.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdIdInfo implements Serializable {

    @SerializedName("ad_id")
    private String adId;

    @SerializedName("admob_id")
    private String admobId;

    public String getAdId() {
        return adId;
    }

    public String getAdmobId() {
        return admobId;
    }
}
