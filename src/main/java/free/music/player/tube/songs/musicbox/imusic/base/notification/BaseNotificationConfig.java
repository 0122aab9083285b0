/*
 * Supplies default answers for NotificationConfig and leaves getContentIntent and customizeViews
 * to subclasses. The defaults are the application context, a fixed small icon, no delete intent,
 * auto-cancel on tap, no timestamp, not ongoing, default sound and no full-screen. The same layout
 * serves both the collapsed and the expanded view.
 */
package free.music.player.tube.songs.musicbox.imusic.base.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.R;

public abstract class BaseNotificationConfig implements NotificationConfig {

    protected Context mContext;

    public BaseNotificationConfig(Context context) {
        // Keeps the application context rather than the one passed in, so a config that outlives
        // an activity does not hold on to that activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public int getSmallIcon() {
        return R.mipmap.ic_notification_lite;
    }

    @Override
    public PendingIntent getDeleteIntent(Context context) {
        // Returning null makes NotificationHelper skip setDeleteIntent altogether.
        return null;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isShowWhen() {
        return false;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public int getDefaults() {
        return Notification.DEFAULT_SOUND;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public int getLayoutId() {
        return R.layout.common_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.common_notify_layout;
    }
}
