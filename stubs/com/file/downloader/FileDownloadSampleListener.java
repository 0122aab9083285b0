// Stand-in for the FileDownloader library (repackaged as com.file.downloader): a listener whose
// callbacks do nothing, for subclasses that override only some.
package com.file.downloader;

public class FileDownloadSampleListener extends FileDownloadListener {

    @Override
    protected void pending(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void completed(DownloadTask task) {
    }

    @Override
    protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(DownloadTask task, Throwable e) {
    }

    @Override
    protected void warn(DownloadTask task) {
    }
}
