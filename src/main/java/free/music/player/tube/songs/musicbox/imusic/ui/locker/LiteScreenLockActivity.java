/*
 * Shows a full-screen music lock screen over the keyguard as a two-page ViewPager: one page
 * inflated from screenlock_slide_item, the other holding player controls, cover art and an
 * open-YouTube button. Swiping far enough toward the first page closes the activity. Once the play
 * service connects, the activity registers itself as player and lock listener, and service
 * callbacks then drive the seek bar, title, play icon and cover. The static isScreenLockShowing
 * flag stops startLockScreen from launching twice; onStart sets it, and onStop and closeLockScreen
 * clear it. In low-power mode the window stays on and is dimmed 3 s after each brightening, and a
 * double tap brightens it again.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.request.RequestOptions;

import com.free.music.lite.common.log.Logger;
import com.free.music.lite.player.MusicPlayer;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerActivity;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayState;
import free.music.player.tube.songs.musicbox.imusic.databinding.LockScreenActivityBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.LockScreenSlideBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.play.FloatWindowManager;
import free.music.player.tube.songs.musicbox.imusic.service.PlayServiceListener;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.adapter.LockScreenPagerAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.prefs.LockPreferences;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver.LockScreenReceiver;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver.ScreenUnlockReceiver;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.service.ScreenLockHelper;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.service.ScreenLockOnService;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.DateUtils;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;
import free.music.player.tube.songs.musicbox.imusic.util.WindowUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LiteScreenLockActivity extends BasePlayerActivity<LockScreenActivityBinding> implements
		View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
		PlayServiceListener.PlayerListener, ScreenLockOnService.LockStateListener,
		ScreenLockHelper.ScreenLockCallback, Observer {

	/**
	 * Set by startLockScreen before the activity has started, so repeated calls in that gap do
	 * nothing. Also set in onStart and cleared in onStop and closeLockScreen.
	 */
	public static boolean isScreenLockShowing = false;

	private final String TAG ="LiteScreenLockActivity";

	private ScreenLockHelper screenLockController;

	private ValueAnimator brightnessAnimator;

	/**
	 * Time of the last ACTION_DOWN on the pager, in ms; onTouch uses it to detect a double tap.
	 */
	private long lastTapTime;
    private Music currentMusic;
    private RequestOptions requestOptions;

	private Window window;
	protected LockScreenSlideBinding slideBinding;
	private boolean isLowPowerMode;
	private boolean isLockDismissed = false;

    /**
     * True while the pager is dragging or settling. pageScrollState mirrors this, holding only
     * DRAGGING or IDLE.
     */
    protected boolean isPageMoving;
    private boolean isSeekBarTracking;
    private int currentProgress;
    /**
     * Set when playback was paused before opening a YouTube video, so onActivityResult can resume
     * it afterwards.
     */
    private boolean pausedForYoutube;
	private boolean isRtlLayout;
	/**
	 * True from brightenScreen until dimScreen runs. While set, further brighten requests neither
	 * restart the 3 s timer nor animate again.
	 */
	private boolean isHideScheduled = false;
    private LockScreenPagerAdapter pagerAdapter;
    private LayoutInflater layoutInflater;
	private Handler handler = new Handler();

	protected int pageScrollState = ViewPager.SCROLL_STATE_IDLE;

	protected final int unlockPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Decides the page order and the starting page in initPager, and the swipe threshold in
		// onPageScrolled.
		isRtlLayout = !SystemUtils.isLtrLayout();
		// Must run before the window flags are added, because isLowPowerMode decides whether
		// FLAG_KEEP_SCREEN_ON is added.
		readIntentExtras();
		window = getWindow();

		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (isLowPowerMode) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		}
        applySystemUi();
		// Must precede initPager, which dereferences the layoutInflater assigned here.
		registerObservers();
        initPager();
		// Runs after initPager has created screenLockController; with a null controller both ad
		// calls do nothing.
		refreshAds();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			isLowPowerMode = intent.getBooleanExtra("low_power_mode_key",false);
		}
	}

	protected void applySystemUi() {
		if (Build.VERSION.SDK_INT < 19) {
			getWindow().getDecorView().setSystemUiVisibility(View.GONE);
		} else {
			// On API 19 and above, immersive sticky mode hides the navigation and status bars; a
			// swipe shows them only briefly.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	private void registerObservers() {
		layoutInflater = LayoutInflater.from(this);
		LockScreenReceiver.getInstance(getApplicationContext()).addObserver(this);
		ScreenUnlockReceiver.getInstance(getApplicationContext()).addObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		brightenScreen();
		// Relies on slideBinding, which initPager sets during onCreate.
		FloatWindowManager.getInstance().attachPlayView(slideBinding.coverLayout);
	}

    @Override
    protected void onPlayServiceConnected() {
		playService.addPlayerListener((PlayServiceListener.PlayerListener) this);
		playService.setLockListener((ScreenLockOnService.LockStateListener) this);
        // Fills the controls from the current track, because callbacks only report changes that
        // happen after registration.
        updateTrackInfo(playService.getCurrentMusic());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_lock_layout;
    }

	public static void startLockScreen(Context context, boolean isLowPowerMode) {
		if (!isScreenLockShowing) {
			// Prefers an activity reached from the given context and falls back to the
			// application's top activity. Without either, the launch needs NEW_TASK and clears any
			// existing task.
			Activity activity = WindowUtils.getActivity(context);
			if (activity == null) {
				activity = LiteMusicApplication.getInstance().getTopActivity();
			}
			Intent intent;
			PendingIntent pendingIntent;
			if (activity == null) {
				intent = new Intent(context, LiteScreenLockActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("low_power_mode_key", isLowPowerMode);

				// With FLAG_UPDATE_CURRENT, an existing matching PendingIntent gets the extras
				// given here, so the low_power_mode_key delivered is the one from this request.
				pendingIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				intent = new Intent(activity, LiteScreenLockActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("low_power_mode_key", isLowPowerMode);
				pendingIntent = PendingIntent.getActivity(activity, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
			}
			// If the PendingIntent was cancelled, the same intent is started directly from the
			// given context.
			try {
				pendingIntent.send();
			} catch (PendingIntent.CanceledException exception) {
				context.startActivity(intent);
			}
			LiteScreenLockActivity.isScreenLockShowing = true;
		}
	}

	private void setupClickListeners(LockScreenSlideBinding slideBinding) {
		if (slideBinding == null) return;
		slideBinding.controls.ivPlay.setOnClickListener(this);
		slideBinding.controls.ivPrev.setOnClickListener(this);
		slideBinding.controls.ivNext.setOnClickListener(this);
		slideBinding.controls.seekBar.setOnSeekBarChangeListener(this);
		slideBinding.controls.ivPlay.setActivated(true);
		// Uses the field rather than the parameter. The listener returns false, so touches on the
		// container still reach normal handling.
		this.slideBinding.container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	public void enableInnerAds() {
		if (screenLockController != null) {
			screenLockController.enableInnerAds();
		}
	}

	public void disableInnerAds() {
		if (screenLockController != null) {
			screenLockController.disableInnerAds();
		}
	}


	public void onMaskClicked() {
		hideKeyboard();
	}


	private void hideKeyboard() {
		InputMethodManager inputMethodManager =
				(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				binding.getRoot().getWindowToken(), 0);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1009 is handled. Playback resumes only if it was paused for YouTube
		// and is not already playing, and the flag is cleared either way.
		if (requestCode == 1009) {
			if (pausedForYoutube) {
				if (playService != null && !playService.isPlaying()) {
					playService.playPause();
				}
			}
			pausedForYoutube = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
        isScreenLockShowing = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isScreenLockShowing = false;
	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations from onCreate and onPlayServiceConnected so the receiver
		// singletons and the service no longer hold this activity.
		super.onDestroy();

		LockScreenReceiver.getInstance(getApplicationContext()).deleteObserver(this);
		ScreenUnlockReceiver.getInstance(getApplicationContext()).deleteObserver(this);

		if (screenLockController != null) {
			screenLockController.setCallback((ScreenLockHelper.ScreenLockCallback) null);
			screenLockController = null;
		}
		if (playService != null) {
			playService.removePlayerListener((PlayServiceListener.PlayerListener)this);
			playService.setLockListener((ScreenLockOnService.LockStateListener) null);
		}
		// The pending dim is cancelled so hideRunnable cannot touch the window of a destroyed
		// activity.
		PreferenceUtils.putBoolean("UNLOCK_FINISHED", true);
		handler.removeCallbacks(hideRunnable);
		if (isLowPowerMode) {
			sendBroadcast(new Intent("os.intent.action.LOW_POWER_CLOSED"));
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// a double tap brightens the screen again
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			long previousTapTime = lastTapTime;
			lastTapTime = System.currentTimeMillis();

			if (lastTapTime - previousTapTime < 300) {
				lastTapTime = 0;
				brightenScreen();
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_play:
				playPause();
				break;
			case R.id.iv_next:
				playNext();
				break;
			case R.id.iv_prev:
				playPrevious();
				break;
            case R.id.open_youtube:
                if (!DialogHelper.isActivityAlive(this)) return;
                    // Asks for confirmation first. On OK, a playing or preparing YouTube track is
                    // paused and flagged, then its path is opened as a video; other track types do
                    // nothing.
                    new AlertDialog.Builder(this).setTitle(R.string.play_goto_youtube_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (playService != null) {
                                Music music = playService.getCurrentMusic();
                                if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                                    if (playService.isPlaying() || playService.isPreparing()) {
                                        playService.playPause();
                                        pausedForYoutube = true;
                                    }
                                    IntentNavigator.openYoutubeVideo(LiteScreenLockActivity.this, music.getPath());
                                }
                            }
                        }
                    }).show();
                break;
            case R.id.rl_mask:
				onMaskClicked();
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressedSupport() {
        super.onBackPressedSupport();
		Logger.log("mUnlockInnerAds", "onBackPressed()");
	}

	@Override
	public void onLockShown() {
		// The lock screen only stays up while something is playing or preparing; a paused or idle
		// player finishes it.
		if (playService != null && (playService.isPaused() || playService.isIdle())) {
			finish();
		}
	}

	@Override
	public void onLockHidden() {

	}

	@Override
	public void onViewAttached() {

	}

	/**
	 * Detaches the helper callback before finishing so it cannot call back into this activity. The
	 * service is told the screen is no longer locked.
	 */
	public void closeLockScreen() {
		if (screenLockController != null) {
			screenLockController.setCallback((ScreenLockHelper.ScreenLockCallback) null);
			screenLockController = null;
		}
		isScreenLockShowing = false;
		if (playService != null)
		playService.setLocked(false);
		finish();
		Logger.log("mUnlockInnerAds", "closeView()");
	}

	@Override
	public void onViewRemoved(boolean unLocked) {
		// Paging is allowed only when the helper reports an unlock, which otherwise blocks
		// swipe-to-close.
		binding.viewPager.setPagingEnabled(unLocked);
	}

	@Override
	public void onCameraClick() {
		// Turns the lock screen preference off before closing.
		LockPreferences.setEnabled(this.getApplicationContext(), false);
		closeLockScreen();
	}

	@Override
	public void update(Observable o, Object arg) {
		// A LockScreenReceiver notification enables the helper's inner ads, and a
		// ScreenUnlockReceiver notification disables them.
		if (o instanceof LockScreenReceiver) {
			enableInnerAds();
		} else if (o instanceof ScreenUnlockReceiver) {
			disableInnerAds();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The time label changes only when progress moves at least 1000 from the value last shown.
		// Example: from 5000, 5600 is skipped and 6000 is shown.
		if (seekBar == slideBinding.controls.seekBar && Math.abs(progress - currentProgress) >= 1000) {
			slideBinding.controls.tvCurrentTime.setText(DateUtils.formatTemplate("mm:ss", progress));
			currentProgress = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar == slideBinding.controls.seekBar) {
			// While tracking, onProgressChanged(int) stops moving the thumb, so service updates do
			// not fight the drag.
			isSeekBarTracking = true;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (playService == null) return;
		if (seekBar == slideBinding.controls.seekBar) {
			isSeekBarTracking = false;
			// A seek is sent only while playing or paused. In any other state the thumb snaps back
			// to 0.
			if (playService.isPlaying() || playService.isPaused()) {
				int progress = seekBar.getProgress();
				playService.seekTo(progress);
			}else {
				seekBar.setProgress(0);
			}
		}
	}

	@Override
	public void onMusicChanged(Music music) {
		updateTrackInfo(music);
	}

	@Override
	public void onPlayStart() {
		slideBinding.controls.seekBar.setMax(playService.getDuration());
		slideBinding.controls.seekBar.setProgress(playService.getPosition());
		slideBinding.controls.tvCurrentTime.setText(R.string.play_time_start_lite);
		slideBinding.controls.tvDuration.setText(DateUtils.formatTemplate("mm:ss", playService.getDuration()));
		slideBinding.controls.ivPlay.setImageLevel(PlayState.STATE_PLAYING.ordinal());
		slideBinding.controls.loadingView.setVisibility(View.INVISIBLE);
		Music music = playService.getCurrentMusic();
		// Video tracks hide the still cover once playback starts.
		boolean isVideo = music.getMusicType() == Music.MusicType.YOUTUBE
				|| music.getMusicType() == Music.MusicType.LOCAL_MP4;
		slideBinding.ivCover.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onPlayPause() {
		slideBinding.controls.ivPlay.setImageLevel(PlayState.STATE_PAUSE.ordinal());
		slideBinding.controls.loadingView.setVisibility(View.GONE);
		slideBinding.controls.ivPlay.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressChanged(int position) {
		if (!isSeekBarTracking) {
			// A max of 0 or less means the duration was not yet known when the track info was set,
			// so it is fetched again here.
			if (slideBinding.controls.seekBar.getMax() <= 0) {
				slideBinding.controls.seekBar.setMax(playService.getDuration());
				slideBinding.controls.tvDuration.setText(DateUtils.formatTemplate("mm:ss", playService.getDuration()));
			}
			slideBinding.controls.seekBar.setProgress(position);
		}
	}

	@Override
	public void onBufferingUpdate(int progress) {
		// The secondary bar shows the buffered share of max. Example: max 200000 at 50 gives
		// 100000. A progress of 0 or less leaves the bar unchanged.
		if (progress > 0) {
			slideBinding.controls.seekBar.setSecondaryProgress(slideBinding.controls.seekBar.getMax() * progress / 100);
		}
	}

	@Override
	public void onPlaylistCleared() {
		slideBinding.controls.tvTitle.setText("");
		slideBinding.controls.seekBar.setProgress(0);
		slideBinding.controls.seekBar.setSecondaryProgress(0);
	}

	@Override
	public void onInfo(MusicPlayer mp, int what, int extra) {
		switch (what) {
			// 701 shows the loading view with the preparing icon. 702 hides the loading view and
			// restores the icon from the service's play state.
			case 701:
				slideBinding.controls.loadingView.setVisibility(View.VISIBLE);
				slideBinding.controls.ivPlay.setImageLevel(PlayState.STATE_PREPARING.ordinal());
				break;
			case 702:
				slideBinding.controls.loadingView.setVisibility(View.INVISIBLE);
				slideBinding.controls.ivPlay.setImageLevel(playService.getPlayState().ordinal());
				break;
			default:
				break;
		}
	}


	@Override
	public void onPlayStop() {

	}

	/**
	 * Posted by brightenScreen 3 s after each brightening to fade the window back down.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			dimScreen();
		}
	};

	private void dimScreen() {
		if (!isLowPowerMode) {
			return;
		}
		// isHideScheduled is cleared here so that the next double tap can brighten the window
		// again.
		if (!isHideScheduled) {
			return;
		}
		isHideScheduled = false;
		// Fades from 0.9 to 0.1 over 500 ms. From API 24 (N) the window alpha is animated with a
		// light dim; earlier versions change screenBrightness instead.
		brightnessAnimator = ValueAnimator.ofFloat(0.9f, 0.1f);
		brightnessAnimator.setDuration(500);
		brightnessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float rotation = (float) animation.getAnimatedValue();
				WindowManager.LayoutParams attributes = window.getAttributes();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					attributes.alpha = rotation;
					attributes.dimAmount = 0.1f;
					window.setAttributes(attributes);
				} else {
					attributes.screenBrightness = rotation;
					window.setAttributes(attributes);
				}
			}
		});
		brightnessAnimator.start();
	}

	private void brightenScreen() {
		if (!isLowPowerMode) {
			return;
		}
		// While a dim is pending, more taps do not extend the 3 s timer.
		if (isHideScheduled) {
			return;
		}
		// Any queued runnable is removed first, so only one dim is ever pending.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 3 * 1000);
		isHideScheduled = true;

		// The reverse of dimScreen's animation: 0.1 to 0.9 over 500 ms, with full dim behind the
		// window on N and above.
		brightnessAnimator = ValueAnimator.ofFloat(0.1f, 0.9f);
		brightnessAnimator.setDuration(500);
		brightnessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float rotation = (float) animation.getAnimatedValue();

				WindowManager.LayoutParams attributes = window.getAttributes();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					attributes.alpha = rotation;
					attributes.dimAmount = 1;
					window.setAttributes(attributes);
				} else {
					attributes.screenBrightness = rotation;
					window.setAttributes(attributes);
				}
			}
		});
		brightnessAnimator.start();
	}

    private void initPager() {
        // The helper is created here and then used by refreshAds, update and onDestroy, so
        // initPager must run during onCreate.
        screenLockController = ScreenLockHelper.create(getApplicationContext());
        screenLockController.setCallback((ScreenLockHelper.ScreenLockCallback) this);

		View view = layoutInflater.inflate(R.layout.screenlock_slide_item, null);
		slideBinding = LockScreenSlideBinding.inflate(layoutInflater, null);

		if (isLowPowerMode) {
			slideBinding.appName.setVisibility(View.GONE);
			slideBinding.lowPowerHint.setVisibility(View.VISIBLE);
		} else {
			slideBinding.appName.setVisibility(View.VISIBLE);
			slideBinding.lowPowerHint.setVisibility(View.GONE);
		}

		slideBinding.openYoutube.setOnClickListener(this);

		setupClickListeners(slideBinding);

		PackageManager packageManager = getPackageManager();
		CharSequence appLabel = getApplicationInfo().loadLabel(packageManager);
		if (appLabel != null) {
			slideBinding.appName.setText(appLabel.toString());
		}

		// If the wallpaper cannot be read, the root keeps its layout background and the failure is
		// only printed.
		try {
			WallpaperManager wallPaperManager = WallpaperManager.getInstance(
					getApplicationContext());
			binding.getRoot().setBackground(wallPaperManager.getDrawable());
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<View> viewList = new ArrayList<>();
		viewList.add(view);
		viewList.add(slideBinding.getRoot());
		// In LTR the list becomes [controls, slide item] and page 0 is shown. In RTL it stays
		// [slide item, controls] and page 1 is shown, so the controls always appear first.
		if (!isRtlLayout) {
			Collections.reverse(viewList);
		}
		pagerAdapter = new LockScreenPagerAdapter();
		pagerAdapter.setViews(viewList);
		binding.viewPager.setAdapter(pagerAdapter);
		if (isRtlLayout) {
			binding.viewPager.setCurrentItem(1);
		} else {
			binding.viewPager.setCurrentItem(0);
		}
		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// LTR: dragging toward page 1 gives position 0 with a rising offset, and above 0.7
				// the lock closes; for example, offset 0.75 closes it. RTL: dragging toward page 0
				// gives position 0 with an offset falling from 1, and below 0.3 the lock closes.
				if ((position == 0 && isRtlLayout) ? positionOffset < 0.3 : positionOffset > 0.7) {
					closeLockScreen();
				}
			}

			@Override
			public void onPageSelected(int selectedPage) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING
						|| state == ViewPager.SCROLL_STATE_SETTLING) {
					pageScrollState = ViewPager.SCROLL_STATE_DRAGGING;
					isPageMoving = true;
				} else {
					pageScrollState = ViewPager.SCROLL_STATE_IDLE;
					isPageMoving = false;
				}
			}
		});

		// The pager gets this activity's touch listener so double taps are seen on top of its own
		// swipe handling.
		screenLockController.bind(slideBinding.container);
		binding.viewPager.setOnTouchListener(this);
    }

    public void refreshAds() {
        enableInnerAds();
        disableInnerAds();
    }

    private void playPause() {
        if (playService != null) {
            playService.playPause();
        }
    }

    private void playNext() {
        if (playService != null) {
            playService.next();
        }
    }

    private void playPrevious() {
        if (playService != null) {
            playService.previous();
        }
    }

    private void updateTrackInfo(Music music) {
		// Runs before the null check because updateCover handles a null track itself.
		updateCover(music);
        if (playService == null || music == null) {
            return;
        }
        slideBinding.controls.tvTitle.setText(music.getShowTitle());
        // Resetting to 0 makes the next seek bar change of 1000 or more update the time label.
        currentProgress = 0;
        slideBinding.controls.tvCurrentTime.setText(R.string.play_time_start_lite);

        slideBinding.controls.seekBar.setMax(playService.getDuration());
        slideBinding.controls.seekBar.setProgress(playService.getPosition());
        slideBinding.controls.seekBar.setSecondaryProgress(0);
        slideBinding.controls.tvDuration.setText(DateUtils.formatTemplate("mm:ss", playService.getDuration()));
        if (playService.isPreparing()) {
            slideBinding.controls.loadingView.setVisibility(View.VISIBLE);
        }
        slideBinding.controls.ivPlay.setImageLevel(playService.getPlayState().ordinal());
        boolean isVideo = music.getMusicType() == Music.MusicType.YOUTUBE
                || music.getMusicType() == Music.MusicType.LOCAL_MP4;
        // For videos, the cover shows only while not playing. The YouTube button shows only for
        // YOUTUBE tracks and never for LOCAL_MP4 or audio.
        if (isVideo) {
            boolean isPlaying = playService.isPlaying();
            slideBinding.ivCover.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
            slideBinding.openYoutube.setVisibility(music.getMusicType() == Music.MusicType.LOCAL_MP4
                    ? View.INVISIBLE : View.VISIBLE);
        } else {
            slideBinding.ivCover.setVisibility(View.VISIBLE);
            slideBinding.openYoutube.setVisibility(View.INVISIBLE);
        }
    }
	private void updateCover(Music music) {
		if (music == null) return;
		// The image is reloaded only when the track differs by equals from the one last shown.
		if (currentMusic == null || !currentMusic.equals(music)) {
			currentMusic = music;
			boolean isVideo = music.getMusicType() == Music.MusicType.YOUTUBE
					|| music.getMusicType() == Music.MusicType.LOCAL_MP4;
			slideBinding.coverLayout.setVisibility(View.VISIBLE);
			RequestOptions options;
			if (isVideo) {
				// Video covers are 80% of the screen width at 16:9. Example: 1080 px wide gives
				// 864 by 486.
				int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
				int height = width * 9 / 16;
				options = buildCoverOptions(true, width, height);
				slideBinding.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				int size = (int) getResources().getDimension(R.dimen.play_cover_size);
				options = buildCoverOptions(false, size, size);
				slideBinding.ivCover.setScaleType(ImageView.ScaleType.CENTER);
			}
			// Clearing first cancels any earlier load into the same view, so a late result cannot
			// replace the new cover.
			GlideHelper.with(this).clear(slideBinding.ivCover);
			GlideHelper.with(this).load(CoverPathHelper.resolveCover(music)).apply(options).
					transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into(slideBinding.ivCover);
		}
	}

	private RequestOptions buildCoverOptions(boolean isVideo, int width, int height) {
		// The options are built once and cached, so the error and placeholder images follow the
		// isVideo value of the first call. Only the override size is applied on each call.
		if (requestOptions == null) {
			requestOptions = new RequestOptions().
					fitCenter().format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565).
					error(isVideo ? R.mipmap.img_video_place_holder_lite :
							R.mipmap.img_play_page_default_cover_lite).
					placeholder(isVideo ? R.color.background_color :
							R.mipmap.img_play_page_default_cover_lite);
		}
		return requestOptions.override(width, height);
	}

}
