/*
 * Stateless static formatters for the lock screen that take the locale and the 12/24-hour setting
 * from the given Context.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.helper;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Date and clock texts of the lock screen, in the user's locale and 12/24-hour setting.
 */
public class TimeFormatter {

    /**
     * Today as weekday, month and day, e.g. "Monday, March 4".
     */
    public static String formatDate(Context context) {
        // Always today's date, read from the clock at call time; FORMAT_NO_YEAR drops the year.
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    public static String formatTime(Context context, long time) {
        // time is in epoch milliseconds, as from System.currentTimeMillis(), and the pattern
        // follows the device's 12/24-hour setting.
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }
}
