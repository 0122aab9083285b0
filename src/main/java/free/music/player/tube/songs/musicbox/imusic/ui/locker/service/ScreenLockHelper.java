/*
 * Drives the lock screen's clock, date and battery texts and its camera button once a caller binds
 * it to an inflated root layout. create builds the helper around the application context.
 * setCallback must come before bind, because bind calls onViewAttached straight away and then
 * looks up the child views by id and resets the ad state. After bind, updateDateTime and
 * updateBattery refresh the texts, while camera taps and ad clicks are passed on to the single
 * callback. enableInnerAds and disableInnerAds switch the ready flag, and disableInnerAds also
 * empties the ad container.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.service;

import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.helper.TimeFormatter;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.view.CameraImageView;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.view.ScreenLockShowAdView;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/**
 * Receives clicks from the camera view and ad clicks from the ad view, and routes both to the one
 * ScreenLockCallback.
 */
public class ScreenLockHelper implements View.OnClickListener,
                                           ScreenLockShowAdView.OnAdClickListener {

    /**
     * Application context taken in the constructor, used for date and time formatting and for
     * dimension lookups.
     */
    private Context appContext;
    private LayoutInflater inflater;

    private ScreenLockCallback callback;
    /**
     * Set true by enableInnerAds, and set false by bind (through resetState) and by
     * disableInnerAds.
     */
    private boolean ready;
    private int adCount;
    /**
     * Cleared by bind; onAdClick removes the ad view only while this is true.
     */
    private boolean adShowing;

    private TextView dateClockText;
    private TextView dateMonthText;

    private TextView chargeText;

    private TextView batteryFormatText;
    private ConstraintLayout rootLayout;
    private CameraImageView cameraView;

    private FrameLayout adsContainer;

    private ViewGroup adLayout;
    private ScreenLockShowAdView adView;

    private ScreenLockHelper(Context context) {
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(appContext);
    }

    @Override
    public void onClick(View v) {
        // The id check means only the camera view can trigger onCameraClick, even if this listener
        // is attached to other views.
        if (v.getId() == R.id.locker_camera) {
            if (callback != null) {
                callback.onCameraClick();
            }
        }
    }

    @Override
    public void onAdClick() {
        // Both guards must pass. The flag is cleared before the view is removed, so a second click
        // does nothing.
        if (adShowing) {
            if (adView != null) {
                adShowing = false;
                rootLayout.removeView(adView);

                if (callback != null) {
                    callback.onViewRemoved(true);
                }
            }
        }
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static ScreenLockHelper create(Context context) {
        return new ScreenLockHelper(context);
    }

    public void setCallback(ScreenLockCallback callback) {
        this.callback = callback;
    }

    /**
     * setCallback must be called first, because callback is used here without a null check, unlike
     * the click paths.
     */
    public void bind(ConstraintLayout rootView) {

        rootLayout = rootView;
        // Keeps the root itself from consuming touches that land outside its clickable children.
        rootLayout.setClickable(false);
        callback.onViewAttached();

        adShowing = false;

        dateClockText = (TextView) rootLayout.findViewById(R.id.screen_lock_date_clock_text);
        dateMonthText = (TextView) rootLayout.findViewById(R.id.screen_lock_date_month_of_day_text);
        chargeText = (TextView) rootLayout.findViewById(R.id.screen_lock_charge_textview);

        batteryFormatText = (TextView) rootLayout.findViewById(R.id.battery_Format_tv);

        cameraView = (CameraImageView) rootLayout.findViewById(R.id.locker_camera);
        // Registers the helper as the camera's click listener, so taps reach
        // callback.onCameraClick.
        cameraView.setOnClickListener(this);

        adLayout = (ViewGroup) rootLayout.findViewById(R.id.lock_ad_ps_llyt);
        adsContainer = (FrameLayout) rootLayout.findViewById(R.id.ads_container);

        // Clears ready and adCount, so each bind, including a rebind, starts with no pending ad.
        resetState();
    }

    private void resetState() {
        ready = false;
        adCount = 0;
    }

    /**
     * Callable only after bind, because both text views are looked up there; the clock uses the
     * current wall-clock millis.
     */
    public void updateDateTime() {
        dateMonthText.setText(TimeFormatter.formatDate(appContext));
        dateClockText.setText(TimeFormatter.formatTime(appContext, System.currentTimeMillis()));
    }

    public void updateBattery() {
        // The level comes from the stored preference, not from a live battery reading, and is 0
        // when absent; a stored 57 shows as "57".
        int batteryLevel = PreferenceUtils.getInt("battery_level", 0);
        chargeText.setText(String.valueOf(batteryLevel));
        // Only on API levels above KitKat (19) are the four text sizes replaced with the charging
        // dimensions; on 19 and below the layout's sizes stay.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ) {
            updateBatteryTextSize();
        }
    }

    public void updateBatteryTextSize() {
        // getDimensionPixelSize already yields pixels, so COMPLEX_UNIT_PX applies them unscaled.
        // The clock gets charging_text_size and the other three texts share charging_appname_size.
        dateClockText.setTextSize(TypedValue.COMPLEX_UNIT_PX,appContext.getResources().getDimensionPixelSize(R.dimen.charging_text_size));
        dateMonthText.setTextSize(TypedValue.COMPLEX_UNIT_PX,appContext.getResources().getDimensionPixelSize(R.dimen.charging_appname_size));
        chargeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,appContext.getResources().getDimensionPixelSize(R.dimen.charging_appname_size));
        batteryFormatText.setTextSize(TypedValue.COMPLEX_UNIT_PX,appContext.getResources().getDimensionPixelSize(R.dimen.charging_appname_size));
    }

    /**
     * The screen went off: the ad area may be filled on the next show (ready).
     */
    public void enableInnerAds() {
        ready = true;
    }

    /**
     * The user unlocked: the ad area is emptied and stays so until enableInnerAds.
     */
    public void disableInnerAds() {
        ready = false;
        if (adsContainer != null) {
            adsContainer.removeAllViews();
        }
    }

    /**
     * Implemented by the lock screen host: onViewAttached fires from bind, onViewRemoved(true)
     * fires after the ad view is removed, and onCameraClick fires on camera taps.
     */
    public interface ScreenLockCallback {
        void onViewAttached();

        void onViewRemoved(boolean animated);

        void onCameraClick();

    }
}
