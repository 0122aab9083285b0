/*
 * Gson-mapped, Serializable record for one app entry, with each JSON key bound to a field through
 * @SerializedName. It has no setters and only the implicit constructor, so Gson fills the fields
 * by reflection and callers read them through the getters.
 */
package free.music.player.tube.songs.musicbox.imusic.family.apps;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable lets a whole instance travel as one value in a Bundle or Intent extra.
 */
public class FamilyApp implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("cover_image_url")
    private String coverImageUrl;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("sub_title")
    private String subTitle;

    @SerializedName("sub_icon_url")
    private String subIconUrl;

    @SerializedName("click_url")
    private String clickUrl;

    public String getSubIconUrl() {
        return subIconUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAppId() {
        return appId;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
