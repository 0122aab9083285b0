/*
 * Gson model of remotely set rate values, mostly floats keyed by placement such as splash, pause,
 * screen lock, search, play, reward and the like screens. The list back, pause and screen lock
 * interstitial values and the per-day float native value arrive as strings for callers to parse.
 * Float fields read 0 when their key is absent, except splashInnerRate and playBannerRate, whose
 * initializers give 1.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateConfig implements Serializable {

    /**
     * Kept as a String, unlike most rates; a caller must parse it and handle null when the key is
     * missing. Each annotation string must match the server's JSON key exactly, so renaming a Java
     * field is harmless but editing a key string stops that value loading.
     */
    @SerializedName("list_back_inner_times_rate")
    private String list_back_inner_times_rate;

    @SerializedName("pause_inner_times_rate")
    private String pause_inner_times_rate;

    @SerializedName("screenlock_inner_times_rate")
    private String screenlock_inner_times_rate;

    /**
     * The default of 1 survives when the key is absent, because Gson builds this class through its
     * implicit no-argument constructor, which runs field initializers; a missing play_banner_rate
     * likewise stays 1.
     */
    @SerializedName("splash_inner_times_rate")
    private float splashInnerRate = 1;

    @SerializedName("play_banner_rate")
    private float playBannerRate = 1;

    /**
     * Plain float fields without initializers, like this one, fall back to 0 when their key is
     * missing.
     */
    @SerializedName("reward_one_rate")
    private float reward_one_rate;

    @SerializedName("reward_mutiple_rate")
    private float reward_mutiple_rate;

    @SerializedName("closefloat_inner_times_rate")
    private float closefloatInnerRate;

    @SerializedName("play_native_rate")
    private float playNativeRate;

    @SerializedName("search_inner_rate")
    private float searchInnerRate;

    @SerializedName("play_inner_rate")
    private float playInnerRate;

    @SerializedName("play_inner_native_back_times_rate")
    private float playInnerNativeBackRate;

    @SerializedName("screenlock_inner_native_times_rate")
    private float screenlock_inner_native_times_rate;

    /**
     * Stored as a String like the three interstitial times values above.
     */
    @SerializedName("float_native_rate_of_day")
    private String float_native_rate_of_day;

    @SerializedName("like_center_banner")
    private float like_center_banner;

    @SerializedName("like_ups_video_editor")
    private float like_ups_video_editor;

    @SerializedName("play_pause")
    private float play_pause;

    public float getScreenlockInnerNativeTimesRate() {
        return screenlock_inner_native_times_rate;
    }

    public float getCloseFloatInnerRate() {
        return closefloatInnerRate;
    }

    public float getPlayBannerRate() {
        return playBannerRate;
    }

    public float getRewardOneRate() {
        return reward_one_rate;
    }

    public float getRewardMutipleRate() {
        return reward_mutiple_rate;
    }

    public String getPauseInnerTimesRate() {
        return pause_inner_times_rate;
    }

    public String getScreenlockInnerTimesRate() {
        return screenlock_inner_times_rate;
    }

    public String getListBackInnerTimesRate() {
        return list_back_inner_times_rate;
    }

    public float getPlayNativeRate() {
        return playNativeRate;
    }

    public float getSearchInnerRate() {
        return searchInnerRate;
    }

    public float getSplashInnerRate() {
        return splashInnerRate;
    }

    public float getPlayInnerRate() {
        return playInnerRate;
    }

    public float getLikeCenterBanner() {
        return like_center_banner;
    }

    public float getLikeUpsVideoEditor() {
        return like_ups_video_editor;
    }

    public float getPlayPause() {
        return play_pause;
    }
}
