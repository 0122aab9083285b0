/*
 * A lazily created singleton that registers one receiver for phone-state broadcasts on the
 * application context. Each broadcast marks the Observable changed and passes a Boolean to every
 * observer. Observers attach with the usual addObserver.
 */
package free.music.player.tube.songs.musicbox.imusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.Observable;

/**
 * Call state: observers get true when the phone goes back to idle, false while it rings or a call
 * is active.
 */
public class PhoneStateObservable extends Observable {
    private static PhoneStateObservable instance;

    /**
     * The method is synchronized so that two threads racing on the first call still create only
     * one instance. The context is used only on that first call.
     */
    public static synchronized PhoneStateObservable getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneStateObservable(context);
        }
        return instance;
    }

    private PhoneStateObservable(Context context) {
        // The application context lets the receiver stay registered for as long as the process
        // lives, whichever component made the first call.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Without setChanged, Observable.notifyObservers would skip the observers.
                setChanged();
                // RINGING and OFFHOOK give false, and so does a missing state extra. Only IDLE
                // gives true.
                notifyObservers(TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)));
            }
        }, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }
}
