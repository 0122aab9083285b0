package free.music.player.tube.songs.musicbox.imusic.util;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtils2 {

    /**
     * 忽略大小写和空格 比较是否包含
     */
    public static boolean containsIgnoreCaseAndSpaces(String str1, String str2) {
        // Null or empty input on either side returns false, even when only str2 is empty.
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }
        // Only the plain space character is removed. Lowercasing uses the English locale, so
        // results do not change with the device language.
        str1 = str1.toLowerCase(Locale.ENGLISH).replace(" ", "");
        str2 = str2.toLowerCase(Locale.ENGLISH).replace(" ", "");
        return str1.contains(str2);
    }
}
