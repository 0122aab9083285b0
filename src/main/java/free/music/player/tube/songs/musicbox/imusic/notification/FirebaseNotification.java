/*
 * Displays a pushed deep-link message in dedicated small and big layouts, writing its title and
 * content into two text views, and starts the caller's launch intent as an activity on tap.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.DeepLink;

public class FirebaseNotification extends BaseNotificationConfig {

    private DeepLink songInfo;
    private Intent launchIntent;

    public FirebaseNotification(Context context, DeepLink songInfo, Intent launchIntent) {
        super(context);
        this.songInfo = songInfo;
        this.launchIntent = launchIntent;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.notification_firebase_big_contentview;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notification_firebase_contentview;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        // The supplied intent is wrapped as it is under request code 9, and FLAG_CANCEL_CURRENT
        // replaces any earlier one so the newest link's extras are the ones used.
        return PendingIntent.getActivity(context, 9, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        // With a null songInfo the views keep their layout defaults. A null title or content is
        // written as an empty string.
        if (songInfo != null) {
            String title = songInfo.getTitle() == null ? "" : songInfo.getTitle();
            contentView.setTextViewText(R.id.play_notify_name, title);

            String content = songInfo.getContent() == null ? "" : songInfo.getContent();
            contentView.setTextViewText(R.id.play_notify_arts, content);
        }
    }
}
