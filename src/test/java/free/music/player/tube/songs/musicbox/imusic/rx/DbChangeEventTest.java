/*
 * Tests that a DbChangeEvent used as an rx observer posts itself to the EventBus behind
 * EventBusHelper only when its source completes, not for each item. The Listener is registered
 * before each test and unregistered after it, so no test hears another's events. A plain
 * Application is configured, so the app's own startup does not run.
 */
package free.music.player.tube.songs.musicbox.imusic.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.free.music.lite.common.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A DbChangeEvent subscribed to a database operation reaches the bus listeners once the operation
 * completes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbChangeEventTest {

    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        EventBusHelper.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        EventBusHelper.getInstance().unregister(listener);
    }

    @Test
    public void listenerReceivesTheEventAfterTheWorkCompletes() {
        PublishSubject<Long> save = PublishSubject.create();
        DbChangeEvent<Long> event = new DbChangeEvent<>("PLAY_LIST_FAVORITE_EVENT");
        save.subscribe(event);

        // An item alone posts nothing; only completion does.
        save.onNext(1L);
        assertNull(listener.received);

        save.onCompleted();
        assertEquals(event, listener.received);
        assertEquals("PLAY_LIST_FAVORITE_EVENT", listener.received.getEventName());
    }

    @Test
    public void defaultEventIsPostedForACompletedSave() {
        // The no-argument event uses DB_CHANGED_EVENT. Observable.just completes at once on this
        // thread, so the event has arrived when the assertion runs.
        Observable.just(7L).subscribe(new DbChangeEvent<Long>());

        assertEquals("DB_CHANGED_EVENT", listener.received.getEventName());
    }

    public static class Listener {
        /**
         * Null until the first post; each later post replaces it, so only the last event is kept.
         */
        DbChangeEvent received;

        @Subscribe
        public void onEvent(DbChangeEvent event) {
            received = event;
        }
    }
}
