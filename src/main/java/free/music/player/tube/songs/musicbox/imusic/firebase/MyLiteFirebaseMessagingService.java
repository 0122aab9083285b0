/*
 * Receives each FCM message and pulls out the sender, the data map when it is non-empty, and the
 * notification title and body when present. It passes all of them, with the application context,
 * to the shared PushTopicManager, which turns them into an action.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Handle Message for firbase fcm
 */
public class MyLiteFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = null;
        String title = null;
        String body = null;

        String from = remoteMessage.getFrom();
        // An empty data map is turned into null rather than kept as an empty map, so downstream
        // code sees null for messages without data.
        if (remoteMessage.getData().size() > 0) {
            data = remoteMessage.getData();
        }

        // Data-only messages have no notification part, so title and body stay null for them.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }

        PushTopicManager.getInstance().handleMessage(getApplicationContext(),
                from, title, body, data);
    }

}
