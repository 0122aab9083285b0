/*
 * Holds the data binding property id constant, with only _all present.
 */
package free.music.player.tube.songs.musicbox.imusic;

/**
 * Binding property ids. The layouts bind no variables, so only _all (every property) exists.
 */
public class BR {
    public static final int _all = 0;
}
