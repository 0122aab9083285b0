/*
 * Adds nothing to FrameLayout; it only supplies the three standard view constructors, so layouts
 * can inflate it under its own name.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain FrameLayout used as the frame around the equalizer's round seek bars.
 */
public class LiteCompatFrameLayout extends FrameLayout {
    public LiteCompatFrameLayout(Context context) {
        super(context);
    }

    public LiteCompatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
