/*
 * Greets the user by time of day and opens the main activity on tap. The greeting text and the
 * label passed to the activity both come from the current hour, split into the same five bands: up
 * to 10, 11 to 12, 13 to 17, 18 to 20, and 21 to 23. Each method reads the hour separately, so a
 * notification built across a band edge can pair text from one band with the label from the next.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.BaseNotificationConfig;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class GreetingNotification extends BaseNotificationConfig {

    public GreetingNotification(Context context) {
        super(context);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, mContext.getString(getGreetingRes()));
        contentView.setTextViewText(R.id.common_notify_open_txt, mContext.getString(R.string.common_open_lite));

    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, LiteMainActivity.class);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Only hour 18 passes this test, and at that hour the activity is also asked to open tab
        // 1.
        if (hour > 17 && hour < 19) {
            intent.putExtra("main_tab_key", 1);
        }
        intent.putExtra("come_from_notification", getTimeLabel(hour));
        intent.setAction(Intent.ACTION_VIEW);
        // SINGLE_TOP delivers the intent to a main activity already on top instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private int getGreetingRes() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(System.currentTimeMillis());
        // For example, hour 12 fails this check and passes hour < 13, giving the five string. Hour
        // 17 gives four, hour 20 gives three, and hour 21 falls through to six.
        if(hour <= 10) {
            return R.string.notification_one_lite;
        }
        if(hour < 13) {
            return R.string.notification_five_lite;
        }
        if(hour <= 17) {
            return R.string.notification_four_lite;
        }
        if (hour <= 20) {
            return R.string.notification_three_lite;
        }

        return R.string.notification_six_lite;
    }

    /**
     * Follows getGreetingRes band by band and returns a fixed label for each band, which is sent
     * as the come_from_notification extra.
     */
    private String getTimeLabel(int hour) {
        if(hour <= 10) {
            return "8\u70b9";
        }
        if(hour < 13) {
            return "11\u70b9";
        }
        if(hour <= 17) {
            return "15\u70b9";
        }
        if (hour <= 20) {
            return "18\u70b9";
        }

        return "21\u70b9";
    }
}
