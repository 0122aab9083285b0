/*
 * Gson model holding two float durations, unlock_freeze_time and all_inner_freeze_time, which read
 * 0 when the JSON lacks them because float fields default to zero.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 针对各个资源配置的冻结时间
 */
public class FreezeTimeConfig implements Serializable {

    @SerializedName("unlock_freeze_time")
    private float unlockFreezeTime;

    @SerializedName("all_inner_freeze_time")
    private float allInnerFreezeTime;

    public float getUnlockFreezeTime() {
        return unlockFreezeTime;
    }

    public float getAllInnerFreezeTime() {
        return allInnerFreezeTime;
    }
}
