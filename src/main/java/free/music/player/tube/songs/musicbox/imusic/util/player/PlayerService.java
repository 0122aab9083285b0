/*
 * Contract for the app-wide player entry point, initialised once with a context.
 */
package free.music.player.tube.songs.musicbox.imusic.util.player;

import android.content.Context;

/**
 * The app-wide player entry kept in ServiceHolder.binder; init is called once from the
 * application's onCreate.
 */
public interface PlayerService {

    void init(Context context);
}
