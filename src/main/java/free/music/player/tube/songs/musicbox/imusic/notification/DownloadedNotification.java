/*
 * Summarises a finished download batch. The icon and message are picked from the success and
 * failure counts and from whether enterPage marks the video side. A tap broadcasts that enter page
 * inside a fragment bundle so the receiver can open the matching screen. The small and big layouts
 * are the same resource.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;
import free.music.player.tube.songs.musicbox.imusic.data.DownloadResult;

public class DownloadedNotification extends BaseNotificationConfig {

    private DownloadResult downloadStatus;

    public DownloadedNotification(Context context, DownloadResult downloadStatus) {
        super(context);
        this.downloadStatus = downloadStatus;
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        CharSequence text;
        int icon;
        // Any non-zero enterPage selects the video wording, and zero selects the plain wording.
        boolean hasVideoDownloads = downloadStatus.enterPage != 0;
        // There are three cases. No failures gives the completed icon and the success count. No
        // successes gives the error icon and the failure count. Otherwise the info icon shows both
        // counts: 3 done and 1 failed passes 3, then 1. If both counts are zero, this first branch
        // wins and shows 0.
        if (downloadStatus.failedCount == 0) {
            icon = R.mipmap.ic_notification_downloaded_completed_lite;
            int layoutRes = hasVideoDownloads ? R.string.notification_downloaded_video_one_lite : R.string.notification_downloaded_one_lite;
            text = mContext.getString(layoutRes, downloadStatus.successCount);
        } else if (downloadStatus.successCount == 0) {
            icon = R.mipmap.ic_notification_downloaded_error_lite;
            int layoutRes = hasVideoDownloads ? R.string.notification_downloaded_video_three_lite : R.string.notification_downloaded_three_lite;
            // The failure messages are parsed as HTML so markup in the resource renders styled,
            // while the all-success text is set as plain text.
            text = Html.fromHtml(mContext.getString(layoutRes, downloadStatus.failedCount));
        } else {
            icon = R.mipmap.ic_notification_downloaded_info_lite;
            int layoutRes = hasVideoDownloads ? R.string.notification_downloaded_video_two_lite : R.string.notification_downloaded_two_lite;
            text = Html.fromHtml(mContext.getString(layoutRes, downloadStatus.successCount, downloadStatus.failedCount));
        }

        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", icon);
        contentView.setTextViewText(R.id.common_notify_title_txt, text);
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "downloaded");
        Bundle bundle = new Bundle();
        bundle.putInt("extra_download_enter_page", downloadStatus.enterPage);
        intent.putExtra("FRAGMENT_BUNDLE", bundle);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent under the same code, so the newest
        // enter page extra is the one delivered.
        return PendingIntent.getBroadcast(context, requestCodeFor(downloadStatus.enterPage), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private int requestCodeFor(int type) {
        // Returns 5 whatever the type, so every finished-download notification uses the same
        // pending intent slot.
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.liked_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.liked_notify_layout;
    }
}
