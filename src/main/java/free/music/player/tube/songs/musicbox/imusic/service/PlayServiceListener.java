/*
 * Callback contract between PlayService and the screens it notifies. It has one method per player
 * event (info codes, seeking, buffering, progress, start, pause, stop) and one per queue event
 * (mode, clear, load, change, current track). The nested PlayerListener gives empty defaults for
 * seek completion and the three mode and list callbacks. A screen that implements it must still
 * handle info, buffering, start, progress, pause, stop, clear and track change.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import com.free.music.lite.player.MusicPlayer;

import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

/**
 * What PlayService tells the screens registered with addPlayerListener. All callbacks arrive on
 * the main thread.
 */
public interface PlayServiceListener {
    /** MediaPlayer.MEDIA_INFO_BUFFERING_START / _END and the other info codes of the player. */
    void onInfo(MusicPlayer player, int what, int extra);

    void onSeekComplete();

    void onBufferingUpdate(int percent);

    void onPlayStart();

    /** Position in ms. */
    void onProgressChanged(int progress);

    void onPlayModeChanged(PlayMode playMode);

    void onPlayPause();

    void onPlayStop();

    void onPlaylistCleared();

    void onMusicChanged(Music music);

    void onPlaylistLoaded();

    void onPlaylistChanged();

    /**
     * For screens that follow only the playing track (the lock screen): the queue and mode
     * callbacks do nothing unless overridden.
     */
    interface PlayerListener extends PlayServiceListener {
        /**
         * Seek completion is ignored by default too, although it is neither a queue nor a mode
         * callback.
         */
        @Override
        default void onSeekComplete() {
        }

        @Override
        default void onPlayModeChanged(PlayMode playMode) {
        }

        @Override
        default void onPlaylistLoaded() {
        }

        @Override
        default void onPlaylistChanged() {
        }
    }
}
