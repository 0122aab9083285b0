/*
 * Tells the user the network is unavailable. On tap it broadcasts which offline destination to
 * open: downloaded likes when downloads are enabled and some have completed, otherwise local
 * music.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;

public class NetworkNotification extends BaseNotificationConfig {

    private final boolean isLikeEnabled;

    public NetworkNotification(Context context) {
        super(context);
        // This is evaluated once at construction, so downloads that finish later do not change
        // this instance's tap target.
        isLikeEnabled = PrefsHelper.isDownloadEnabled() && LikeManager.getInstance().hasCompletedDownloads();
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, mContext.getString(R.string.no_network_tips_notification_lite));
        contentView.setTextViewText(R.id.common_notify_open_txt, mContext.getString(R.string.common_open_lite));
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        // The extra names the destination, and the receiver of the click broadcast decides what to
        // open from it.
        if (isLikeEnabled) {
            intent.putExtra("extra", "network_Like");
        } else {
            intent.putExtra("extra", "network_local_music");
        }
        // Both branches ask for tab 1.
        intent.putExtra("main_tab_key", 1);
        // Request code 7 with FLAG_CANCEL_CURRENT replaces any earlier intent, so the latest
        // destination choice applies.
        return PendingIntent.getBroadcast(context, 7, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
