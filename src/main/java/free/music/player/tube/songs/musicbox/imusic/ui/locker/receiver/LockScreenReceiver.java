/*
 * Lazily created singleton over LockerReceiver that listens only for screen-off, so every
 * notification its observers get carries true.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Notifies its observers (with true) each time the screen turns off.
 */
public class LockScreenReceiver extends LockerReceiver {
    private static LockScreenReceiver instance;

    /**
     * Synchronized so that two first callers cannot each create and register a receiver.
     */
    public static synchronized LockScreenReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenReceiver(context);
        }
        return instance;
    }

    private LockScreenReceiver(Context context) {
        super(context, Intent.ACTION_SCREEN_OFF);
    }
}
