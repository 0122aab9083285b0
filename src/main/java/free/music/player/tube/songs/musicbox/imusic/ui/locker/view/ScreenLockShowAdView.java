/*
 * Relative layout for the lock screen ad area that finds its child views after inflation and
 * forwards clicks to an OnAdClickListener while clicking is enabled. The constructors chain to the
 * three-argument form, which keeps the context and creates an AnimatorFactory. The RAM-related
 * setters only store values in their fields.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.anim.AnimatorFactory;

public class ScreenLockShowAdView extends RelativeLayout implements View.OnClickListener {
    private AnimatorFactory adHelper;
    private OnAdClickListener listener;
    private boolean clickEnabled;
    private ImageView rotationImage;
    private RelativeLayout animalLayout;
    private LinearLayout finishLayout;
    private boolean clickRamView;
    private int memoryPercent;
    private int clickRamTimes;
    private Context context;

    public ScreenLockShowAdView(Context context) {
        this(context, null);
    }

    public ScreenLockShowAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenLockShowAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        adHelper = new AnimatorFactory();
    }

    public void setOnScreenLockShowAdListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are found only after XML inflation finishes, so they stay null for a view
        // built in code or a layout without these ids.
        rotationImage = (ImageView) findViewById(R.id.screenlock_rotation_img);
        animalLayout = (RelativeLayout) findViewById(R.id.screenlock_animal_rlyt);
        finishLayout = (LinearLayout) findViewById(R.id.screenlock_finish_llyt);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onClick(View v) {
        // Forwarding happens only while clickEnabled is true, and the listener must be set by then
        // because it is called without a null check. ScreenLockHelper.onAdClick is one receiver,
        // and it removes this view from the root.
        if (clickEnabled) {
            listener.onAdClick();
        }
    }

    public void setClickRamView(boolean clickRamView) {
        this.clickRamView = clickRamView;
    }

    public void setMemoryPercent(int memoryPercent) {
        this.memoryPercent = memoryPercent;
    }

    public void setClickRamTimes(int clickRamTimes) {
        this.clickRamTimes = clickRamTimes;
    }


    /**
     * Callback for a click on the ad view; ScreenLockHelper implements it.
     */
    public interface OnAdClickListener {
        void onAdClick();
    }
}
