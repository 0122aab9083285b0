/*
 * Creates one PlayerServiceImpl when the class is initialized and exposes it through a static
 * final field typed as the PlayerService interface.
 */
package free.music.player.tube.songs.musicbox.imusic;

import free.music.player.tube.songs.musicbox.imusic.util.player.PlayerService;
import free.music.player.tube.songs.musicbox.imusic.util.player.PlayerServiceImpl;

public final class ServiceHolder {
    public static final PlayerService binder;

    static {
        binder = new PlayerServiceImpl();
    }
}
