/*
 * Pairs a string with an integer count in two public mutable fields.
 */
package free.music.player.tube.songs.musicbox.imusic.event;

/**
 * 字符串计数
 */

public class TextCount {
    public String name;
    public int count;

    public TextCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
