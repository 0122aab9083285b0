/*
 * Gson model of an update check reply: a path, content text, three version numbers (latest, force
 * and mild) and a list of strings under youtube_data_api. Version numbers read 0 when absent, and
 * the list is null rather than empty when its key is missing.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpdateInfo implements Serializable {

    @SerializedName("path")
    private String path;

    @SerializedName("content")
    private String content;

    @SerializedName("latest_version")
    private int latestVersion;

    @SerializedName("force_version")
    private int forceVersion;

    @SerializedName("youtube_data_api")
    private List<String> youtubeDataApis;

    @SerializedName("mild_version")
    private int mildVersion;

    public List<String> getYoutubeDataApis() {
        return youtubeDataApis;
    }

    public String getPath() {
        return path;
    }

    public int getForceVersion() {
        return forceVersion;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getMildVersion() {
        return mildVersion;
    }
}
