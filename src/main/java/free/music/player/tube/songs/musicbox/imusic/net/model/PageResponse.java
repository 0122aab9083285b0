/*
 * Adds paging totals to ApiResponse: count and page_count from the JSON, with only count exposed
 * through a getter.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.free.music.lite.business.api.model.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class PageResponse<T> extends ApiResponse<T> {

    @SerializedName("count")
    private int count;

    @SerializedName("page_count")
    private int pageCount;

    public int getCount() {
        return count;
    }
}
