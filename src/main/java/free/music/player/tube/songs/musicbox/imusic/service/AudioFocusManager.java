/*
 * Wraps AudioManager focus for a PlaybackControl. requestAudioFocus asks for lasting music focus.
 * Focus changes then pause or restart the player through the control. resumeOnGain records whether
 * a short loss paused active playback. A permanent loss, giving up focus, or a regain clears it,
 * so music restarts only once and only after a pause made here.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests audio focus for a player service and follows focus changes: a permanent loss pauses,
 * a short loss pauses and resumes when focus comes back.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private final PlaybackControl control;
    private final AudioManager audioManager;
    /**
     * Set only by a transient loss that paused playing or preparing music.
     */
    private boolean resumeOnGain;

    public AudioFocusManager(PlaybackControl control) {
        this.control = control;
        this.audioManager = (AudioManager) control.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        // A missing AudioManager counts as granted, so playback still goes ahead.
        return audioManager == null || audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        // The flag is cleared first, so no later focus change can restart music after focus is
        // given up.
        resumeOnGain = false;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                resumeOnGain = false;
                control.pauseOrStop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Music that was already paused stays paused when focus comes back.
                if (control.isPlaying() || control.isPreparing()) {
                    resumeOnGain = true;
                    control.pauseOrStop();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // For example, a call interrupts playback and ends: focus returns and playPause
                // restarts the paused track. If the track is already playing again, the toggle is
                // skipped so it is not paused by mistake.
                if (resumeOnGain && !control.isPlaying() && !control.isPreparing()) {
                    control.playPause();
                }
                resumeOnGain = false;
                break;
            // Other changes, such as a loss that allows ducking, leave playback and the flag
            // alone.
            default:
                break;
        }
    }
}
