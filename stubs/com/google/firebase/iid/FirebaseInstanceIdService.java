// Stand-in for Firebase Instance ID (com.google.firebase.iid) FirebaseInstanceIdService: a Service
// told through onTokenRefresh that the token changed. No network: refreshToken(token) sets the
// token and calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    /** Stores a new token and calls onTokenRefresh. */
    public void refreshToken(String token) {
        FirebaseInstanceId.getInstance().setToken(token);
        onTokenRefresh();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
