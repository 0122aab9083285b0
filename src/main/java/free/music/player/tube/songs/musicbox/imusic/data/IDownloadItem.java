/*
 * Declares what a downloadable item exposes: an id that can be set, a title, a source URL, a
 * target path, a record key and a status code. It also covers an optional quality setting, a
 * downloaded flag, the file size and a selection flag, each with its setter.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * An item the download manager can fetch to a file and keep track of.
 */
public interface IDownloadItem {

    int getDownloadId();

    void setDownloadId(int downloadId);

    String getTitle();

    String getDownloadUrl();

    /** The target file. */
    String getDownloadPath();

    /** The key the download manager records finished downloads under. */
    String getPrimarykey();

    /** The downloader's status code for this item. */
    int getStatus();

    boolean isSupportQuality();

    void setQuality(int videoResolution);

    boolean isDownloaded();

    void setDownloaded(boolean downloaded);

    long getFileSize();

    void setFileSize(long fileSize);

    boolean isSelected();

    void setSelect(boolean select);
}
