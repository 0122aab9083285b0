package free.music.player.tube.songs.musicbox.imusic.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class TitleSplitter {

    /**
     * part 0 is normally the text before the first separator. Bar-type separators swap the parts:
     * "A | B" gives "B" for part 0, while "A - B" gives "A".
     */
    public static String splitPart(String fileName, int part) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        // The first separator in this order wins, so spaced forms are tried before bare ones.
        String splitKey = null;
        if (fileName.contains(" | ")) {
            splitKey = " | ";
            part = part == 0 ? 1 : 0;
        } else if (fileName.contains("|")) {
            splitKey = "|";
            part = part == 0 ? 1 : 0;
        } else if (fileName.contains("┃")) {
            splitKey = "┃";
            part = part == 0 ? 1 : 0;
        } else if (fileName.contains(" -- ")) {
            splitKey = " -- ";
        } else if (fileName.contains("--")) {
            splitKey = "--";
        } else if (fileName.contains(" - ")) {
            splitKey = " - ";
        } else if (fileName.contains("-")) {
            splitKey = "-";
        } else if (fileName.contains(": ")) {
            splitKey = ": ";
        } else if (fileName.contains(":")) {
            splitKey = ":";
        } else if (fileName.contains("_")) {
            splitKey = "_";
        }
        if (splitKey != null) {
            // the key is a literal separator, not a regular expression
            String[] split = fileName.split(Pattern.quote(splitKey), 2);
            if (split.length >= 2) {
                return split[part];
            }
        }

        // Returns empty when no separator is found.
        return "";
    }
}
