/*
 * Keeps one Android Intent behind a getter and setter; it stays null until setIntent is called.
 */
package free.music.player.tube.songs.musicbox.imusic.event;

import android.content.Intent;

/**
 * {@link Intent} holder
 *
 */
public class IntentHolder {

    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
