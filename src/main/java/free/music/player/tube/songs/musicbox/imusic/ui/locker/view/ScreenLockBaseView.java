/*
 * Abstract View base for the lock screen views, in which each shorter constructor chains to the
 * three-argument form, passing null attributes and a zero default style.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ScreenLockBaseView extends View {

    public ScreenLockBaseView(Context context) {
        this(context, null);
    }

    public ScreenLockBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenLockBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
