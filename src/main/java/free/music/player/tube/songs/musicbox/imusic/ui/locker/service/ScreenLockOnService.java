/*
 * Base playback service that watches lock-state and phone-state observables and starts the lock
 * screen activity when a lock event arrives. onCreate registers the service with both observables,
 * adds a content observer on external audio media and adds a receiver for a language-change
 * action; onDestroy undoes each of these. update is the one entry point for both observables. A
 * true lock state runs the hook, possibly starts the activity, notifies the listener and clears
 * the static lockAllowed flag, and a true phone state sets the flag again. Subclasses can override
 * shouldShowLock and onLockStateChanged.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.receiver.MediaObserver;
import free.music.player.tube.songs.musicbox.imusic.receiver.PhoneStateObservable;
import free.music.player.tube.songs.musicbox.imusic.service.AbstractPlayService;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.LiteScreenLockActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver.LanguageChangedReceiver;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver.LockStateObservable;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

import java.util.Observable;
import java.util.Observer;

public abstract class ScreenLockOnService extends AbstractPlayService implements Observer {
    /**
     * Static, so shared by every instance in the process: each true lock event clears it, and a
     * true phone-state event sets it again.
     */
    public static boolean lockAllowed = true;

    private final String tag = "ScreenLockOnService";

    /**
     * Set to true when the lock activity is started, and set directly through setLocked.
     */
    private boolean locked = false;

    private LanguageChangedReceiver languageReceiver;
    private MediaObserver mediaObserver;

    private LockStateListener lockListener;

    public ScreenLockOnService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LockStateObservable.getInstance(this).addObserver(this);
        PhoneStateObservable.getInstance(this).addObserver(this);

        // The Handler binds to the looper of the thread running onCreate, so the observer's change
        // callbacks are delivered on that thread.
        mediaObserver = new MediaObserver(new Handler());
        // notifyForDescendants is true, so changes to individual track URIs under external audio
        // are reported as well.
        ScreenLockOnService.this.getContentResolver()
                .registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);

        languageReceiver = new LanguageChangedReceiver();
        IntentFilter filter = new IntentFilter();
        // Only this custom action is filtered; the system locale-change broadcast is not included.
        filter.addAction("com.auto.security.changeLanguage");
        registerReceiver(languageReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations in onCreate; otherwise the singleton observables would keep
        // calling a destroyed service.
        LockStateObservable.getInstance(this).deleteObserver(this);
        PhoneStateObservable.getInstance(this).deleteObserver(this);
        ScreenLockOnService.this.getContentResolver().unregisterContentObserver(mediaObserver);

        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Data is acted on only when it is a Boolean; other payloads from either source are
        // ignored.
        if (observable instanceof LockStateObservable) {
            if (data instanceof Boolean) {
                if ((boolean) data) {
                    onLockStateChanged(true);

                    // Only the activity start depends on shouldShowLock; the listener call and the
                    // clearing of lockAllowed happen on every true lock event.
                    if (shouldShowLock()) {
                        locked = true;
                        LiteScreenLockActivity.startLockScreen(this, false);
                    }

                    if (lockListener != null) {
                        lockListener.onLockShown();
                    }

                    lockAllowed = false;
                } else {
                    onLockStateChanged(false);

                    if (lockListener != null) {
                        lockListener.onLockHidden();
                    }
                }
            }
        } else if (observable instanceof PhoneStateObservable) {
            if (data instanceof Boolean) {
                if ((boolean) data) {
                    // A true phone state makes locking allowed again; a false one changes nothing.
                    if (!lockAllowed) {
                        lockAllowed = true;
                    }
                }
            }
        }
    }

    /**
     * Both conditions are required: PrefsHelper.isFeatureDisabled() must return true and
     * SystemUtils must report the phone as idle.
     */
    protected boolean shouldShowLock() {
        return PrefsHelper.isFeatureDisabled() && SystemUtils.isPhoneIdle(this);
    }

    /**
     * Hook run first on every lock event, before the activity start and the listener call; the
     * default does nothing.
     */
    protected void onLockStateChanged(boolean locked) {
        //Do nothing.
    }

    public void setLockListener(LockStateListener lockListener) {
        this.lockListener = lockListener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public interface LockStateListener {
        void onLockShown();

        void onLockHidden();
    }
}
