package free.music.player.tube.songs.musicbox.imusic.util;

import java.util.concurrent.TimeUnit;

/**
 * Runs a Runnable on the Android main thread through RxJava schedulers, either at once or after a
 * delay.
 */
public class RunnableScheduler {

    public static void runAsync(final Runnable runnable) {
        // observeOn places the runnable's call on the main thread whatever thread calls runAsync;
        // onError is empty, so any error reaching it is dropped.
        rx.Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<String>() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(String s) {
                runnable.run();
            }
        });
    }

    public static rx.Subscription runDelayed(final Runnable runnable, long delayInMilis) {
        // delay waits off the main thread, then observeOn hands the call back to it. Unsubscribing
        // the returned Subscription before the delay ends keeps the runnable from running.
        return rx.Observable.just("").delay(delayInMilis, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers
            .mainThread()).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<String>() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(String s) {
                runnable.run();
            }
        });
    }
}
