/*
 * Static shortcuts to the LiteMusicApplication singleton and its application context, for code
 * that has no Context of its own.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;

public class AppContextHolder {

    public static Context getAppContext(){
        return getApplication().getApplicationContext();
    }

    public static LiteMusicApplication getApplication() {
        return LiteMusicApplication.getInstance();
    }
}
