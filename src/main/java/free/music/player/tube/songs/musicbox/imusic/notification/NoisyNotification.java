/*
 * Shows the noisy-audio message with an open label and brings the main activity forward on tap.
 * Whether it reports itself as full screen follows the pauseOnNoisy value given to the
 * constructor.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;

public class NoisyNotification extends BaseNotificationConfig {
    private boolean pauseOnNoisy;

    public NoisyNotification(Context context, boolean pauseOnNoisy) {
        super(context);
        this.pauseOnNoisy = pauseOnNoisy;
    }

    @Override
    public boolean isFullScreen() {
        // Returns the constructor argument unchanged; what full screen means is decided by the
        // base configuration.
        return pauseOnNoisy;
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, mContext.getString(R.string.noisy_text_lite));
        contentView.setTextViewText(R.id.common_notify_open_txt, mContext.getString(R.string.common_open_lite));
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, LiteMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The intent carries no action or extras, so it only brings the activity forward.
        // SINGLE_TOP reuses an instance already on top, and request code 3 keeps it apart from the
        // other activity intents.
        return PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
