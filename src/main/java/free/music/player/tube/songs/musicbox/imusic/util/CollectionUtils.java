package free.music.player.tube.songs.musicbox.imusic.util;

import java.util.List;

public class CollectionUtils {
    /**
     * null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
