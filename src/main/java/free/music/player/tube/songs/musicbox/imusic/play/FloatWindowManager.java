/*
 * Singleton that owns the overlay window hosting FloatView and decides whether it should be
 * showing. setPlayService must be called first: it builds the FloatView, its LayoutParams and
 * WindowManager, and hands the view's play container to PlayService; until then most public
 * methods return early. updatePlayState is the decision point: it removes the window for non-video
 * tracks, for NONE mode or when the service asks, and otherwise places it through
 * updateFloatPosition and updateLayout. Adding and removing the window posts a FlagHolder event
 * with true or false. showCloseView separately manages a banner at the top of the screen with a
 * paired notification.
 */
package free.music.player.tube.songs.musicbox.imusic.play;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.NotificationHelper;
import free.music.player.tube.songs.musicbox.imusic.base.notification.NotificationHelperManager;
import free.music.player.tube.songs.musicbox.imusic.constant.FloatMode;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.FloatPoint;
import free.music.player.tube.songs.musicbox.imusic.event.FlagHolder;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.notification.NoisyNotification;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;
import free.music.player.tube.songs.musicbox.imusic.util.WindowTypeHelper;
import free.music.player.tube.songs.musicbox.imusic.util.WindowUtils;
import free.music.player.tube.songs.musicbox.imusic.widget.CloseView;

public class FloatWindowManager {

    private static FloatWindowManager instance;

    private PlayService playService;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatView floatView;
    /**
     * Starts as FLOAT, so the window can show before any setFloatMode call; FloatView reads this
     * value when it is constructed.
     */
    private FloatMode floatMode = FloatMode.FLOAT;
    private CloseView closeView;

    private FloatWindowManager() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each call builds a fresh FloatView and LayoutParams, replacing the previous references.
     */
    public void setPlayService(PlayService playService) {
        this.playService = playService;
        initFloatView();
    }

    /**
     * Ignores null, a repeated mode or a missing service. Switching to NONE removes the window;
     * any other mode runs updatePlayState again. If something is playing or preparing, the service
     * then reschedules playback through scheduleDelayedPlay.
     */
    public void setFloatMode(FloatMode floatMode) {
        if (floatMode == null) {
            return;
        }

        if (playService == null || this.floatMode == floatMode) {
            return;
        }

        this.floatMode = floatMode;

        if (floatMode == FloatMode.NONE) {
            removeFloatView();
        } else {
            updatePlayState();
        }

        if (playService.isPlaying() || playService.isPreparing()) {
            playService.scheduleDelayedPlay();
        }
    }

    /**
     * Lays out the window only in FLOAT mode, building the view first if needed.
     */
    private void updateFloatPosition() {
        if (playService == null) {
            return;
        }

        if (floatView == null) {
            initFloatView();
        }

        if (floatMode != FloatMode.FLOAT) {
            return;
        }

        final FloatPoint point = ScreenUtils.getPlayerFloatSize();
        float height = point.yPos;
        float width = point.xPos;

        final float floatX = floatView.getFloatX();
        final float floatY = floatView.getFloatY();

        // A value of -1 means no saved drag position, so the window defaults to the right edge,
        // half a window height from the top. E.g. a screen 1080 wide and a float size of 400x225
        // give x 680 and y 112.5, truncated to 112 in updateLayout.
        float x = floatX == -1 ? (ScreenUtils.getScreenWidth() - width) : floatX;
        float y = floatY == -1 ? (height / 2) : floatY;

        updateLayout(floatView, x, y, width, height);
    }

    /**
     * 初始化mFloatView 并且将当前播放的视图附加到FloatView
     */
    private void initFloatView() {
        windowManager = WindowUtils.getWindowManager(playService);

        layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = WindowTypeHelper.getOverlayWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and focus stay with the app behind; the screen stays on while the
        // window is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, matching
        // FloatView's drag clamping.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        // The service serves as both the Context and the listener source.
        floatView = new FloatView(playService, playService);
        floatView.setWindowManager(windowManager, layoutParams);
        attachPlayView(floatView.getPlayView());
    }


    /**
     * Update the layout position of FloatView by starting x, y, width and height
     */
    private void updateLayout(View view, float x, float y, float width, float height) {
        if (floatView == null) {
            return;
        }

        // Writes into the shared params object that FloatView also changes while dragging.
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        layoutParams.x = (int) x;
        layoutParams.y = (int) y;

        if (view != null) {
            view.setLayoutParams(layoutParams);
        }

        // In FLOAT mode the window animation is set and an attached window is removed before the
        // attach-or-update step below.
        if (floatMode == FloatMode.FLOAT) {
            layoutParams.windowAnimations = R.style.FloatWindowAnim;
            if (isFloatViewAttached()) {
                windowManager.removeView(floatView);
            }
        } else {
            layoutParams.windowAnimations = 0;
        }

        if (isFloatViewAttached()) {
            windowManager.updateViewLayout(floatView, layoutParams);
        } else {
            // On add: show the cover, hand the play container to the service again and broadcast
            // that the float window is up.
            windowManager.addView(floatView, layoutParams);
            floatView.showThumb();
            attachPlayView(floatView.getPlayView());
            EventBusHelper.getInstance().post(new FlagHolder(true));
        }
        // Refreshes the controls and spinner for the current mode.
        floatView.setFloatMode(floatMode);
    }

    /**
     * 对UI层悬浮窗口视图UI进行更新
     * 1、根据@FloatMode进行判断 是否需要显示悬浮窗口视图VIEW 如果显示根据计算进行更新
     * 2、当前播放是YoutubePlayer 如果有权限 判断是否切到后台播放
     */
    public void updatePlayState() {
        if (playService == null) {
            return;
        }

        // The checks run in order (service veto, then track type, then mode), and each one removes
        // the window and stops.
        if (playService.shouldHideFloatView()) {
            removeFloatView();
            return;
        }

        final Music music = playService.getCurrentMusic();
        // Only YOUTUBE and LOCAL_MP4 tracks keep the window; a null track passes this check.
        if (music != null
                && music.getMusicType() != Music.MusicType.YOUTUBE
                && music.getMusicType() != Music.MusicType.LOCAL_MP4) {
            removeFloatView();
            return;
        }

        if (floatMode == FloatMode.NONE) {
            removeFloatView();
            return;
        }

        // 是否有悬浮窗口权限
        boolean hasPermission = free.music.player.tube.songs.musicbox.imusic.util.FloatWindowManager.getInstance().checkPermission(playService);
        boolean isPlayBlock = playService.isPlayBlocked();
        // The window is only placed when the overlay permission exists and the service reports
        // that play is blocked.
        if (hasPermission && isPlayBlock) {
            updateFloatPosition();
        } else if (playService.isPlaying() || playService.isPreparing()) {
            if (!hasPermission) {
                free.music.player.tube.songs.musicbox.imusic.util.FloatWindowManager.getInstance()
                        .requestPermission(playService);
            } else {
                closeIfPaused();
            }

            if (!SystemUtils.isScreenOff(playService)) {
                playService.stop();
            }
        } else if (!isPlayBlock && isFloatViewAttached()) {
            closeIfPaused();
        }
    }

    /**
     * to remove float view
     */
    public void removeFloatView() {
        Logger.trace();
        try {
            // Does nothing unless the view is in the window; any exception from WindowManager is
            // printed and swallowed.
            if (!isFloatViewAttached()) {
                return;
            }

            if (floatView != null) {
                windowManager.removeView(floatView);
                // Applies the mode again after removal so the controls and spinner reset;
                // FlagHolder(false) mirrors the true posted on add.
                floatView.setFloatMode(floatMode);
                EventBusHelper.getInstance().post(new FlagHolder(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void closeIfPaused() {
        if (playService == null) {
            return;
        }

        // Acts only when playing or paused: removes the window, then pauses the current player.
        if (playService.isPlaying() || playService.isPaused()) {
            removeFloatView();
            playService.getCurrentPlayer().pause();
        }
    }

    /**
     * Hands the container to PlayService.attachView; does nothing without a service.
     */
    public void attachPlayView(ViewGroup mPlayView) {
        if (playService == null) {
            return;
        }

        playService.attachView(mPlayView);
    }

    /**
     * Shows at most one banner at a time. Without the overlay permission only notification 2 (a
     * NoisyNotification built with true) is shown. With the permission, a full-width top window is
     * added together with notification 2 built with false.
     */
    public void showCloseView() {
        if (playService == null) {
            return;
        }

        if (closeView != null) {
            return;
        }

        if (!free.music.player.tube.songs.musicbox.imusic.util.FloatWindowManager.getInstance()
                .checkPermission(playService)) {
            NotificationHelperManager.getInstance().create(
                    new NoisyNotification(playService, true)).show(2);
        } else {
            if (windowManager == null) {
                windowManager = WindowUtils.getWindowManager(playService);
            }

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowTypeHelper.getOverlayWindowType();
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Lets the banner lie under a translucent status bar on KitKat and later.
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            final NotificationHelper notificationHelper = NotificationHelperManager.getInstance().
                    create(new NoisyNotification(playService, false));
            closeView = new CloseView(playService);
            closeView.setRemoveListener(new CloseView.RemoveListener() {

                @Override
                public void onRemove() {
                    // The null check makes a second callback harmless, and clearing the field lets
                    // showCloseView build a new banner.
                    if (closeView != null) {
                        windowManager.removeView(closeView);
                        closeView = null;
                    }

                    Logger.d(CloseView.class.getSimpleName(), "onRemove");
                }

                @Override
                public void onOpenMain() {
                    if (closeView != null) {
                        windowManager.removeView(closeView);
                        closeView = null;
                    }

                    // Cancels the paired notification, then opens the main screen. NEW_TASK is
                    // required when starting an activity from a Service context, and CLEAR_TOP
                    // finishes activities above an existing instance.
                    notificationHelper.cancel2(2);
                    final Intent intent = new Intent(playService, LiteMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    playService.startActivity(intent);
                }
            });
            notificationHelper.show(2);
            windowManager.addView(closeView, layoutParams);
        }
    }

    /**
     * Passes the given container to PlayService.attachView, the same call attachPlayView makes.
     */
    public void detachPlayView(ViewGroup playView) {
        if (playService == null) {
            return;
        }

        playService.attachView(playView);
    }

    /**
     * @return Whether the floatView has been attached
     */
    public boolean isFloatViewAttached() {
        // A parent is set while the WindowManager holds the view, so this is true between addView
        // and removal.
        return floatView != null && floatView.getParent() != null;
    }

    public FloatMode getFloatMode() {
        return floatMode;
    }

}
