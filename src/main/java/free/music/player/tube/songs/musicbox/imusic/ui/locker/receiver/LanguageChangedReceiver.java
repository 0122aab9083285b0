/*
 * Stateless hook: any broadcast it receives makes LanguageManager apply the saved language again.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;

/**
 * On a language change broadcast, applies the saved language to the application's resources
 * again, so the lock screen started from the service shows it.
 */
public class LanguageChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored, and the application context is passed rather than the context the
        // broadcast was delivered with.
        LanguageManager.getInstance().updateLocale(context.getApplicationContext());
    }
}
