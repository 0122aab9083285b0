/*
 * List placeholder for an ad slot that reuses the video model with view type 1 and an int resId.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

public class YouTubeVideoAd extends YouTubeVideo {

    public int resId;

    public static final int TYPE_LIST_AD_FIRST = 0;
    public static final int TYPE_LIST_AD_SENCOND = 1;
    public static final int TYPE_LIST_AD_THREE = 2;
    public static final int TYPE_LIST_AD_FOUR = 3;

    /**
     * A parceled copy returns through the inherited CREATOR as a plain YouTubeVideo of type 2,
     * because resId and the item type are not written.
     */
    public YouTubeVideoAd(int resId) {
        this.resId = resId;
        setItemType(1);
    }

    public int getResId() {
        return resId;
    }
}
