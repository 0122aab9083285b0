/*
 * FrameLayout that rejects every touch event while disabled, returning false from
 * dispatchTouchEvent before its children or listeners see it; when enabled it dispatches normally.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ClickView extends FrameLayout {
    public ClickView(@NonNull Context context) {
        super(context);
    }

    public ClickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false here cuts off the whole gesture for this subtree.
        if (!isEnabled()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
