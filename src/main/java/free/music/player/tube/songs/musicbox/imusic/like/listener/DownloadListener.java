package free.music.player.tube.songs.musicbox.imusic.like.listener;

import com.file.downloader.DownloadTask;

/**
 * Per-task download callbacks. The methods that take soFarBytes and totalBytes pass both
 * byte counts along with the task.
 */
public interface DownloadListener {

    void onDownloadStart(DownloadTask task);

    void onDownloadSuccess(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    void onDownloadFailed(DownloadTask task, Throwable error);

    void onDownloadProgress(DownloadTask task, int progress, int max);

    void onDownloadPaused(DownloadTask task);

    void onDownloadUpdated(DownloadTask task, int soFarBytes, int totalBytes);

    void onDownloadWaiting(DownloadTask task, int soFarBytes, int totalBytes);
}
