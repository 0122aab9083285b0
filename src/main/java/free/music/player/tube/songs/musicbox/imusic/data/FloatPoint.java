/*
 * Mutable point with public float coordinates, both 0 until set.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * A pair of floats, x and y.
 */
public class FloatPoint {

    public float xPos;
    public float yPos;
}
