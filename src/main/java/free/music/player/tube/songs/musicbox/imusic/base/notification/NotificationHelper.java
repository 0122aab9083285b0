/*
 * Builds and posts a notification from a NotificationConfig. show() first makes sure the fixed
 * music channel exists on Android O and later, then calls buildNotification(). buildNotification()
 * reads every setting from the config, inflates both custom layouts and passes them to
 * customizeViews before the builder assembles the notification. The config is read again on each
 * show, so one helper can repost changed content under the same id. cancel2 removes whatever is
 * posted under an id.
 */
package free.music.player.tube.songs.musicbox.imusic.base.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;

public class NotificationHelper {

    private NotificationConfig config;

    /**
     * Package-private, so helpers are obtained through NotificationHelperManager.create.
     */
    NotificationHelper(NotificationConfig config) {
        this.config = config;
    }

    private Notification buildNotification() {
        RemoteViews remoteViews = new RemoteViews(config.getContext().getPackageName(), config.getLayoutId());
        RemoteViews bigRemoteViews = new RemoteViews(config.getContext().getPackageName(), config.getBigLayoutId());
        // One hook fills both the collapsed and the expanded view.
        config.customizeViews(remoteViews);
        config.customizeViews(bigRemoteViews);
        PendingIntent pendingIntent = config.getContentIntent(config.getContext());
        PendingIntent deleteIntent = config.getDeleteIntent(config.getContext());

        Context context = config.getContext();
        boolean isOngoing = config.isOngoing();
        int smallIcon = config.getSmallIcon();
        boolean isAutoCancel = config.isAutoCancel();
        boolean isShowWhen = config.isShowWhen();

        // The channel id must match the one createChannel registers; on O and later, a
        // notification on an unregistered channel is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent)
                .setCustomBigContentView(bigRemoteViews)
                .setCustomContentView(remoteViews)
                .setAutoCancel(isAutoCancel)
                .setChannelId("free.music.player.tube.songs.musicbox.imusic.MUSIC_CHANNEL_ID")
                .setOngoing(isOngoing)
                .setDefaults(config.getDefaults())
                .setShowWhen(isShowWhen);

        if (config.isFullScreen()) {
            // Passes no intent to launch; only the full-screen high-priority flag is requested.
            builder.setFullScreenIntent(null, true);
        }
        // Skipped when the config returns null, as the base config does.
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        return builder.build();
    }

    public void show(int id) {
        NotificationManager notificationManager = (NotificationManager) config.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating one again with the same id updates it rather
        // than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }

        // Any exception from building or posting is swallowed, so show never throws here.
        try {
            notificationManager.notify(id, buildNotification());
        } catch (Exception e) {
        }
    }

    public void cancel2(int id) {
        ((NotificationManager) config.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    @TargetApi(Build.VERSION_CODES.O)
    protected void createChannel(NotificationManager manager) {
        // Low importance posts without sound, whatever getDefaults asks for. The id matches the
        // builder's setChannelId.
        NotificationChannel channel = new NotificationChannel("free.music.player.tube.songs.musicbox.imusic.MUSIC_CHANNEL_ID",
                config.getContext().getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(config.getContext().getString(R.string.notification_channel_description));
        channel.setShowBadge(false);
        manager.createNotificationChannel(channel);
    }

}
