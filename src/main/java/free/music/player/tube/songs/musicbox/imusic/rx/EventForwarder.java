/*
 * Subscriber that inspects each emitted item and posts a SignatureFailureEvent on the shared event
 * bus when the item is an ApiResponse whose code is 103.
 */
package free.music.player.tube.songs.musicbox.imusic.rx;

import com.free.music.lite.business.api.model.ApiResponse;
import com.free.music.lite.business.event.SignatureFailureEvent;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

public class EventForwarder<T> extends SimpleSubscriber<T> {

    @Override
    public void onNext(T item) {
        // The base handling runs first, so the event is posted after it.
        super.onNext(item);

        // a response with code 103 is forwarded as an event
        if (item instanceof ApiResponse) {
            ApiResponse apiResponse = (ApiResponse) item;
            if (apiResponse.getCode() == 103) {
                EventBusHelper.getInstance().post(new SignatureFailureEvent());
            }
        }
    }
}
