package free.music.player.tube.songs.musicbox.imusic.rx;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

/**
 * A subscriber that posts itself on the event bus when its work completes, so listeners of
 * DbChangeEvent learn of the change. Its name defaults to "DB_CHANGED_EVENT" unless one is given.
 */
public class DbChangeEvent<T> extends SimpleSubscriber<T> {
    private String eventName = "DB_CHANGED_EVENT";

    public DbChangeEvent() {}

    public DbChangeEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // Posted once the work is done, so subscribers see the finished change.
        EventBusHelper.getInstance().post(this);
    }



    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
