package free.music.player.tube.songs.musicbox.imusic.util;

import java.util.concurrent.TimeUnit;

public class RunnableScheduler {

    /**
     * The empty string only carries the call; its value is unused and the runnable runs on
     * receipt.
     */
    public static void runAsync(final Runnable runnable) {
        f.e_2.a("").a(f.a.b.a_2.a()).b(f.a.b.a_2.a()).b(new f.k<String>() {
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

    /**
     * delayInMilis is in milliseconds. The returned value is what the caller keeps to act on the
     * pending run.
     */
    public static f.l runDelayed(final Runnable runnable, long delayInMilis) {
        return f.e_2.a("").b(delayInMilis, TimeUnit.MILLISECONDS).a(f.a.b.a_2
            .a()).b(f.a.b.a_2.a()).b(new f.k<String>() {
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
