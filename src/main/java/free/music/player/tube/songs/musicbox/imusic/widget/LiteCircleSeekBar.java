/*
 * Draws a circular progress knob and maps touches to a progress of 0..100. onDraw fits the largest
 * circle into the padded area and sweeps the progress arc from the top. onTouchEvent turns the
 * touch angle around the view centre into progress and reports it to the one listener, while
 * setProgress changes it without notifying anyone.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round seek bar (the equalizer's bass boost and virtualizer knobs): a ring with the progress drawn
 * as an arc clockwise from the top; touching or dragging sets the progress from the touch angle.
 */
public class LiteCircleSeekBar extends View {
    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;
    private OnProgressChangedListener listener;

    public LiteCircleSeekBar(Context context) {
        this(context, null);
    }

    public LiteCircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteCircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The circle is centred in the padded area: a 200×120 view with no padding gives a 120 px
        // square starting 40 px from the left.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The stroke straddles the oval's outline, so insetting by half the stroke keeps it inside
        // the view.
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(arcBounds, trackPaint);
        // -90 degrees is 12 o'clock; progress 25 sweeps 90 degrees clockwise to 3 o'clock.
        canvas.drawArc(arcBounds, -90, 360f * progress / MAX, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled knob returns false, which leaves the events to its parent.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag once the knob has been
                // touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Angle clockwise from 12 o'clock, 0..360.
                double dx = event.getX() - getWidth() / 2f;
                double dy = event.getY() - getHeight() / 2f;
                // Passing x and -y to atan2 measures from straight up: a touch to the right gives
                // 90, one below gives 180, and one to the left gives -90, which becomes 270.
                double angle = Math.toDegrees(Math.atan2(dx, -dy));
                if (angle < 0) {
                    angle += 360;
                }
                // For example, 270 degrees gives 75; angles from about 358.2 up round to 100, so
                // the full range can be reached.
                progress = (int) Math.round(angle / 360 * MAX);
                invalidate();
                if (listener != null) {
                    // fromUser is always true here, because only touches reach the listener.
                    listener.onProgressChanged(this, progress, true);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Progress from 0 to 100; values outside are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(LiteCircleSeekBar seekBar, int progress, boolean fromUser);
    }
}
