/*
 * Supplies the suffix of the app key through one static call that reads no state, so every call
 * returns the same constant.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * The suffix of the app key sent with YouTube requests (AppKeyProvider). The original value is a
 * hidden string that is not recovered here, so the suffix is empty.
 */
public class MusicPlusSuffix {

    public static String getSuffix() {
        return "";
    }
}
