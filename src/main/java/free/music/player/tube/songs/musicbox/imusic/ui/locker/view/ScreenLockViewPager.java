/*
 * ViewPager whose swiping can be switched off and which keeps its own touch listener, giving that
 * listener every touch event before paging is considered. Both touch entry points catch
 * IllegalArgumentException and ArrayIndexOutOfBoundsException thrown by the superclass, log them
 * and report the event as unhandled.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScreenLockViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private OnTouchListener touchListener;

    public ScreenLockViewPager(Context context) {
        super(context);
    }

    public ScreenLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (touchListener != null) {
                // The listener's return value is ignored, so it can observe events but cannot
                // consume them.
                touchListener.onTouch(this, ev);
            }

            // With paging off this returns false without calling super, so the pager neither
            // scrolls nor consumes the event.
            return pagingEnabled && super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Turning paging off also stops interception, so child views keep receiving the
            // gesture.
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

}
