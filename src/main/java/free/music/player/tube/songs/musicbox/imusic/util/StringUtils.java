package free.music.player.tube.songs.musicbox.imusic.util;

import android.text.TextUtils;

import com.free.music.lite.business.util.CipherUtils;

public class StringUtils {

    /**
     * Null-safe: two nulls are equal and one null is not. Elements are compared in order with
     * null-aware TextUtils.equals.
     */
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

    /**
     * Never returns null; a failed decrypt yields the literal "DECRYPT_ERROR".
     */
    public static String decryptString(String param) {
        String rt = CipherUtils.decrypt("YOUR_CIPHER_KEY", param);
        if (rt == null) {
            rt = "DECRYPT_ERROR";
        }

        return rt;
    }
}
