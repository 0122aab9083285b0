/*
 * Holds public counts of successful and failed songs, plus the page to open, set by the
 * constructor in that order. For example, 4 finished and 1 failed from a batch of 5 gives
 * successCount 4 and failedCount 1.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * Outcome of a finished download batch, shown by the downloaded notification.
 */
public class DownloadResult {

    public int successCount;
    public int failedCount;
    /** Page the notification opens (the download list's channel). */
    public int enterPage;

    public DownloadResult(int successCount, int failedCount, int enterPage) {
        this.successCount = successCount;
        this.failedCount = failedCount;
        this.enterPage = enterPage;
    }
}
