/*
 * Minimal service that can be both bound and started. Every bind returns the same plain Binder,
 * which has no methods of its own, so a client gains only the connection. When started, it returns
 * START_STICKY, which asks the system to recreate the service after it is killed.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Companion PlayService binds with BIND_IMPORTANT so that the process keeps its priority while
 * music plays; PlayService binds it again whenever the connection drops.
 */
public class ProtectService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
