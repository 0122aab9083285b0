/*
 * Runs only while PlayService has it registered. It turns three system broadcasts into one
 * decision and sends a pause action when the decision is to pause. Actions it does not know, and
 * broadcasts without an action, are ignored.
 */
package free.music.player.tube.songs.musicbox.imusic.receiver;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import free.music.player.tube.songs.musicbox.imusic.service.PlayService;

/**
 * Registered at runtime by PlayService. Pauses playback when the audio is about to come out of the
 * speaker: audio becoming noisy, a wired headset unplugged or a Bluetooth headset disconnected.
 */
public class LiteNoisyAudioStreamReceiver extends BroadcastReceiver {

    /**
     * The Bluetooth headset profile's connection-change action, written out as a string.
     */
    private static final String ACTION_BLUETOOTH_HEADSET_CONNECTION_STATE_CHANGED =
            "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or action would fail in the switch, so such broadcasts are dropped
        // here.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        boolean pause = false;
        switch (intent.getAction()) {
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                pause = true;
                break;
            case Intent.ACTION_HEADSET_PLUG:
                // Sticky: the state current at registration is delivered at once and is not a change.
                pause = !isInitialStickyBroadcast() && intent.getIntExtra("state", -1) == 0;
                break;
            case ACTION_BLUETOOTH_HEADSET_CONNECTION_STATE_CHANGED:
                // Only the move to disconnected pauses. Connecting, connected and disconnecting do
                // not.
                pause = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) == BluetoothProfile.STATE_DISCONNECTED;
                break;
        }
        if (pause) {
            // A plain pause action is sent, not a stop.
            PlayService.sendAction(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE");
        }
    }
}
