/*
 * Gson model for an ad list reply: a status code plus the AdIdInfo entries read from the JSON key
 * datas, not data.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdListResponse implements Serializable {

    @SerializedName("code")
    private int code;

    @SerializedName("datas")
    private List<AdIdInfo> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns null, not an empty list, when the datas key is absent.
     */
    public List<AdIdInfo> getData() {
        return data;
    }
}
