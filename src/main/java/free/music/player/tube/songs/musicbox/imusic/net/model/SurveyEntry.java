/*
 * Survey prompt used as a list item, holding a survey link and a show rate.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyEntry implements MultiItemEntity, Serializable {

    @SerializedName("quick_survey_url")
    private String quickSurveyUrl;

    @SerializedName("quick_survey_rate")
    private float quickSurveyRate;

    public String getQuickSurveyUrl() {
        return quickSurveyUrl;
    }

    /**
     * Math.random returns a value in [0,1), so a rate of 0.25 shows on about one call in four, 0
     * never shows and 1 or more always shows. Each call rolls again, so two checks can disagree.
     */
    public boolean shouldShow() {
        return Math.random() < quickSurveyRate;
    }

    @Override
    public int getItemType() {
        // Fixed view type -5 tells the multi-type adapter which layout to use.
        return -5;
    }
}
