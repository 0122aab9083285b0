// Stand-in for the FileDownloader library (repackaged as com.file.downloader): the task callbacks,
// all delivered on the main thread.
package com.file.downloader;

/**
 * Unlike the library's listener, this stub has no blockComplete or retry callbacks, so subclasses
 * cannot override them.
 */
public abstract class FileDownloadListener {

    protected abstract void pending(DownloadTask task, int soFarBytes, int totalBytes);

    protected void started(DownloadTask task) {
    }

    protected void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    protected abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void completed(DownloadTask task);

    protected abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(DownloadTask task, Throwable e);

    protected abstract void warn(DownloadTask task);
}
