// STAND-IN: the app maker's string decoder is not reproduced. This decodes nothing and
// reveals no hidden text: decrypt() always returns an empty string.
package com.free.music.lite.business.util;

public class CipherUtils {

    /**
     * Both arguments are ignored; every call returns an empty string.
     */
    public static String decrypt(String key, String data) {
        return "";
    }
}
