/*
 * Holds one music class as Gson reads it from class_id, class_name, title and cover, plus a
 * checked flag. The flag is transient, so neither Gson nor Java serialization carries it.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A music class of the taste picker, from the server's custom category list, with the user's
 * choice.
 */
public class CustomClass implements Serializable {

    /**
     * Stays 0 when the JSON has no class_id.
     */
    @SerializedName("class_id")
    private long classId;

    @SerializedName("class_name")
    private String className;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    /** The one selection flag. */
    private transient boolean checked;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Image URL of the class.
     */
    public String getCover() {
        return cover;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * A separate object with the same values and choice.
     */
    public CustomClass copy() {
        // Unlike Java serialization, which drops the transient flag, this copy keeps checked;
        // later changes to one object do not affect the other.
        CustomClass copy = new CustomClass();
        copy.classId = classId;
        copy.className = className;
        copy.title = title;
        copy.cover = cover;
        copy.checked = checked;
        return copy;
    }
}
