/*
 * Draws a rectangle whose width follows a ValueAnimator running from 0 to 1, whose update listener
 * copies each value into progress and redraws. Set the duration, interpolator and paint before
 * calling start, then pair start and stop with the screen's visibility.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Timed progress (the splash screen's start button): over the set duration it fills its area from
 * left to right with the set paint. stop() pauses the fill and start() continues it, so it only
 * advances while the screen is visible; once full it stays full.
 */
public class LiteProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    public LiteProgressView(Context context) {
        this(context, null);
    }

    public LiteProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // progress is written only here, once per animation frame.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setStyleLiteMethod(Paint.Style style) {
        paint.setStyle(style);
        invalidate();
    }

    public void setColorLiteMethod(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setInterpolatorLiteMethod(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        // A paused fill resumes where it stopped. A finished one is neither running nor paused and
        // has progress 1, so it is never started again.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted() && progress < 1f) {
            animator.start();
        }
    }

    public void stop() {
        // Pausing an animator that has not started, or has already ended, does nothing.
        animator.pause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At progress 0.5, a 300 px wide view is filled up to x = 150.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
