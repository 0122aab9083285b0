/*
 * Static helpers that build property animators for views but never start them. Four
 * single-property float tweens share create(), which sets duration, start delay and interpolator.
 * createAnimator builds a two-axis scale pulse. Callers start and cancel the returned animators,
 * and cancelAnimator accepts null so a field that was never set can still be cancelled.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Builds the view animators of the splash, lock and picker screens.
 */
public class AnimatorFactory {

    public static ObjectAnimator scaleXAnimator(View view, long duration, long delay, float from, float to, Interpolator interpolator) {
        return create(view, "scaleX", duration, delay, from, to, interpolator);
    }

    public static ObjectAnimator scaleYAnimator(View view, long duration, long delay, float from, float to, Interpolator interpolator) {
        return create(view, "scaleY", duration, delay, from, to, interpolator);
    }

    public static ObjectAnimator fadeAnimator(View view, long duration, long delay, float from, float to, Interpolator interpolator) {
        return create(view, "alpha", duration, delay, from, to, interpolator);
    }

    public static ObjectAnimator slideAnimator(View view, long duration, long delay, float from, float to, Interpolator interpolator) {
        // Vertical offset in pixels from the view's laid-out position.
        return create(view, "translationY", duration, delay, from, to, interpolator);
    }

    private static ObjectAnimator create(View view, String property, long duration, long delay, float from, float to, Interpolator interpolator) {
        // from and to are the property's start and end values: alpha 0f to 1f fades the view in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // A null interpolator gives linear motion.
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Null-safe cancel.
     */
    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * A "breathing" pulse: the view grows by percent % and shrinks back over duration ms, repeated
     * repeatCount times (-1 forever).
     */
    public static Animator createAnimator(View view, int duration, int percent, int repeatCount) {
        // percent 10 gives 1.1, so one cycle goes 1.0, 1.1, 1.0 on both axes.
        float scale = 1f + percent / 100f;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, scale, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, scale, 1f));
        animator.setDuration(duration);
        // Any negative count becomes INFINITE, and repeatCount 2 plays the cycle three times in
        // all. No interpolator is set, so the animator's default easing applies.
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        return animator;
    }
}
