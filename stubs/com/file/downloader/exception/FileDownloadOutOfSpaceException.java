// Stand-in for the FileDownloader library (repackaged as com.file.downloader): the error given when
// the target's storage has less free space than the download still needs.
package com.file.downloader.exception;

import java.io.IOException;

/**
 * The library's exception also takes the bytes already written and exposes each value through
 * getters; this stub keeps the values only in the message.
 */
public class FileDownloadOutOfSpaceException extends IOException {

    public FileDownloadOutOfSpaceException(long freeSpace, long requiredSpace) {
        super("free " + freeSpace + " bytes, needs " + requiredSpace);
    }
}
