/*
 * Gson fills both switches from the server's JSON; a switch missing from the reply reads false.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the server's ratings call (MusicApi.getRatingsMusic): the two switches that let an
 * in-app rating push show the rate dialog, stored under the same names.
 */
public class RatingConfig implements Serializable {

    @SerializedName("score_switch")
    private boolean scoreSwitch;

    @SerializedName("score_not_show")
    private boolean scoreNotShow;

    public boolean isScoreSwitch() {
        return scoreSwitch;
    }

    public boolean isScoreNotShow() {
        return scoreNotShow;
    }
}
