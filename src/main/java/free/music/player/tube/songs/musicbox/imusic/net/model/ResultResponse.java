/*
 * Gson model for a reply carrying one integer result, which reads 0 when the key is missing.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultResponse implements Serializable{

    @SerializedName("result")
    private int result;

    public int getResult() {
        return result;
    }

}
