/*
 * Date helpers that give midnight of the current day and format a millisecond duration as minutes
 * and seconds.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);


    public static Date getStartOfDay() {
        // Starts from the current time in the default time zone and zeroes the time fields, giving
        // today's local midnight.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static String formatTemplate(String template, long duration) {
        // Minutes are not wrapped at 60. For example, 125000 ms gives 02 and 05, so "mm:ss"
        // becomes "02:05", while 3700000 ms gives "61:40".
        final int minute = (int) (duration / 60000);
        final int second = (int) (duration / 1000 % 60);

        String minuteStr = String.format(Locale.getDefault(), "%02d", minute);
        String secondStr = String.format(Locale.getDefault(), "%02d", second);
        String result = template.replace("mm", minuteStr)
            .replace("ss", secondStr);

        return result;
    }
}
