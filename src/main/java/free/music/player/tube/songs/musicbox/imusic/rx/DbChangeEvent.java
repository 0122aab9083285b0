package free.music.player.tube.songs.musicbox.imusic.rx;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

/**
 * A subscriber that registers itself with the event bus. Its name defaults to "DB_CHANGED_EVENT"
 * unless one is given.
 */
public class DbChangeEvent<T> extends SimpleSubscriber<T> {
    private String eventName = "DB_CHANGED_EVENT";

    public DbChangeEvent() {}

    public DbChangeEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void r_() {
        super.r_();
        // Runs after the base r_ and registers this instance every time r_ is called.
        EventBusHelper.getInstance().register(this);
    }



    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
