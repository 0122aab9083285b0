/*
 * Shows a confirmation screen that sends the user to a page for granting the draw-over-other-apps
 * permission, then reports the result. Tapping OK opens that page and sets a waiting flag. When
 * the user comes back, onResume checks the permission, sends PlayService a float-permission action
 * only if it was granted, and finishes either way. While the flag is set, onPause makes the window
 * transparent or dark so it does not show behind the permission page. Cancel simply finishes.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.util.FloatWindowManager;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.RomUtils;

/**
 * assist permissions
 */
public class LitePermissionsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only after OK has launched the permission page; onResume and onPause act only while it
     * is true.
     */
    private boolean waitingForPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_permission);

        bindClicks();
    }


    /**
     * Both buttons use this activity as their shared listener, so each tap is routed through
     * onClick by view id.
     */
    private void bindClicks() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: {
                finish();
            }
            break;
            // The flag is set after the permission page is started. That page covers this
            // activity, so the next onResume runs after the user returns, and by then the flag is
            // already true.
            case R.id.tv_ok: {
                requestOverlayPermission(this);
                PreferenceUtils.update("");
                waitingForPermission = true;
            }
            break;
        }
    }

    /**
     * Chooses the page by API level. Below API 23 the vendor ROM checks are tried in order and the
     * first match opens its page; if none matches, nothing opens, and the next resume still checks
     * the permission and finishes. From API 23 on, the standard platform request is used.
     */
    private void requestOverlayPermission(Context context) {
        // Below Android 6.0 each ROM has its own permission page
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isMiuiRom()) {
                FloatWindowManager.applyMiuiPermission(context);
            } else if (RomUtils.isMeizuRom()) {
                FloatWindowManager.applyMeizuPermission(context);
            } else if (RomUtils.isHuaweiRom()) {
                FloatWindowManager.applyHuaweiPermission(context);
            } else if (RomUtils.isQikuRom()) {
                FloatWindowManager.applyQikuPermission(context);
            }
        } else {
            FloatWindowManager.requestOverlayPermission(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the flag, a resume does nothing here, including the first resume after onCreate,
        // so the screen stays open.
        if (waitingForPermission) {
            //We were waiting for the permission, check if overlay permission is granted
            boolean hasPermission = FloatWindowManager.getInstance().checkPermission(this);
            if (hasPermission) {
                PlayService.sendAction(this, "hello.free.music.offline.trending.music.iplay.ACTION_MEDIA_FLOAT_PERMISSION");
            }
            // Finishes whether or not permission was granted, so each launch of this screen gives
            // one attempt.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing activity is skipped because it is going away anyway.
        if (!isFinishing()) {
            //Make the activity somehow invisible
            if (waitingForPermission) {
                try {
                    Window window = getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // On API 24 and up, alpha and dim are set to zero; older versions only set
                    // window brightness to 0. Any exception from changing the attributes is
                    // swallowed, and the window stays as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        layoutParams.alpha = 0;
                        layoutParams.dimAmount = 0f;
                        window.setAttributes(layoutParams);
                    } else {
                        layoutParams.screenBrightness = 0;
                        window.setAttributes(layoutParams);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
