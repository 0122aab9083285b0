/*
 * Carries one video id, read by Gson from video_id, which stays null when the JSON lacks that
 * field.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a customized music list from the server.
 */
public class CustomVideoData implements Serializable {

    @SerializedName("video_id")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
