/*
 * The "extra" string on the intent selects the target screen. The four like/download values open
 * LiteLikeActivity with the bundle that came with the notification. Any other value, including a
 * missing extra, starts the main activity on the tab given in "main_tab_key".
 */
package free.music.player.tube.songs.musicbox.imusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.like.activity.LiteLikeActivity;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

/**
 * Receives "…NOTIFICATION_CLICK" from the taps on the app's notifications and opens the page the
 * notification is about: the like (download) page for likes and downloads, the main screen on the
 * given tab for the others.
 */
public class LiteNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String extra = intent.getStringExtra("extra");
        // TextUtils.equals accepts null, so an intent without "extra" goes to the main screen.
        if (TextUtils.equals(extra, "extra_like_open")
                || TextUtils.equals(extra, "network_Like")
                || TextUtils.equals(extra, "downloading")
                || TextUtils.equals(extra, "downloaded")) {
            // The bundle is passed to IntentNavigator as received, even when the intent carries
            // none.
            Bundle bundle = intent.getBundleExtra("FRAGMENT_BUNDLE");
            IntentNavigator.showFragment(context, LiteLikeActivity.class, bundle);
        } else {
            // network_local_music, audio_added and anything else: the main screen
            Intent main = new Intent(context, LiteMainActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP with
            // SINGLE_TOP reuses an existing main activity and drops the screens above it.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tab 0 is used when the notification gave no tab.
            main.putExtra("main_tab_key", intent.getIntExtra("main_tab_key", 0));
            context.startActivity(main);
        }
    }
}
