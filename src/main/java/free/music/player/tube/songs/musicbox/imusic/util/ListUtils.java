/*
 * Treats a null list and an empty list alike as empty.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import java.util.List;

public class ListUtils {

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
