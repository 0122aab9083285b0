/*
 * Lazily created singleton over LockerReceiver that listens only for user-present, so every
 * notification its observers get carries false.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Notifies its observers (with false) each time the user unlocks the phone.
 */
public class ScreenUnlockReceiver extends LockerReceiver {
    private static ScreenUnlockReceiver instance;

    /**
     * Synchronized so that only one instance, and one registration, is ever made; the context of
     * later calls is unused.
     */
    public static synchronized ScreenUnlockReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUnlockReceiver(context);
        }
        return instance;
    }

    private ScreenUnlockReceiver(Context context) {
        super(context, Intent.ACTION_USER_PRESENT);
    }
}
