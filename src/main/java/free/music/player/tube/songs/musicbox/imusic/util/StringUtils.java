/*
 * String helpers for null-tolerant array comparison, decryption with a fallback marker, and
 * containment that ignores case and spaces.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.text.TextUtils;

import com.free.music.lite.business.util.CipherUtils;

import java.util.Locale;

public class StringUtils {

    public static boolean arrayEquals(String[] a, String[] a2) {
        if (a==a2)
            return true;
        if (a==null || a2==null)
            return false;

        int length = a.length;
        if (a2.length != length)
            return false;

        for (int i=0; i<length; i++)
            if (!TextUtils.equals(a[i], a2[i]))
                return false;

        return true;
    }

    public static String decryptString(String param) {
        String rt = CipherUtils.decrypt("YOUR_CIPHER_KEY", param);
        // A null decrypt result becomes "DECRYPT_ERROR", so this method never returns null.
        if (rt == null) {
            rt = "DECRYPT_ERROR";
        }

        return rt;
    }

    /**
     * 忽略大小写和空格 比较是否包含
     */
    public static boolean containsIgnoreCaseAndSpaces(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }
        // The English locale keeps lowercasing independent of the device language. For example,
        // "My Song" contains "ys o" because "mysong" contains "yso".
        str1 = str1.toLowerCase(Locale.ENGLISH).replace(" ", "");
        str2 = str2.toLowerCase(Locale.ENGLISH).replace(" ", "");
        return str1.contains(str2);
    }
}
