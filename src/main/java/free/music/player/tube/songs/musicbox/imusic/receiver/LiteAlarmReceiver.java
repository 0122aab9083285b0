/*
 * The alarm broadcast triggers the daily notification through PlayService and then chains the next
 * alarm, so each alarm schedules the one after it. createAlarmIntent returns the next fixed hour
 * strictly after now. Lollipop and later use AlarmScheduler, older versions use AlarmHelper.
 * isNotificationTime checks whether a given hour and minute fall within half an hour after one of
 * the notification hours.
 */
package free.music.player.tube.songs.musicbox.imusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.util.AlarmHelper;
import free.music.player.tube.songs.musicbox.imusic.util.AlarmScheduler;

import java.util.Calendar;

/**
 * Receives "…player.Notification" from the daily alarm (AlarmHelper, or AlarmJobService job 2 from
 * Lollipop on), hands it to PlayService, which shows the daily notification, and schedules the
 * next alarm. The notification times are the hours GreetingNotification labels: 8, 11, 15, 18 and
 * 21 o'clock.
 */
public class LiteAlarmReceiver extends BroadcastReceiver {

    private static final String ACTION_NOTIFICATION = "online.oflline.music.player.local.player.Notification";

    /**
     * The hours must stay in ascending order: createAlarmIntent returns the first one later than
     * now.
     */
    private static final int[] NOTIFICATION_HOURS = {8, 11, 15, 18, 21};
    /** An alarm delivered this many minutes after the full hour still counts as on time. */
    private static final int NOTIFICATION_MINUTES = 30;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so nothing is forwarded and no new alarm is scheduled for
        // them.
        if (intent == null || !ACTION_NOTIFICATION.equals(intent.getAction())) {
            return;
        }
        PlayService.sendAction(context, ACTION_NOTIFICATION);
        // Both schedulers get the application context and the absolute time in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmScheduler.scheduleAlarm(context.getApplicationContext(), createAlarmIntent());
        } else {
            AlarmHelper.scheduleAlarm(context.getApplicationContext(), createAlarmIntent());
        }
    }

    /** The wall-clock time in milliseconds of the next notification time after now. */
    public static long createAlarmIntent() {
        Calendar now = Calendar.getInstance();
        // The clone keeps the same date, so each candidate differs from now only in its time of
        // day.
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        for (int hour : NOTIFICATION_HOURS) {
            next.set(Calendar.HOUR_OF_DAY, hour);
            // The candidate must be strictly later. At exactly 11:00:00.000 the result is 15:00,
            // while at 10:59 it is 11:00 the same day.
            if (next.after(now)) {
                return next.getTimeInMillis();
            }
        }
        // This is reached after 21:00. For example, at 21:30 the result is 08:00 the next day.
        // Calendar.add rolls the month and year over as needed.
        next.add(Calendar.DAY_OF_YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, NOTIFICATION_HOURS[0]);
        return next.getTimeInMillis();
    }

    /** Whether hour:minutes falls in the first NOTIFICATION_MINUTES of a notification hour. */
    public static boolean isNotificationTime(int hour, int minutes) {
        for (int notificationHour : NOTIFICATION_HOURS) {
            if (hour == notificationHour && minutes < NOTIFICATION_MINUTES) {
                return true;
            }
        }
        return false;
    }
}
