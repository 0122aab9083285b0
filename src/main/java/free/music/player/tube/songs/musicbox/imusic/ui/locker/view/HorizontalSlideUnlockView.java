/*
 * Draws a "slide to unlock" text with a highlight band that sweeps across it in an endless loop.
 * The constructor sets up the paint and text and measures the text bounds. onMeasure sizes the
 * view from those bounds and starts the animator, whose update listener rebuilds a linear gradient
 * shader at each new offset and requests a redraw. onDraw applies the latest shader and draws the
 * text centred. The animation stops when the view is detached, and startAnimation and
 * stopAnimation share the animating flag under the instance lock.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.Random;

public class HorizontalSlideUnlockView extends ScreenLockBaseView {
    /**
     * Static, so shared by all instances, and overwritten with 1680 by every two-argument
     * constructor; the sweep runs between minOffset (90) and this value.
     */
    private static int maxOffset = 90 * 10;
    private static int minOffset = 90;
    private int width;
    private int height;
    private float offset = 0.0F;
    /**
     * The last value passed to startAnimation; onMeasure passes it back in.
     */
    private float progress = 1.0F;
    private Shader shader;
    private Paint paint;

    private String text;
    private int textSize;
    private int textWidth;
    private int textHeight;
    int textColor;

    private boolean animating = false;
    private ValueAnimator animator;

    int slideColor;
    /**
     * The index comes from nextInt(8), so only the first eight entries (indices 0 to 7) can be
     * picked.
     */
    private int[] colors = {
            Color.RED, Color.BLACK, Color.BLUE,
            Color.CYAN, Color.DKGRAY, Color.GRAY,
            Color.GREEN, Color.LTGRAY, Color.MAGENTA
    };

    public HorizontalSlideUnlockView(Context context) {
        super(context);
    }

    public HorizontalSlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSlideUnlockView);

        // Reads attribute index 0 of the styleable, falling back to the "slide_font_size"
        // preference (default 60). initResources later replaces the paint's size with
        // slide_unlock_text_size, and the text bounds are measured with that size.
        textSize = (int) typedArray.getDimension(0, PreferenceUtils.getFloat("slide_font_size", 60));

        typedArray.recycle();

        // initResources overwrites the paint colour with slideColor, so this random colour appears
        // only as the highlight inside the gradient.
        textColor = colors[new Random().nextInt(8)];

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        initResources();

        // Measured after initResources, so the bounds match the final text and size; for an empty
        // text the width and height stay 0.
        if (!TextUtils.isEmpty(text)) {
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            textWidth = rect.width();
            textHeight = rect.height();
        }

        maxOffset = 1680;
    }

    private void initResources() {
        // The base text colour comes from the "slide_color" preference and defaults to white.
        slideColor = PreferenceUtils.getInt("slide_color", getContext().getResources().getColor(android.R.color.white));
        text = getContext().getString(R.string.screenlock_slide_to_unlock_lite);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.slide_unlock_text_size));
        paint.setColor(slideColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec-based values are discarded, and the size is always derived from the text
        // bounds: text of 200x40 gives a 300x80 view.
        int min = getSuggestedMinimumWidth();
        width = measureDimension(widthMeasureSpec, min);
        height = measureDimension(heightMeasureSpec, min);

        width = (int) (1.5f * textWidth);
        height = 2 * textHeight;

        setMeasuredDimension(width, height);

        // The animation is started here because startAnimation needs a positive width; later
        // measures do not restart it, because of the animating flag.
        startAnimation(progress);
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shader != null)
            paint.setShader(shader);
        // With CENTER alignment x is the midpoint, and the baseline is (height + textHeight) / 2:
        // a height of 80 and text of 40 put it at 60.
        canvas.drawText(text, width / 2, (height +  textHeight) / 2, paint);
    }

    public synchronized void startAnimation(float progress) {
        this.progress = progress;

        // Until the first measure gives a positive width, a call here only stores progress.
        if (!animating && width > 0) {
            animating = true;
            boolean ltr = false;

            // In left-to-right layouts the band sweeps from 90 to maxOffset; otherwise it runs
            // from maxOffset back to 90.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                ltr = true;
            }

            animator = ValueAnimator.ofFloat(ltr ? minOffset : maxOffset, ltr ? maxOffset : minOffset);
            // Each sweep takes 2.8 seconds and repeats until stopAnimation cancels it.
            animator.setDuration(2800);
            animator.addUpdateListener(updateListener);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();

            setFocusable(true);
        }
    }

    public synchronized void stopAnimation() {
        if (animating) {
            animating = false;

            if (animator != null) {
                // The listener is removed before cancelling, so no later update rebuilds the
                // shader or posts a redraw.
                animator.removeUpdateListener(updateListener);
                animator.cancel();
            }
        }
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Converts the animated Float to a primitive by parsing its string form.
            offset = Float.parseFloat(animation.getAnimatedValue().toString());
            try {
                // The band spans 300 px ending at offset, with its ends at the same y, so it
                // varies only horizontally. The 8 colours are evenly spaced (null positions), and
                // the two textColor stops sit at 3/7 and 4/7 of the band. At offset 900 the band
                // is 600 to 900, and the highlight sits at about 729 to 771. CLAMP paints
                // slideColor outside the band.
                shader = new LinearGradient(offset - 300, 100, offset, 100,
                        new int[]{slideColor, slideColor, slideColor,
                                textColor, textColor,
                                slideColor, slideColor, slideColor}, null, Shader.TileMode.CLAMP);
            } catch (Exception e) {
            }
            // postInvalidate schedules onDraw, which applies the shader just built.
            postInvalidate();
        }
    };
}
