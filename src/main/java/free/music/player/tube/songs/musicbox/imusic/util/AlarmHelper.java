/*
 * Schedules and cancels one wall-clock broadcast alarm, identified by a fixed action and request
 * code 0. scheduleAlarm cancels any earlier one first, so at most one such alarm stays pending.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmHelper {
    public static void scheduleAlarm(Context context, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The cancel matches because cancelAlarm builds an equal PendingIntent (same action,
        // request code 0); alarms are matched on that, not on object identity.
        cancelAlarm(context);
        Intent intent = new Intent("online.oflline.music.player.local.player.Notification");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        if (alarmManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // RTC counts wall-clock milliseconds and does not wake the device; the 1000 ms
                // window lets delivery fall anywhere from time to time + 1000.
                alarmManager.setWindow(AlarmManager.RTC, time, 1000, pendingIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            alarmManager.set(AlarmManager.RTC, time, pendingIntent);
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent("online.oflline.music.player.local.player.Notification");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.cancel(pendingIntent);
    }
}
