/*
 * Plain holder whose four public fields are set by the constructor in declaration order and may be
 * changed afterwards. For example, 2 songs done out of 5 gives currentCount 2 and totalCount 5.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * State of a running download batch, shown by the downloading notification.
 */
public class DownloadProgress {

    /** Songs finished or failed so far. */
    public int currentCount;
    /** Songs in the batch. */
    public int totalCount;
    /** Title of the song being downloaded. */
    public String currentName;
    /** Page the notification opens (the download list's channel). */
    public int enterPage;

    public DownloadProgress(int currentCount, int totalCount, String currentName, int enterPage) {
        this.currentCount = currentCount;
        this.totalCount = totalCount;
        this.currentName = currentName;
        this.enterPage = enterPage;
    }
}
