/*
 * Unsubscribes an RxJava Subscription only when it exists and is still active, so repeated calls
 * are harmless.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import rx.Subscription;

/**
 * Cancels a task started with RunnableScheduler.runDelayed.
 */
public class TaskCanceller {

    /**
     * Null and already finished tasks are ignored.
     */
    public static void cancel(Subscription task) {
        if (task != null && !task.isUnsubscribed()) {
            task.unsubscribe();
        }
    }
}
