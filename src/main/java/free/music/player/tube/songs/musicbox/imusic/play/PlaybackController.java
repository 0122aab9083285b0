/*
 * Two static flags carry an ad pause through the service. pausePlayback sets both flags and sends
 * the pause action. The service's later refresh() call clears pauseRequested but keeps
 * pausedForAd. resumePlayback restarts music only while pausedForAd is still true. Any other pause
 * reaches refresh() with pauseRequested false, which ends the hold. For example: ad pause →
 * refresh keeps the hold → user pauses → refresh clears it → ad closes → nothing restarts.
 */
package free.music.player.tube.songs.musicbox.imusic.play;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.util.ServiceUtils;

/**
 * Lets a full-screen ad pause the music while it shows and resume it when it closes. Only music
 * that was playing when the ad paused it is resumed.
 */
public final class PlaybackController {
    /**
     * True only between pausePlayback and the refresh() call that follows the service's pause.
     */
    private static boolean pauseRequested;
    /**
     * True while an ad pause may still be undone by resumePlayback.
     */
    private static boolean pausedForAd;

    private PlaybackController() {
    }

    /**
     * PlayService calls this after each pause or stop. A pause the ads did not ask for ends their
     * hold, so closing the ad does not restart what the user paused.
     */
    public static void refresh() {
        if (!pauseRequested) {
            pausedForAd = false;
        }
        pauseRequested = false;
    }

    public static void pausePlayback() {
        Context context = LiteMusicApplication.getInstance();
        // If the service is not running, nothing is paused and neither flag changes, so a later
        // resumePlayback does nothing.
        if (context == null || !ServiceUtils.isServiceRunning(context, PlayService.class)) {
            return;
        }
        pauseRequested = true;
        pausedForAd = true;
        // pauses only playing or preparing music and remembers that it did
        PlayService.sendAction(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE_LIST_VIDEO");
    }

    public static void resumePlayback() {
        Context context = LiteMusicApplication.getInstance();
        if (!pausedForAd || context == null) {
            return;
        }
        // The hold is cleared before sending, so a second resumePlayback does not restart the
        // music twice.
        pausedForAd = false;
        PlayService.sendAction(context, "online.oflline.music.player.local.player.ACTION_MEDIA_RESTART_LIST_VIDEO");
    }
}
