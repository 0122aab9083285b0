package free.music.player.tube.songs.musicbox.imusic.like.listener;

import com.file.downloader.DownloadTask;

/**
 * Per-task download callbacks. The methods that take downloadCount and successCount pass both
 * counters along with the task.
 */
public interface DownloadListener {

    void onDownloadStart(DownloadTask task);

    void onDownloadSuccess(DownloadTask task, String path, boolean unzip, int downloadCount, int successCount);

    void onDownloadFailed(DownloadTask task, Throwable error);

    void onDownloadProgress(DownloadTask task, int progress, int max);

    void onDownloadPaused(DownloadTask task);

    void onDownloadUpdated(DownloadTask task, int downloadCount, int successCount);

    void onDownloadWaiting(DownloadTask task, int downloadCount, int successCount);
}
