/*
 * Lazily created singleton over LockerReceiver that listens for both screen-off and user-present,
 * so its observers see the lock state flip between true and false.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Lock state for the play service: true when the screen turns off, false once the user unlocks.
 */
public class LockStateObservable extends LockerReceiver {
    private static LockStateObservable instance;

    /**
     * Synchronized so concurrent first calls make only one instance and one broadcast
     * registration; the context of later calls is unused.
     */
    public static synchronized LockStateObservable getInstance(Context context) {
        if (instance == null) {
            instance = new LockStateObservable(context);
        }
        return instance;
    }

    private LockStateObservable(Context context) {
        super(context, Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT);
    }
}
