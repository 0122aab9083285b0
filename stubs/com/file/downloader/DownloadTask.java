// Stand-in for the FileDownloader library (repackaged as com.file.downloader): one download of a url
// into a target file. It is written to the temp path first (resuming a partial temp file with a
// Range request) and moved to the target when complete.
package com.file.downloader;

import com.file.downloader.exception.FileDownloadOutOfSpaceException;
import com.file.downloader.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadTask {

    private final String url;
    private String path;
    private boolean wifiRequired;
    private int callbackProgressTimes = 100;
    private final Map<Integer, Object> tags = new HashMap<>();
    private FileDownloadListener listener;

    volatile int status = FileDownloadStatus.INVALID_STATUS;
    private volatile int soFarBytes;
    private volatile int totalBytes;
    private volatile boolean pauseRequested;

    DownloadTask(String url) {
        this.url = url;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setWifiRequired(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
        return this;
    }

    /** At most this many progress callbacks per download. */
    public DownloadTask setCallbackProgressTimes(int callbackProgressTimes) {
        this.callbackProgressTimes = callbackProgressTimes;
        return this;
    }

    public DownloadTask setTag(int key, Object tag) {
        tags.put(key, tag);
        return this;
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public DownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public int getId() {
        return FileUtil.generateId(url, path);
    }

    public String getTargetFilePath() {
        return path;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    void pause() {
        pauseRequested = true;
    }

    void warn() {
        status = FileDownloadStatus.warn;
        FileDownloader.post(() -> listener.warn(this));
    }

    /**
     * Runs the download on the calling (queue) thread, posting the callbacks to the main thread.
     * Returns the last callback (completed, paused or error), which the queue posts once it has let
     * go of this task.
     */
    Runnable execute() {
        final int pendingSoFar = soFarBytes, pendingTotal = totalBytes;
        status = FileDownloadStatus.pending;
        FileDownloader.post(() -> listener.pending(this, pendingSoFar, pendingTotal));
        HttpURLConnection connection = null;
        try {
            if (pauseRequested) {
                return paused();
            }
            // On a non-Wi-Fi network this stub ends the task through error with a plain
            // IOException, where the library reports a FileDownloadNetworkPolicyException.
            if (wifiRequired && FileUtil.isNetworkNotOnWifiType()) {
                throw new IOException("Only allowed to download on Wi-Fi: " + url);
            }
            status = FileDownloadStatus.started;
            FileDownloader.post(() -> listener.started(this));

            File target = new File(path);
            File temp = new File(FileUtil.getTempPath(path));
            long offset = temp.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            final boolean isContinue = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !isContinue) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            if (!isContinue) {
                offset = 0;
            }
            long length = connection.getContentLengthLong();
            soFarBytes = (int) offset;
            totalBytes = length < 0 ? -1 : (int) (offset + length);
            final String etag = connection.getHeaderField("ETag");
            final int connectedSoFar = soFarBytes, connectedTotal = totalBytes;
            status = FileDownloadStatus.connected;
            FileDownloader.post(() -> listener.connected(this, etag, isContinue, connectedSoFar, connectedTotal));

            File dir = target.getAbsoluteFile().getParentFile();
            dir.mkdirs();
            if (length > 0 && dir.getUsableSpace() < length) {
                throw new FileDownloadOutOfSpaceException(dir.getUsableSpace(), length);
            }

            // Progress here is paced by bytes alone: for example, 1,000,000 bytes left with 100
            // times gives a callback about every 10,000 bytes. The library also keeps a minimum
            // time interval between progress callbacks, which this stub does not have.
            long step = callbackProgressTimes > 0 && totalBytes > 0
                    ? Math.max(1, (totalBytes - soFarBytes) / callbackProgressTimes) : Long.MAX_VALUE;
            long nextCallback = soFarBytes + step;
            status = FileDownloadStatus.progress;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, isContinue)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (pauseRequested) {
                        return paused();
                    }
                    out.write(buffer, 0, read);
                    soFarBytes += read;
                    if (soFarBytes >= nextCallback) {
                        nextCallback = soFarBytes + step;
                        final int progressSoFar = soFarBytes, progressTotal = totalBytes;
                        FileDownloader.post(() -> listener.progress(this, progressSoFar, progressTotal));
                    }
                }
            }
            if (totalBytes < 0) {
                totalBytes = soFarBytes;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            status = FileDownloadStatus.completed;
            return () -> listener.completed(this);
        } catch (final Throwable e) {
            status = FileDownloadStatus.error;
            return () -> listener.error(this, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private Runnable paused() {
        status = FileDownloadStatus.paused;
        final int pausedSoFar = soFarBytes, pausedTotal = totalBytes;
        return () -> listener.paused(this, pausedSoFar, pausedTotal);
    }
}
