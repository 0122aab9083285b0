/*
 * Compares strings by String.hashCode, treating null as 0, and offers one shared INSTANCE since
 * the comparator holds no state.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import java.util.Comparator;

/**
 * Orders strings by their hash codes, which gives a fixed order that does not follow the text.
 */
public class HashComparator implements Comparator<String> {

    public static final HashComparator INSTANCE = new HashComparator();

    @Override
    public int compare(String lhs, String rhs) {
        int left = lhs == null ? 0 : lhs.hashCode();
        int right = rhs == null ? 0 : rhs.hashCode();
        // Compares the values directly rather than subtracting them, which could overflow when the
        // hashes are far apart. Strings with equal hashes, such as "Aa" and "BB" (both 2112),
        // compare as equal.
        return left < right ? -1 : (left == right ? 0 : 1);
    }
}
