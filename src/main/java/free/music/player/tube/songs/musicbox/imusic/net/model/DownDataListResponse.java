/*
 * Extends ApiResponse with an extra down_data object of a second type H, so one reply carries both
 * the usual T payload and this block.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.free.music.lite.business.api.model.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownDataListResponse<H extends Serializable, T extends Serializable> extends ApiResponse<T> {

    @SerializedName("down_data")
    private H downData;

    public H getDownData() {
        return downData;
    }
}
