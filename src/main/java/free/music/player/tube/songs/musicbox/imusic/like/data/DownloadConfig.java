/*
 * Holds what a BaseDownloadManager subclass supplies: the item store, the downloading and
 * completed notification ids, and the channel id passed to the notifications.
 */
package free.music.player.tube.songs.musicbox.imusic.like.data;

public class DownloadConfig {
    public DownloadStore source;
    public int downloadingNotificationId;
    public int channelId;
    public int completedNotificationId;

    DownloadConfig(DownloadStore source, int downloadingNotificationId, int completedNotificationId, int channelId) {
        this.source = source;
        this.downloadingNotificationId = downloadingNotificationId;
        this.completedNotificationId = completedNotificationId;
        this.channelId = channelId;
    }
}
