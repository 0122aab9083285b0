// Stand-in for the FileDownloader library (repackaged as com.file.downloader): told when the
// download engine becomes available (here: when it starts its first task in this process).
package com.file.downloader;

public abstract class FileDownloadConnectListener {

    public abstract void connected();

    /**
     * Never called in this stub; the library calls it when its download service disconnects.
     */
    public abstract void disconnected();
}
