/*
 * Gson-mapped wrapper for a list of FamilyApp entries plus an int switch that controls whether the
 * list is shown.
 */
package free.music.player.tube.songs.musicbox.imusic.family.apps;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyAppList implements Serializable {

    /**
     * Initialised to an empty list, so getApps does not return null when the JSON lacks the "apps"
     * key.
     */
    @SerializedName(value = "apps")
    private List<FamilyApp> apps = new ArrayList<>();

    @SerializedName(value = "recommended_apps_switch")
    private int isShow;

    public List<FamilyApp> getApps() {
        return apps;
    }

    /**
     * Only the value 1 counts as shown, so 0, any other number or an absent key (int default 0)
     * gives false.
     */
    public boolean isShow() {
        return isShow == 1;
    }
}
