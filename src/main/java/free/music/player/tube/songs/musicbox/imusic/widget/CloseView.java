/*
 * Builds the banner in code, with a message filling the row and an open label at its right, and
 * turns each finished touch into one of two RemoveListener callbacks. A touch is judged only at
 * ACTION_UP, by comparing its screen position with the one at ACTION_DOWN.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Top banner shown over other apps when the headphones are unplugged: a tap opens the app, a swipe
 * (sideways or up) dismisses it. The owner removes the view from the window in both callbacks.
 */
@SuppressLint("ViewConstructor")
public class CloseView extends LinearLayout {
    private final int touchSlop;
    private RemoveListener removeListener;
    private float downX;
    private float downY;

    public CloseView(Context context) {
        super(context);
        // Touch slop is the platform's minimum movement, in pixels, that counts as a drag rather
        // than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xEE212121);
        setPadding(padding, padding * 2, padding, padding);

        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(R.string.noisy_text_lite);
        // Width 0 with weight 1 gives the message all the width the label leaves free.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView open = new TextView(context);
        open.setTextColor(Color.WHITE);
        open.setPadding(padding, 0, 0, 0);
        open.setText(R.string.common_open_lite);
        addView(open, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay comparable even if the view moves
                // between down and up.
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (removeListener == null) {
                    break;
                }
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // With a slop of 24 px, lifting 40 px above the start removes the banner. A 100 px
                // drag downward with 5 px sideways still counts as a tap.
                if (Math.abs(dx) > touchSlop || -dy > touchSlop) {
                    removeListener.onRemove();
                } else {
                    removeListener.onOpenMain();
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the later
        // ACTION_UP; with no listener set the touch is simply swallowed.
        return true;
    }

    public interface RemoveListener {
        void onRemove();

        void onOpenMain();
    }
}
