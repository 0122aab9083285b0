/*
 * Gives a mixed list one call to learn each entry's row type.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * A list entry that names its row type.
 */
public interface ITyped {

    int getType();
}
