/*
 * Stores the application context rather than the caller's, so no activity is held for the life of
 * the process.
 */
package free.music.player.tube.songs.musicbox.imusic.util.player;

import android.content.Context;

/**
 * Keeps the application context handed over at start-up for the rest of the process.
 */
public class PlayerServiceImpl implements PlayerService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
