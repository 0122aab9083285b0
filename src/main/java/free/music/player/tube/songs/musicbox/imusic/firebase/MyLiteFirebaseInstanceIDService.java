/*
 * Runs when Firebase assigns a new instance token: it reads the current token from
 * FirebaseInstanceId and writes it to the debug log under the "Firebase" tag, and nothing in this
 * code stores or sends it.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Logs the refreshed token for firebase fcm
 *
 */
public class MyLiteFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Firebase", "Refreshed token: " + refreshedToken);
    }

}
