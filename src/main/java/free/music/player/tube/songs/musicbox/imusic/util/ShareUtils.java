/*
 * Sends plain text through the system share chooser, and shows a toast when no app can receive it.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Shares text through the system chooser.
 */
public class ShareUtils {

    public static void shareText(Activity activity, String text) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // The chooser title comes from R.string.share, and the chooser appears even when only
            // one app could handle the text.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showShortToast(R.string.activity_not_found_lite);
        }
    }
}
