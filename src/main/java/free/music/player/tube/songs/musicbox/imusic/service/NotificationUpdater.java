/*
 * Creates one active media session in the constructor, which routes the system's media controls to
 * PlayService methods. setMusic publishes the current track's metadata. update() publishes the
 * current play state, position and allowed actions. The owner must call both whenever the track or
 * state changes, since the session does not poll the service. release() ends the session, and the
 * object must not be used afterwards.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;

/**
 * Keeps a media session up to date with the current track and play state, and passes media
 * buttons (headset, Bluetooth, lock screen of the system) on to PlayService.
 */
public class NotificationUpdater {
    /**
     * These are the controls the session advertises. The callbacks below handle each one.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    private final PlayService playService;
    private final MediaSessionCompat mediaSession;

    public NotificationUpdater(final PlayService playService) {
        this.playService = playService;
        mediaSession = new MediaSessionCompat(playService, "PlayService");
        // These flags make the session receive hardware media buttons and transport controls.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // The settings' headset switch: while it is off, headset buttons do nothing.
                return !PrefsHelper.isHeadsetKeyEnabled() || super.onMediaButtonEvent(mediaButtonEvent);
            }

            @Override
            public void onPlay() {
                // playPause toggles, so it is skipped when the service is already playing or
                // preparing. Otherwise a play command would pause the music.
                if (!playService.isPlaying() && !playService.isPreparing()) {
                    playService.playPause();
                }
            }

            @Override
            public void onPause() {
                playService.pauseOrStop();
            }

            @Override
            public void onSkipToNext() {
                playService.next();
            }

            @Override
            public void onSkipToPrevious() {
                playService.previous();
            }

            @Override
            public void onStop() {
                playService.stop();
            }

            @Override
            public void onSeekTo(long pos) {
                // The position in milliseconds is cast to int. That covers about 24.8 days, far
                // beyond any track length.
                playService.seekTo((int) pos);
            }
        });
        // The session must be active to receive media buttons.
        mediaSession.setActive(true);
    }

    public void setMusic(Music music, int size) {
        // A null track leaves the previous metadata in place.
        if (music == null) {
            return;
        }
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getShowTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getArtistName())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration())
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, size)
                .build());
    }

    /**
     * The checks run in order: playing wins, then preparing is reported as buffering, then paused,
     * and anything else is stopped.
     */
    public void update() {
        int state;
        if (playService.isPlaying()) {
            state = PlaybackStateCompat.STATE_PLAYING;
        } else if (playService.isPreparing()) {
            state = PlaybackStateCompat.STATE_BUFFERING;
        } else if (playService.isPaused()) {
            state = PlaybackStateCompat.STATE_PAUSED;
        } else {
            state = PlaybackStateCompat.STATE_STOPPED;
        }
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, playService.getPosition(), 1.0f)
                .build());
    }

    public void release() {
        // The session is made inactive before it is released.
        mediaSession.setActive(false);
        mediaSession.release();
    }
}
