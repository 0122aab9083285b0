/*
 * Shows the progress of a running download batch. The title carries the current and total counts,
 * worded for music or video by enterPage, and the content line names the item being fetched. It is
 * ongoing, not auto-cancelled and asks for zero defaults. A tap broadcasts the enter page the same
 * way as the finished-download notification, but under its own request code.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;
import free.music.player.tube.songs.musicbox.imusic.data.DownloadProgress;

public class DownloadingNotification extends BaseNotificationConfig {

    private DownloadProgress downloadProgress;

    public DownloadingNotification(Context context, DownloadProgress download) {
        super(context);
        this.downloadProgress = download;
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_downloading_lite);
        // The counts fill the title's two format arguments in order; for example, currentCount 2
        // and totalCount 5 pass 2, then 5.
        contentView.setTextViewText(R.id.common_notify_title_txt, mContext.getString(getTitleRes(downloadProgress.enterPage), downloadProgress.currentCount, downloadProgress.totalCount));
        contentView.setTextViewText(R.id.common_notify_content_txt, mContext.getString(R.string.notification_downloading_content_lite, downloadProgress.currentName));
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "downloading");
        Bundle bundle = new Bundle();
        bundle.putInt("extra_download_enter_page", downloadProgress.enterPage);
        intent.putExtra("FRAGMENT_BUNDLE", bundle);
        return PendingIntent.getBroadcast(context, requestCodeFor(downloadProgress.enterPage), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private int requestCodeFor(int type) {
        // The fixed code 6 differs from the finished-download code 5, so the two notifications
        // keep separate pending intents.
        return 6;
    }

    private int getTitleRes(int type) {
        // Only 0 gets the music title and every other value gets the video title, which matches
        // the zero test DownloadedNotification uses.
        return type == 0 ? R.string.notification_music_downloading_title_lite
                : R.string.notification_video_downloading_title_lite;
    }

    @Override
    public int getLayoutId() {
        return R.layout.liking_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.liking_notify_layout;
    }

    @Override
    public boolean isAutoCancel() {
        // With auto-cancel off, a tap does not dismiss the progress notification.
        return false;
    }

    @Override
    public boolean isOngoing() {
        // Ongoing keeps it from being swiped away while the download is running.
        return true;
    }

    @Override
    public int getDefaults() {
        return 0;
    }
}
