/*
 * A white, centred text view that is made visible and bounced endlessly by showGuide().
 * hideGuide() stops the bounce and removes the view from the layout. The two methods are meant to
 * be paired, because the bounce never ends on its own.
 */
package free.music.player.tube.songs.musicbox.imusic.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Small bouncing hint over the download button of the full player, shown until the user has used
 * downloading once.
 */
public class DownloadGuideView extends TextView {

    public DownloadGuideView(Context context) {
        this(context, null);
    }

    public DownloadGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u2193");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void showGuide() {
        setVisibility(View.VISIBLE);
        // Moves the view from its place down to 6 dp below. At density 3.0 that is 18 px.
        TranslateAnimation bounce = new TranslateAnimation(0, 0, 0, getResources().getDisplayMetrics().density * 6);
        bounce.setDuration(500);
        bounce.setRepeatMode(Animation.REVERSE);
        // REVERSE with INFINITE repeats makes the view bounce down and up every 1000 ms until
        // hideGuide.
        bounce.setRepeatCount(Animation.INFINITE);
        startAnimation(bounce);
    }

    public void hideGuide() {
        // The animation is cleared before hiding, so the infinite bounce does not keep running on
        // a GONE view.
        clearAnimation();
        setVisibility(View.GONE);
    }
}
