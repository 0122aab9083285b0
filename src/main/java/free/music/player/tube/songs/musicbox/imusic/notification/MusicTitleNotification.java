/*
 * Suggests a track by name, or a generic greeting when none is given, and opens the main activity
 * on tap, telling it whether a track was supplied.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;

public class MusicTitleNotification extends BaseNotificationConfig {

    private Music music;

    public MusicTitleNotification(Context context, Music music) {
        super(context);
        this.music = music;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, LiteMainActivity.class);
        // This is the same fixed label GreetingNotification sends for its 11-to-12 band.
        intent.putExtra("come_from_notification", "11\u70b9");
        // The extra is true exactly when no track was given, which is also the case where the
        // title falls back to the generic string.
        intent.putExtra("extra_has_listen_today", music == null);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the
        // latest extras are delivered.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, getTitleText());
        contentView.setTextViewText(R.id.common_notify_open_txt, mContext.getString(R.string.common_open_lite));
    }

    private String getTitleText() {
        if (music == null) {
            // With no track, it uses the same string GreetingNotification shows for hours 11 to
            // 12.
            return mContext.getString(R.string.notification_five_lite);
        }
        // The track's show title fills the string's format argument.
        return mContext.getString(R.string.notification_two_lite, music.getShowTitle());
    }
}
