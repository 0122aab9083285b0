// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging) FirebaseMessagingService: a
// Service whose onMessageReceived gets each push. No network: a message arrives when a caller hands
// one in with deliver(...).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Hands a message to onMessageReceived. */
    public void deliver(RemoteMessage remoteMessage) {
        // Runs on the caller's thread, whereas the library calls onMessageReceived on a background
        // thread of its own.
        onMessageReceived(remoteMessage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
