/*
 * Each media-store change reposts a single Runnable on the given handler with a one-second delay,
 * so a burst of changes leads to one reload. That Runnable then moves the actual import to an
 * RxJava IO worker, keeping it off the handler's thread.
 */
package free.music.player.tube.songs.musicbox.imusic.receiver;

import android.database.ContentObserver;
import android.os.Handler;

import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.functions.Action0;

/**
 * Follows the device's audio media store: after a change (songs added or deleted), and once the
 * changes have been quiet for a second, the local songs are imported again on an IO thread.
 */
public class MediaObserver extends ContentObserver {
    private final Handler handler;
    /**
     * The same Runnable instance is reused so removeCallbacks can find and cancel a pending
     * reload.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            // A new worker is created for each reload and used for a single task.
            final Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    try {
                        LocalMusicUtils.loadLocalMusic(AppContextHolder.getAppContext(), false);
                    } finally {
                        // The worker is unsubscribed in finally, so it is released even if loading
                        // throws.
                        worker.unsubscribe();
                    }
                }
            });
        }
    };

    public MediaObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Any pending reload is dropped and the delay starts again. For example, changes at 0, 300
        // and 800 ms lead to one reload at 1800 ms.
        handler.removeCallbacks(reload);
        handler.postDelayed(reload, 1000);
    }
}
