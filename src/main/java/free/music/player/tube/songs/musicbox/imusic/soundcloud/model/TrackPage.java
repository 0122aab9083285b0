/*
 * Holds one page of tracks from the API plus the link to the next page. hasMore tests that link
 * only for presence, so an empty next_href still counts as more.
 */
package free.music.player.tube.songs.musicbox.imusic.soundcloud.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrackPage implements Serializable {
    @SerializedName("collection")
    public List<Track> collection;

    @SerializedName("next_href")
    public String nextHref;

    public boolean hasMore() {
        return nextHref != null;
    }
}
