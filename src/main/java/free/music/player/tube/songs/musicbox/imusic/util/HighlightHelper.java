package free.music.player.tube.songs.musicbox.imusic.util;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class HighlightHelper {

    /**
     * Only the first occurrence of key is styled, and size is truncated to whole pixels. For "Get
     * 5 songs" with key "5", only that "5" changes. An empty string is returned unchanged.
     */
    public static CharSequence highlight(String string, String key, float size, int color, int flags) {
        int len = string.length();
        if (len <= 0) return string;
        int sizePix = (int) size;

        int startPost = string.indexOf(key);
        SpannableStringBuilder str = new SpannableStringBuilder(string);
        if (startPost != -1) {
            str.setSpan(new AbsoluteSizeSpan(sizePix), startPost, startPost + key.length(), flags);
            str.setSpan(new ForegroundColorSpan(color), startPost, startPost + key.length(), flags);
        }
        return str;
    }
}
