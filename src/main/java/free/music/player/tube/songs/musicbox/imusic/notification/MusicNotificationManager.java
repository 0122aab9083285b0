/*
 * Contract for the playback notification: init binds it to the service, the show methods switch
 * its state, refreshNotification redraws from the service, and stopNotification removes it and can
 * unbind.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;

public interface MusicNotificationManager {

    void init(PlayService playService);

    void showPlaying(Music music);

    void showPaused(Music music);

    void showFavorite(Music music);

    void refreshNotification();

    void stopNotification(boolean unbindService);

    /**
     * The four flags select the state to draw. music can be null, because the base class's idle
     * call passes none.
     */
    void showNotification(Context context, Music music, boolean playing, boolean paused, boolean isIdle, boolean isFavorite);

}
