/*
 * Gson target for one page of results; collection is null when the reply lacks that field.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of SoundCloud's playlist search.
 */
public class SoundCloudCollection {

    @SerializedName("collection")
    public List<SoundCloudPlayList> collection;
}
