/*
 * Gson model of version gating settings: a download switch, an organic flag, a cid, media source
 * names, a shield order, and int arrays of protected, organic, non-organic and available version
 * numbers. Arrays are null, not empty, when the server omits them, so callers must check before
 * looping.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionConfig implements Serializable {

    @SerializedName("download_switch")
    private int downloadSwitch;

    @SerializedName("organic_enable")
    private boolean orgEnable;

    @SerializedName("protect_versions")
    private int[] protectVersions;

    @SerializedName("cid")
    private int cId;

    @SerializedName("organic_versions")
    private int[] orgVersions;

    @SerializedName("non_organic_versions")
    private int[] nOrgVersions;

    @SerializedName("media_source")
    private String[] mediaSourceList;

    @SerializedName("sheild_order")
    private String[] sheildOrder;

    @SerializedName("available_versions")
    private int[] availableVersions;

    /**
     * Getters hand out the held arrays themselves, so writing into a returned array changes this
     * object's data.
     */
    public int[] getProtectVersions() {
        return protectVersions;
    }

    public int getDownloadSwitch() {
        return downloadSwitch;
    }

    public int getCId() {
        return cId;
    }

    public String[] getMediaSourceList() {
        return mediaSourceList;
    }

    public int[] getOrgVersions() {
        return orgVersions;
    }

    public int[] getNonOrgVersions() {
        return nOrgVersions;
    }
}
