/*
 * Posts a like-related prompt with the open label hidden, and broadcasts an extra_like_open click
 * under request code 17 when tapped.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;

public class LikeNotification extends BaseNotificationConfig {

    public LikeNotification(Context mContext) {
        super(mContext);
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "extra_like_open");
        return PendingIntent.getBroadcast(context, 17, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void customizeViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, mContext.getString(R.string.notification_like_open_lite));
        // GONE removes the open label from the layout entirely, whereas the other notifications
        // that use this view fill it with text.
        remoteViews.setViewVisibility(R.id.common_notify_open_txt, View.GONE);
    }
}
