/*
 * Holds one artist that Gson parses from the server's JSON, and derives the key under which that
 * artist's songs are played.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An artist of the server's singer list.
 */
public class OnlineArtist implements Serializable {

    /**
     * If at_id is missing from the JSON, this keeps its default of 0.
     */
    @SerializedName("at_id")
    private int artistId;

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String coverUrl;

    public int getArtistId() {
        return artistId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * The playing list id of the artist's songs; the same as YouTubeArtistSongsInteractor's.
     */
    public String getOnlineKey() {
        // Example: at_id 12 gives "ONLINE_ARTIST_12". This prefix differs from the type-name
        // prefix of the playlist keys in this package.
        return "ONLINE_ARTIST_" + artistId;
    }
}
