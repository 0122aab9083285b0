/*
 * Supplies the server host name as a fixed string.
 */
package free.music.player.tube.songs.musicbox.imusic.a;

public abstract class ServerHost {
    /**
     * 服务器地址
     */
    public static String getHost() {
        return "code.secure.com";
    }
}
