/*
 * Animates the view's X and Y scale together between 1.0 and 1.3. Only one animator exists at a
 * time: play() always stops the old one first, and stop() cancels it and restores the scale.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Search hint on the main page's search bar: play(n) pulses the icon n times, stop() ends the
 * pulse and puts the icon back at its normal size.
 */
public class SearchGuideView extends ImageView {
    private ObjectAnimator animator;

    public SearchGuideView(Context context) {
        this(context, null);
    }

    public SearchGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(int repeatCount) {
        // Stopping first prevents two animators from driving the same scale at once.
        stop();
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.3f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.3f));
        animator.setDuration(600L);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE, the animation runs once plus repeatCount more times, each run taking 600
        // ms. play(1) grows then shrinks (1200 ms, ending at 1.0). play(2) grows, shrinks and
        // grows (1800 ms, ending at 1.3).
        animator.setRepeatCount(repeatCount);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancel leaves the scale wherever the animation stopped, so both axes are reset to 1
        // explicitly.
        setScaleX(1f);
        setScaleY(1f);
    }
}
