/*
 * Describes everything NotificationHelper reads to build one notification: the context, icon, tap
 * and delete intents, a hook that fills in the RemoteViews, behaviour flags and defaults, and the
 * collapsed and expanded layouts.
 */
package free.music.player.tube.songs.musicbox.imusic.base.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public interface NotificationConfig {

    //返回Context用于创建Notification
    Context getContext();

    //返回小图标资源
    int getSmallIcon();

    //点击Notification面板后触发的PendingIntent
    PendingIntent getContentIntent(Context context);

    //删除Notification面板的PendingIntent
    PendingIntent getDeleteIntent(Context context);

    //定制Notification面板的RemoteViews
    void customizeViews(RemoteViews views);

    //点击后是否自动移除
    boolean isAutoCancel();

    //是否显示时间戳
    boolean isShowWhen();

    //是否始终显示
    boolean isOngoing();

    //通知的默认设置
    int getDefaults();

    //是否全屏幕显示
    boolean isFullScreen();

    /**
     * Layout resource for the collapsed view, inflated under the context's package name.
     */
    int getLayoutId();

    /**
     * Layout resource for the expanded view; it passes through the same customizeViews hook.
     */
    int getBigLayoutId();
}
