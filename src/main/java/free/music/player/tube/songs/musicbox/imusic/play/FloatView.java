/*
 * Floating overlay player that sits above other apps, showing a cover thumb, play/next/close
 * buttons, a low-power shortcut and a buffering spinner, and letting the user drag it around the
 * screen. It registers itself with PlayService as a listener and mirrors play, pause, buffering
 * and track changes onto those views. FloatWindowManager creates it and calls setWindowManager to
 * hand in the WindowManager and the LayoutParams it must keep using; that has to happen before any
 * touch arrives. The manager later reads getFloatX/getFloatY to place the window again. While the
 * window is dragged, two extra overlay icons appear at the top and bottom of the screen; dropping
 * the window onto one locks the screen or stops playback.
 */
package free.music.player.tube.songs.musicbox.imusic.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.player.MusicPlayer;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dialog.QuitRecommendDialog;
import free.music.player.tube.songs.musicbox.imusic.constant.FloatMode;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayState;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.service.PlayServiceListener;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.LiteScreenLockActivity;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.WindowTypeHelper;
import free.music.player.tube.songs.musicbox.imusic.util.WindowUtils;

/**
 * The FloatView
 */
@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout implements View.OnClickListener,
        PlayServiceListener {
    private final String TAG = "FloatView";
    private final View contentView;
    private WindowManager windowManager;
    /**
     * Same object FloatWindowManager creates and passes in through setWindowManager; drags write x
     * and y into it directly, so both classes see one window position.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Container that FloatWindowManager hands to PlayService.attachView as the host for playback.
     */
    private ViewGroup playView;

    //the current playing music object
    private Music music;

    //the screen width and height
    private int screenWidth;
    /**
     * Screen size is read once in the constructor and used to clamp drags so the window stays
     * fully on screen.
     */
    private int screenHeight;
    /**
     * Raw touch coordinates at ACTION_DOWN; each move offsets startX/startY by the distance
     * travelled from here.
     */
    private float touchX;
    private float touchY;
    /**
     * Window position captured at ACTION_DOWN.
     */
    private int startX;
    private int startY;
    /**
     * Time of the previous ACTION_DOWN in milliseconds, used to detect a double tap.
     */
    private long lastClickTime = 0;

    /**
     * the control view
     */
    private ImageView playButton;
    private ImageView thumb;
    private PlayService playService;
    /**
     * Mode last applied by setFloatMode; FLOAT shows the controls, any other mode hides them.
     */
    private FloatMode floatMode = FloatMode.NONE;

    /**
     * the float x position
     */
    private float floatX = -1;

    /**
     * the float y position
     */
    private float floatY = -1;

    /**
     * whether the FlowView has attached to WindowManager
     */
    private boolean attached = false;
    private ProgressBar progressBar;
    /**
     * Fed the ACTION_DOWN event and move events until the drag icons appear, to measure drag
     * speed.
     */
    private VelocityTracker velocityTracker;
    /**
     * True while the low-power and close icons are added to the WindowManager; guards against
     * adding or removing them twice.
     */
    private boolean actionsShown = false;
    private ImageView lowPowerIcon;
    private ImageView closeIcon;
    /**
     * Created lazily and reused for both drag icons; gravity and enter animation are rewritten
     * before each addView.
     */
    private WindowManager.LayoutParams closeLayoutParams;
    /**
     * Scratch array reused by isOverlapping for getLocationOnScreen results.
     */
    private int[] location = new int[2];
    private View controlContainer;
    private View lowPowerView;
    /**
     * Set after one vibration near a drag icon, so the device buzzes once per approach rather than
     * on every move event.
     */
    private boolean vibrated;
    /**
     * True from the start of showControls until the controls are hidden again; further
     * showControls calls are ignored meanwhile.
     */
    private boolean animating;
    private Vibrator vibrator;

    /**
     * The listener is registered first, then the content is inflated, because initViews looks up
     * every child inside contentView and then reads the screen size.
     */
    public FloatView(Context context, PlayService playService) {
        super(context);
        velocityTracker = VelocityTracker.obtain();
        this.playService = playService;
        this.playService.addPlayerListener(this);
        // Inflated with attachToRoot false so initViews can add it itself with explicit
        // MATCH_PARENT, centred params.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_player_layout, this, false);
        initViews();
        initScreenSize();
    }

    private void initViews() {
        playView = contentView.findViewById(R.id.play_view);
        playButton = contentView.findViewById(R.id.play_button);
        thumb = contentView.findViewById(R.id.thumb);
        playButton.setOnClickListener(this);
        contentView.findViewById(R.id.next_button).setOnClickListener(this);
        contentView.findViewById(R.id.close_button).setOnClickListener(this);
        lowPowerView = contentView.findViewById(R.id.iv_low_power);
        lowPowerView.setOnClickListener(this);

        controlContainer = contentView.findViewById(R.id.control_container);
        progressBar = contentView.findViewById(R.id.progress);
        // Syncs the play button, spinner, cover and thumb to whatever the service is already
        // playing; a null track leaves them untouched.
        onMusicChanged(playService.getCurrentMusic());
        // This local shadows the field; setFloatMode stores it into the field.
        FloatMode floatMode = FloatWindowManager.getInstance().getFloatMode();
        setFloatMode(floatMode);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(contentView, 0, layoutParams);
    }

    public void setFloatMode(FloatMode floatMode) {
        this.floatMode = floatMode;
        if (floatMode == FloatMode.FLOAT) {
            showControls();
        } else {
            setControlsVisible(false);
            hideActions();
        }
        // Spinner visibility follows isPreparing, whatever the mode.
        final boolean isYoutubePlayer = playService != null && playService.isPreparing();
        if (isYoutubePlayer) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must be called before any touch or overlap check, since those use layoutParams and
     * windowManager directly.
     */
    public void setWindowManager(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    /**
     * Shows the cover only while nothing is playing; it never hides it.
     */
    public void showThumb() {
        if (playService != null && !playService.isPlaying()) {
            thumb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Get the screen Width and height
     */
    private void initScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }

    /**
     * Handle touch event for float move
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.addMovement(event);
                vibrated = false;
                startX = layoutParams.x;
                startY = layoutParams.y;
                touchX = event.getRawX();
                touchY = event.getRawY();
                // Double tap: a second ACTION_DOWN within 300 ms of the previous one opens the
                // play screen, e.g. downs at 1000 and 1250 ms differ by 250. Resetting
                // lastClickTime to 0 makes a third quick tap count as a first tap again.
                long current = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                if (lastClickTime - current < 300) {
                    lastClickTime = 0;
                    openMain();
                } else {
                    showControls();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // New position is the start position plus the finger's travel, e.g. start x 100,
                // down at raw 500 and now at 560 gives x = 160.
                int x = (int) (startX + event.getRawX() - touchX);
                int y = (int) (startY + event.getRawY() - touchY);

                if (!actionsShown) {
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per 100 ms, so the threshold of 10 means more than 100
                    // px/s on either axis shows the drag icons.
                    velocityTracker.computeCurrentVelocity(100);
                    float xVelocity = velocityTracker.getXVelocity();
                    float yVelocity = velocityTracker.getYVelocity();

                    if (Math.abs(xVelocity) > 10 || Math.abs(yVelocity) > 10) {
                        showActions();
                    }
                }

                // Clamp so the window stays fully on screen: with a screen width of 1080 and a
                // view width of 300, x ranges from 0 to 780.
                if (x < 0) {
                    x = 0;
                }

                if (x > screenWidth - getWidth()) {
                    x = screenWidth - getWidth();
                }

                if (y < 0) {
                    y = 0;
                }

                if (y > screenHeight - getHeight()) {
                    y = screenHeight - getHeight();
                }

                // Skips the window update and the overlap checks when clamping leaves the position
                // unchanged.
                if (layoutParams.x == x && layoutParams.y == y) {
                    break;
                }

                layoutParams.x = x;
                layoutParams.y = y;

                // attached follows the window attach callbacks, so updateViewLayout is only called
                // for a view that is currently added.
                if (attached) {
                    windowManager.updateViewLayout(this, layoutParams);
                }
                // Hysteresis: buzz once when the window centre comes within half an icon size of
                // either icon, and re-arm only when it is farther than a full icon size from both,
                // so hovering near the edge doesn't buzz repeatedly.
                if (isOverlapping(lowPowerIcon, 0.5f) || isOverlapping(closeIcon, 0.5f)) {
                    if (!vibrated) {
                        if (vibrator == null) {
                            vibrator = (Vibrator) (getContext().getSystemService(Context.VIBRATOR_SERVICE));
                        }
                        if (vibrator != null) {
                            // Pattern waits 100 ms, then vibrates 100, pauses 100 and vibrates
                            // 100; a repeat index of -1 plays it once.
                            vibrator.vibrate(new long[]{100, 100, 100, 100}, -1);
                        }
                        vibrated = true;
                    }
                } else if (!isOverlapping(lowPowerIcon, 1.0f) && !isOverlapping(closeIcon, 1.0f)) {
                    vibrated = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                vibrated = false;
                // hideActions returns true unless the drop landed on an icon; only then is the
                // position saved for FloatWindowManager to reuse when it places the window again.
                if (hideActions()) {
                    floatX = (layoutParams.x);
                    floatY = layoutParams.y;
                }
                break;

            default:
                return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_button:
                if (playService != null) {
                    playService.playPause();
                }
                break;
            case R.id.next_button:
                if (playService != null) {
                    playService.next();
                }
                break;
            case R.id.iv_low_power:
                lockScreen();
                break;
            case R.id.close_button:
                pausePlayback();
                // Persisted counter limits the close hint toast to two showings in total (counts 0
                // and 1), across app restarts.
                int count = PreferenceUtils.getInt("CLICK_CLOSE_FLOAT_COUNT"
                        , 0);
                if (count < 2) {
                    ++count;
                    PreferenceUtils.putInt("CLICK_CLOSE_FLOAT_COUNT", count);
                    ToastUtils2.showShortToast(R.string.float_close_float_window_tips_lite);
                }
                break;
        }
    }

    /**
     * Stops the service rather than pausing it.
     */
    private void pausePlayback() {
        if (playService != null) {
            playService.stop();
        }
    }

    private void lockScreen() {
        LiteScreenLockActivity.startLockScreen(getContext(), true);
    }

    /**
     * Does nothing while QuitRecommendDialog reports itself as showing.
     */
    private void openMain() {
        if (QuitRecommendDialog.isShowing) {
            return;
        }
        IntentNavigator.openPlayAction(AppContextHolder.getAppContext());
    }

    /**
     * With true, slides the controls up by 30 dp over 300 ms, then hides them and resets the
     * translation; with false, hides them at once. Both paths clear animating so showControls can
     * run again.
     */
    private void setControlsVisible(boolean visible) {
        if (controlContainer != null) {
            if (visible) {
                controlContainer.animate().translationY(-WindowUtils.dpToPx(playService, 30f))
                        .setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        controlContainer.setVisibility(View.INVISIBLE);
                        controlContainer.setTranslationY(0f);
                        animating = false;
                    }
                }).start();
            } else {
                controlContainer.setVisibility(View.INVISIBLE);
                controlContainer.setTranslationY(0f);
                animating = false;
            }
        }
    }

    /**
     * Slides the controls down from 30 dp above into place, then schedules
     * setControlsVisible(true) three seconds later to slide them away; the animating flag drops
     * repeat calls until they are hidden.
     */
    private void showControls() {
        if (animating) {
            return;
        }
        animating = true;
        controlContainer.setTranslationY(-WindowUtils.dpToPx(playService, 30f));
        controlContainer.setVisibility(View.VISIBLE);
        controlContainer.animate().translationY(0f)
                .setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setControlsVisible(true);
                    }
                }, 3000);
            }
        }).start();
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onMusicChanged(Music music) {
        if (music == null) {
            return;
        }
        // The button drawable level is the PlayState ordinal, so its level-list must order its
        // drawables the same way as the enum.
        playButton.setImageLevel(playService.getPlayState().ordinal());

        // The spinner is only turned on here; onPlayStart, onPlayPause and buffering end turn it
        // off.
        boolean youtubePlayer = playService.isPreparing();
        if (youtubePlayer) {
            progressBar.setVisibility(View.VISIBLE);
        }
        loadCover(music);

        // For YOUTUBE and LOCAL_MP4 the thumb is hidden while playing so the video underneath
        // shows; other types always show the cover.
        if (music.getMusicType() == Music.MusicType.YOUTUBE ||
                music.getMusicType() == Music.MusicType.LOCAL_MP4) {
            boolean localPlayer = playService.isPlaying();
            thumb.setVisibility(localPlayer ? View.INVISIBLE : View.VISIBLE);
        } else {
            thumb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads only when the track differs by equals from the last one loaded, clearing the old
     * Glide request first so a pending result does not land on thumb.
     */
    private void loadCover(Music music) {
        if (this.music == null || !this.music.equals(music)) {
            this.music = music;
            GlideHelper.with(this).clear(thumb);
            GlideHelper.with(this)
                    .load(CoverPathHelper.resolveCover(music))
                    .apply(new RequestOptions()
                            .fitCenter()
                            .error(R.mipmap.img_play_page_default_cover_lite)
                            .placeholder(android.R.color.black))
                    .into(thumb);
        }
    }

    @Override
    public void onProgressChanged(int position) {
    }

    @Override
    public void onPlaylistChanged() {
    }

    @Override
    public void onPlayStart() {
        // getCurrentMusic must be non-null here; video types hide the thumb, others show it.
        playButton.setImageLevel(PlayState.STATE_PLAYING.ordinal());
        progressBar.setVisibility(View.INVISIBLE);

        final Music music = playService.getCurrentMusic();
        boolean isYoutubePlayer = (music.getMusicType() == Music.MusicType.YOUTUBE
                || music.getMusicType() == Music.MusicType.LOCAL_MP4);

        thumb.setVisibility(isYoutubePlayer ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onPlayPause() {
        playButton.setImageLevel(PlayState.STATE_PAUSE.ordinal());
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlaylistLoaded() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onInfo(MusicPlayer player, int state, int percent) {
        switch (state) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                progressBar.setVisibility(View.VISIBLE);
                thumb.setVisibility(VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                progressBar.setVisibility(View.INVISIBLE);
                thumb.setVisibility(INVISIBLE);
                break;
        }
    }

    @Override
    public void onPlaylistCleared() {
    }

    /**
     * Stays -1 until the first drag ends away from the icons; FloatWindowManager treats -1 as no
     * saved position.
     */
    public float getFloatX() {
        return floatX;
    }

    public float getFloatY() {
        return floatY;
    }

    public ViewGroup getPlayView() {
        return playView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /**
     * Adds the low-power icon at top centre and the close icon at bottom centre as separate
     * overlay windows, each with its own enter animation.
     */
    private void showActions() {
        if (actionsShown) {
            return;
        }
        if (closeLayoutParams == null) {
            closeLayoutParams = new WindowManager.LayoutParams();
            closeLayoutParams.type = WindowTypeHelper.getOverlayWindowType();
            closeLayoutParams.format = PixelFormat.RGBA_8888;
            closeLayoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            closeLayoutParams.width = LayoutParams.WRAP_CONTENT;
            closeLayoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        if (lowPowerIcon == null) {
            lowPowerIcon = new ImageView(getContext());
            lowPowerIcon.setImageResource(R.mipmap.ic_float_action_low_power_lite);
        }
        if (closeIcon == null) {
            closeIcon = new ImageView(getContext());
            closeIcon.setImageResource(R.mipmap.ic_float_action_close_lite);
        }
        closeLayoutParams.windowAnimations = R.style.FloatEnterTop;
        closeLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(lowPowerIcon, closeLayoutParams);
        closeLayoutParams.windowAnimations = R.style.FloatEnterBottom;
        closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(closeIcon, closeLayoutParams);
        actionsShown = true;
    }

    /**
     * Removes both icons, then checks where the window was dropped. On the low-power icon it locks
     * the screen and on the close icon it stops playback, returning false in both cases; low-power
     * is checked first. Returns true when the icons weren't shown or the drop missed them.
     */
    private boolean hideActions() {
        if (actionsShown) {
            windowManager.removeView(lowPowerIcon);
            windowManager.removeView(closeIcon);
            actionsShown = false;
            if (isOverlapping(lowPowerIcon, 0.5f)) {
                lockScreen();
                return false;
            } else if (isOverlapping(closeIcon, 0.5f)) {
                pausePlayback();
                return false;
            }
        }
        return true;
    }

    /**
     * Compares centres: the window's centre from layoutParams against the view's on-screen centre.
     * Both axes must differ by less than the ratio times the view's smaller side, e.g. a 120x100
     * icon with ratio 0.5 needs the centres within 50 px on x and on y.
     */
    private boolean isOverlapping(View view, float maPointDiffRatio) {
        if (view == null) {
            return false;
        }
        view.getLocationOnScreen(location);
        // A zero coordinate is taken as not yet placed on screen and counts as no overlap.
        if (location[0] == 0 || location[1] == 0) {
            return false;
        }
        int x1 = layoutParams.x + (getWidth() / 2);
        int y1 = layoutParams.y + (getHeight() / 2);
        int w1 = view.getWidth();
        int h1 = view.getHeight();
        int x2 = location[0] + (w1 / 2);
        int y2 = location[1] + (h1 / 2);
        int minWH = Math.min(w1, h1);
        if (Math.abs(y1 - y2) < minWH * maPointDiffRatio
                && Math.abs(x1 - x2) < minWH * maPointDiffRatio) {
            return true;
        }
        return false;
    }
}
