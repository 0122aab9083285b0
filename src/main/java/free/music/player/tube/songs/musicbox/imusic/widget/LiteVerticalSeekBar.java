/*
 * Turns the platform SeekBar upright by swapping the width and height it measures and lays out
 * with, rotating what it draws, and mapping touches onto the vertical axis itself instead of using
 * the base class's horizontal touch handling. Measuring, resizing and drawing all work in the
 * swapped frame, so the base class always sees a horizontal bar whose length is this view's
 * height.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar standing upright (an equalizer band): it is drawn rotated by -90 degrees, so its minimum
 * is at the bottom, and a touch at height y sets the progress from the bottom up.
 */
public class LiteVerticalSeekBar extends SeekBar {

    public LiteVerticalSeekBar(Context context) {
        super(context);
    }

    public LiteVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as a horizontal bar with width and height exchanged.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Hands the base class the swapped size so that its track and thumb are laid out along the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After rotate(-90), a local point (x, y) lands on screen at (y, -x); the translate shifts
        // this to (y, height - x), so local x = 0 is the bottom edge and local x = height is the
        // top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing, so the touch can go to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Only the padded span maps to progress, e.g. height 200 with 10 px of padding top
                // and bottom leaves 180.
                int available = getHeight() - getPaddingTop() - getPaddingBottom();
                float y = Math.max(0, Math.min(available, event.getY() - getPaddingTop()));
                // The value is flipped so the top means the maximum; with available 180, max 100
                // and a touch 55 px from the top, y is 45 and the progress is round(100 * 135 /
                // 180) = 75. A bar with no usable height falls back to 0 rather than dividing by
                // zero.
                int progress = available > 0 ? Math.round(getMax() * (available - y) / available) : 0;
                setProgress(progress);
                // The drawables are laid out for the horizontal size; this redraws the thumb.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Asked once per gesture, at its start, so that a scrolling parent does not
                    // take over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Every event reaches this point and is consumed while the bar is enabled, including
        // cancel.
        return true;
    }
}
