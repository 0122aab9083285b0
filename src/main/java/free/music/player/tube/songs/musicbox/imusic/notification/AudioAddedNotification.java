/*
 * Builds a notification that reports how many audio items were added, with the count in its title
 * and an OK label, and whose tap sends a click broadcast rather than opening a screen.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;

public class AudioAddedNotification extends BaseNotificationConfig {
    private int addedCount;

    public AudioAddedNotification(Context context, int addedCount) {
        super(context);
        this.addedCount = addedCount;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "audio_added");
        // Request code 4 with FLAG_UPDATE_CURRENT keeps any pending intent already held under this
        // code and only replaces its extras.
        return PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        // addedCount fills the format argument of the string; for example, 3 gives the resource
        // text with 3 inserted.
        contentView.setTextViewText(R.id.common_notify_title_txt, mContext.getString(R.string.notification_music_added_lite, addedCount));
        contentView.setTextViewText(R.id.common_notify_open_txt, mContext.getString(R.string.ok));
    }
}
