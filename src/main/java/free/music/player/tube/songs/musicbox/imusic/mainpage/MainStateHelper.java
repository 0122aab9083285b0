/*
 * Saves and restores LiteMainActivity's score-dialog and forced-update-dialog flags across
 * recreation.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.os.Bundle;

public class MainStateHelper {
    static void saveState(LiteMainActivity mainActivity, Bundle outState) {
        outState.putBoolean("mIsScoreShowed", mainActivity.scoreDialogShown);
        outState.putBoolean("mIsUpdateDialogShowed", mainActivity.forceUpdateShown);
    }

    /**
     * savedInstanceState must not be null. A key that is missing reads back as false.
     */
    static void restoreState(LiteMainActivity mainActivity, Bundle savedInstanceState) {
        mainActivity.scoreDialogShown = savedInstanceState.getBoolean("mIsScoreShowed");
        mainActivity.forceUpdateShown = savedInstanceState.getBoolean("mIsUpdateDialogShowed");
    }
}
