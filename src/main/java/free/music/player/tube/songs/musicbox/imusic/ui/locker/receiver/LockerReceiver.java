/*
 * Turns screen broadcasts into java.util.Observable notifications. Each instance registers its own
 * receiver in its constructor, whether it is the base class or a subclass, so every singleton here
 * is a separate broadcast source. The subclasses differ only in which actions they pass up.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Screen-state source: a receiver registered on the application context for the given actions,
 * whose observers get true when the screen turns off (the phone locks) and false when the user
 * unlocks it.
 */
public class LockerReceiver extends Observable {
    private static LockerReceiver instance;

    public static synchronized LockerReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new LockerReceiver(context, Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT);
        }
        return instance;
    }

    protected LockerReceiver(Context context, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Registered on the application context so the receiver outlives the component that asked
        // for the instance; broadcasts arrive on the main thread.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // setChanged must come first, otherwise Observable skips the notifyObservers call.
                setChanged();
                // The value is negated: user-present gives false, and screen-off gives true.
                notifyObservers(!Intent.ACTION_USER_PRESENT.equals(intent.getAction()));
            }
        }, filter);
    }
}
