/*
 * Drives the player bottom sheet: a collapsed mini bar with a swipeable pager, and a full player,
 * both fed by the bound PlayService through the PlayServiceListener callbacks.
 * onPlayServiceConnected creates the pager adapter, binds the current Music and registers for
 * playback callbacks, and bindMusic then refreshes the controls whenever the track changes. The
 * host pushes sheet motion into onPanelSlide and onPanelStateChanged, which resize the shared
 * cover and video frame, cross-fade the two layouts and show or hide ads. EventBus events carry
 * launch intents (shortcut, notification, deep link, file URI) that become playlist actions, with
 * storage permission flows routed through PlayerPermissions. Work that needs the service before it
 * is connected is parked in pending fields and replayed later.
 */
package free.music.player.tube.songs.musicbox.imusic.play.activity;

import android.Manifest;
import android.animation.IntEvaluator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView.ScaleType;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.player.MusicPlayer;
import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.AdController;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.AdPresenter;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.ads.AdManager;
import free.music.player.tube.songs.musicbox.imusic.databinding.ActivityLitePlayBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.constant.FloatMode;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayState;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music.MusicType;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.SwipeTipsEvent;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.DeepLink;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.SoundLink;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;
import free.music.player.tube.songs.musicbox.imusic.util.DateUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.image.BlurTransformation;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.BitmapUtils;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.mainpage.PlayerPagerAdapter;
import free.music.player.tube.songs.musicbox.imusic.mainpage.SwipePlayTipsFragment;
import free.music.player.tube.songs.musicbox.imusic.play.FloatWindowManager;
import free.music.player.tube.songs.musicbox.imusic.play.fragment.LitePlayingBottomFragment;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.service.PlayServiceListener;
import free.music.player.tube.songs.musicbox.imusic.ui.equalizer.LiteEqualizerActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.LiteScreenLockActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.theme.wallpaper.WallpaperLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Both sheet states live in one binding: miniPlayer is the collapsed bar and fullPlayer the
 * expanded page, while ivCover and videoContainer are shared and resized between them.
 */
public class PlayerBannerFragment extends BasePlayerFragment<ActivityLitePlayBinding> implements
    SharedPreferences.OnSharedPreferenceChangeListener,
    OnPageChangeListener,
    OnClickListener,
    OnSeekBarChangeListener,
    BaseAdapter.OnItemClickListener,
    PlayServiceListener {

    /**
     * Reused by onPanelSlide to turn the sheet offset into pixel sizes: evaluate(f, a, b) gives
     * (int)(a + f * (b - a)).
     */
    private IntEvaluator evaluator = new IntEvaluator();

    /**
     * Screen size is read once when the fragment is constructed, so the sizes derived from it stay
     * fixed for this instance.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Collapsed and expanded sizes of the cover frame in pixels; onPanelSlide interpolates between
     * each pair.
     */
    private int collapsedWidth;
    private int collapsedHeight;
    private int expandedWidth;
    private int expandedHeight;
    /**
     * expandedMarginTop ends up as the left and right margin of the frame, and expandedOffsetY as
     * its top margin, through setMargins in onPanelSlide.
     */
    private int expandedMarginTop;
    private int expandedOffsetY;

    /**
     * Posts the pending notification action; onDestroy clears its queue so no message runs after
     * the view is gone.
     */
    private Handler handler;
    private PlayMusicTableDao playMusicTableDao;
    private MusicDao musicDao;

    /**
     * Created in onPlayServiceConnected; bindMusic calls refreshItemCount on it without a null
     * check, so it must be set before the first bind.
     */
    private PlayerPagerAdapter pagerAdapter;
    /**
     * Supplied by the host through setBottomSheet and read without a null check by expandSheet,
     * isSheetExpanded and the back button, so it must be set before those run.
     */
    private BottomSheetBehavior bottomSheet;
    /**
     * Seek bar value last written to the current-time label, compared in onProgressChanged to
     * limit label updates.
     */
    private int lastProgress;
    /**
     * True while the user drags the full seek bar; the service progress callback skips the bar
     * then, so the thumb is not pulled away from the finger.
     */
    private boolean isSeekBarTracking;

    /**
     * swipeTipsShown stops the tips from being shown twice in this instance; swipeTipsPending
     * defers them to onResume when the fragment is not resumed.
     */
    private boolean swipeTipsShown;
    private boolean swipeTipsPending;
    /**
     * Action from the locker notification: 0 play/pause, 1 next, 2 previous, -1 none. Reset only
     * once it has been carried out.
     */
    private int pendingNotifyType = -1;
    /**
     * Last intent that asked to play a file URI, kept so the read-permission retry dialog can
     * replay it.
     */
    private Intent pendingIntent;
    /**
     * A track opened from a URI before the service was bound; onPlayServiceConnected inserts it
     * and clears this. A later URI overwrites an earlier one that was not yet inserted.
     */
    private Music pendingMusic;

    public PlayerBannerFragment() {
        // Required empty public constructor
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        // All sizes are computed in pixels. Example on a 1080 px wide screen at density 3:
        // collapsed 351 x 198, expanded width 1080 - 96 = 984.
        collapsedWidth = ScreenUtils.dpToPx(117);
        collapsedHeight = ScreenUtils.dpToPx(66);

        expandedWidth = screenWidth - ScreenUtils.dpToPx(32);
        // Expanded height follows a 1.78 width-to-height ratio: 984 / 1.78 = 552.8, truncated to
        // 552.
        expandedHeight = (int) (expandedWidth * 1f / 1.78f);

        expandedMarginTop = ScreenUtils.dpToPx(16);
        // Example: a 1920 px screen gives (int)(1920 * 0.188) = 360, plus half of a 72 px status
        // bar, so 396.
        expandedOffsetY = (int) (screenHeight * 0.188) + ScreenUtils.getStatusBarHeight() / 2;

        // Runs the pending notification action shortly after the page resumes
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 0x1000 is the only message code handled; onResume posts it 200 ms after
                // resuming.
                if(msg.what == 0x1000){
                    handlePendingNotification();
                }
            }
        };
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lite_play;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the playback callback, pending handler messages and the preference and
        // wallpaper registrations made in onViewCreated and onPlayServiceConnected, so no callback
        // reaches the destroyed binding.
        if (playService != null) {
            playService.removePlayerListener(this);
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        PreferenceUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        WallpaperLoader.getInstance().unregister(binding.miniPlayer.bannerBackground);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1009, playback resumes only if the open_youtube action paused it and
        // nothing restarted it meanwhile; the flag is cleared either way, so a later return does
        // not resume.
        if(requestCode == 1009){
            if(pausedForYoutube && playService != null && !playService.isPlaying()){
                playService.playPause();
            }
            pausedForYoutube = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the page as not theme aware; this is set before the base class's work that follows
        // in the lifecycle.
        themeAware = false;
        initDao();
        bindListeners();

        PreferenceUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);

        binding.miniPlayer.playContainer.setOnClickListener(this);
        binding.miniPlayer.ivPlaying.setOnClickListener(this);
        // Swipes on the mini bar pager are turned into next and previous in
        // onPageScrollStateChanged.
        binding.miniPlayer.viewPager.addOnPageChangeListener(this);
        binding.miniPlayer.viewPager.setOffscreenPageLimit(3);

        // Start in the collapsed look: mini bar fully visible and full player transparent, the
        // same values onPanelSlide gives at offset 0.
        binding.miniPlayer.getRoot().setAlpha(1f);
        binding.fullPlayer.getRoot().setAlpha(0f);

        binding.miniPlayer.bannerBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expandSheet();
            }
        });

        WallpaperLoader.getInstance().register(binding.miniPlayer.bannerBackground);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tips requested by checkSwipeTips while the fragment was not resumed are shown now.
        if(swipeTipsPending) {
            showSwipeTips();
            swipeTipsPending = false;
        }

        // The locker action is run after a 200 ms delay and only when the queue is not empty; if
        // the service is not bound yet the type stays pending.
        if(playService != null && !playService.isPlaylistEmpty()) {
            handler.sendEmptyMessageDelayed(0x1000, 200);
        }
        // Returning to this page turns floating playback off and moves video output back into
        // videoContainer.
        FloatWindowManager.getInstance().setFloatMode(FloatMode.NONE);
        detachFloatView();
    }

    @Subscribe
    public void onEvent(IntentHolder event) {
        // The sheet is expanded first, and each launch path then checks the intent for its own
        // marker, so one intent can trigger several of them.
        expandSheet();

        if (event.getIntent() != null) {
            readNotifyType(event.getIntent());
            handleShortcut(event.getIntent());
            handleNotification(event.getIntent());
            handlePlayMusicAction(event.getIntent());
            // A data URI is played only behind the read-storage check; the intent is saved first
            // so the retry dialog can replay it.
            if (event.getIntent().getData() != null) {
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils
                    .runIfPermitted(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            pendingIntent = event.getIntent();
                            PlayerPermissions.playFromUriWithPermissionCheck(PlayerBannerFragment.this, event.getIntent());
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE));
            }
        }
    }

    private void readNotifyType(Intent intent) {
        if(intent != null){
            // Missing extra gives -1, which handlePendingNotification treats as no action.
            pendingNotifyType = intent.getIntExtra("KEY_LOCKER_NOTIFY_TYPE", -1);
        }
    }

    /**
     * Requests the expanded state only when isSheetExpanded reports true, which happens when the
     * sheet is collapsed; an already expanded or moving sheet is left alone.
     */
    private void expandSheet() {
        if (isSheetExpanded()) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void onEmptyEvent() {
        // Do nothing here
    }

    public void setBottomSheet(BottomSheetBehavior bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    private void showSwipeTips() {
        swipeTipsShown = true;
        // Reuses a tips fragment already in the child manager, and adds one only when it is not
        // attached, so repeated calls add no copies.
        SwipePlayTipsFragment fragment = findChildFragment(SwipePlayTipsFragment.class);
        if(fragment == null){
            fragment = new SwipePlayTipsFragment();
        }
        if(!fragment.isAdded()){
            // State loss is allowed because this can run from event callbacks after state is
            // saved.
            getChildFragmentManager().beginTransaction().add(R.id.banner_fragment,fragment).commitAllowingStateLoss();
        }
    }

    private void checkSwipeTips(){
        // Tips need the sheet collapsed, the SWIPE_PLAY_TIPS preference still true (a swipe sets
        // it false) and no earlier showing; they appear only inside LiteMainActivity.
        if(isSheetExpanded() && PreferenceUtils.getBoolean("SWIPE_PLAY_TIPS", true) && !swipeTipsShown){
            FragmentActivity activity = getActivity();
            if(activity != null && activity instanceof LiteMainActivity){
                if(isResumed()){
                    showSwipeTips();
                }else{
                    swipeTipsPending = true;
                }
            }
        }
    }

    private boolean isSheetExpanded() {
        // Returns true when the sheet is in STATE_COLLAPSED.
        return bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    @Subscribe
    public void onEvent(SwipeTipsEvent event) {
        checkSwipeTips();
    }

    /**
     * slideOffset runs from 0 (collapsed) to 1 (expanded). Example with the numbers above at 0.5:
     * width = 351 + 0.5 * (984 - 351) = 667, height = 198 + 0.5 * (552 - 198) = 375.
     */
    public void onPanelSlide(float slideOffset) {
        int width  = evaluator.evaluate(slideOffset, collapsedWidth, expandedWidth);
        int height = evaluator.evaluate(slideOffset, collapsedHeight, expandedHeight);

        int marginTop  = evaluator.evaluate(slideOffset, 0, expandedMarginTop);
        // Top margin goes from minus the status bar height to expandedOffsetY, so the frame starts
        // pulled up over the padding and ends lower on the page.
        int marginLeft = evaluator.evaluate(slideOffset, -ScreenUtils.getStatusBarHeight(), expandedOffsetY);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivCover.getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;
        // setMargins takes left, top, right, bottom, so marginTop is used for both sides and
        // marginLeft for the top.
        layoutParams.setMargins(marginTop, marginLeft, marginTop, 0);

        binding.ivCover.setLayoutParams(layoutParams);
        // The video container takes the same params object, so video and cover always share one
        // frame.
        binding.videoContainer.setLayoutParams(layoutParams);

        // The two layouts swap halves: at 0.25 the mini bar has alpha 0.5; at 0.75 the full player
        // has alpha 0.5. At exactly 0.5 both blocks run and the second leaves both at 0.
        if (slideOffset <= 0.5f) {
            float alpha = 1.f - slideOffset * 2;
            binding.miniPlayer.getRoot().setAlpha(alpha);
            binding.loadingView.setAlpha(alpha);
            binding.fullPlayer.getRoot().setAlpha(0f);
        }

        if (slideOffset >= 0.5f) {
            binding.miniPlayer.getRoot().setAlpha(0f);
            binding.loadingView.setAlpha(0f);
            binding.fullPlayer.getRoot().setAlpha((slideOffset - 0.5f) * 2);
        }

    }

    public void onPanelStateChanged(int state) {
        // Settled states set exact alpha values, because the last slide offset may stop short of 0
        // or 1. Only the visible layout is left enabled.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.fullPlayer.getRoot().setAlpha(1f);
            binding.miniPlayer.getRoot().setAlpha(0f);
            binding.loadingView.setAlpha(0f);

            // Ads are rolled on each expand; the play-back ad outcome is kept in playBackAdPending
            // so collapsing can close it.
            maybeShowPlayBackAd();
            showBannerAd();

            binding.miniPlayer.getRoot().setEnabled(false);
            binding.fullPlayer.getRoot().setEnabled(true);
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            binding.miniPlayer.getRoot().setEnabled(true);
            binding.fullPlayer.getRoot().setEnabled(false);

            binding.miniPlayer.getRoot().setAlpha(1f);
            binding.loadingView.setAlpha(1f);
            binding.fullPlayer.getRoot().setAlpha(0f);

            // Closes the play-back ad only if the last expand chose to show one; the banner is
            // hidden unconditionally.
            if(playBackAdPending){
                AdController.getInstance().closeAd(R.array.play_back_intervatial_ad_ids);
            }
            AdPresenter.getInstance().hideAd(R.array.play_banner_ad_ids);

            // Swipe tips are offered only while something is playing; this call does not check
            // playService for null.
            if(playService.isPlaying()){
                checkSwipeTips();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Play-button ids of both layouts share one branch; a YouTube tips close event is
            // posted before toggling.
            case R.id.iv_play:
            case R.id.iv_play_container:
                EventBusHelper.getInstance().post("EVENT_CLOSE_YOUTUBE_TIPS");
                playOrPause();
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_mode:
                if (playService != null) {
                    playService.switchPlayMode();
                }
                break;
            case R.id.iv_menu:
                if (playService != null) {
                    showMusicMenu(playService.getCurrentMusic());
                }
                break;
            case R.id.iv_share:
                ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite, "https://share.example/app"));
                break;
            // show can throw IllegalStateException after state is saved; the exception is caught
            // and printed so the click does nothing.
            case R.id.iv_play_list:
                try {
                    LitePlayingBottomFragment
                        .newInstance()
                        .show(getActivity().getSupportFragmentManager(), "");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_download:
                if (playService != null) {
                    PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils
                        .runIfPermitted(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                PlayerPermissions.onDownloadClickWithPermissionCheck(PlayerBannerFragment.this);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
                break;
            case R.id.iv_fullscreen:
                startActivity(new Intent(getActivity(), LiteFullScreenActivity.class));
                break;
            case R.id.open_youtube:
                // Building a dialog on a finishing activity would fail, so the click is ignored
                // then.
                if(!DialogHelper.isActivityAlive(getActivity())){
                    return;
                }
                AlertDialog dialog = new Builder(getActivity()).setTitle(R.string.play_goto_youtube_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(playService != null){
                                    Music music = playService.getCurrentMusic();
                                    // Only YouTube tracks are handed off; playback is paused first
                                    // and the flag lets onActivityResult resume it after return.
                                    if(music.getMusicType() == MusicType.YOUTUBE){
                                        if(playService.isPlaying() || playService.isPreparing()){
                                            playService.playPause();
                                            pausedForYoutube = true;
                                        }
                                        IntentNavigator.openYoutubeVideo(getActivity(), music.getPath());
                                    }
                                }
                            }
                        }).create();

                Window window = dialog.getWindow();
                if(window != null){
                    WindowManager.LayoutParams params = window.getAttributes();
                    // Dialog is 80 percent of screen width and shifted 150 dp down from its
                    // default position.
                    params.width = (int)(ScreenUtils.getScreenWidth() * 0.8);
                    params.y = ScreenUtils.dpToPx(150);
                    dialog.getWindow().setAttributes(params);
                }
                dialog.show();
                break;
            case R.id.iv_low_power:
                // bindMusic sets level 1 on this icon for audio tracks and level 0 for video, so
                // audio opens the equalizer and video opens the lock screen.
                Drawable drawable = binding.fullPlayer.ivLowPower.getDrawable();
                if(drawable != null && drawable.getLevel() == 1){
                    IntentNavigator.openFragmentActivity(getActivity(), LiteEqualizerActivity.class, null);
                }else{
                    LiteScreenLockActivity.startLockScreen(getActivity(), true);
                    if (playService != null && playService.getCurrentMusic() != null
                            && playService.getCurrentMusic().getMusicType() == MusicType.SOUND_CLOUD){
                    }else if(playService != null && playService.getCurrentMusic() != null
                            && playService.getCurrentMusic().getMusicType() == MusicType.LOCAL_MP3){
                    }else{
                    }
                }
                break;
            case R.id.iv_back:
                if(bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED){
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.iv_favorites:
                toggleFavorite();
                break;
            case R.id.iv_playing:
                try {
                    LitePlayingBottomFragment
                        .newInstance()
                        .show(getActivity().getSupportFragmentManager(), "");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Label updates only after a change of at least 1000 from the last written value, in
        // either direction, cutting redraws during playback and drags.
        if (seekBar == binding.fullPlayer.controls.seekBar && Math.abs(progress - lastProgress) >= 1000) {
            binding.fullPlayer.controls.tvCurrentTime.setText(formatTime(progress));
            lastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == binding.fullPlayer.controls.seekBar) {
            isSeekBarTracking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Without a service there is nothing to seek, and isSeekBarTracking is also left
        // unchanged.
        if(playService == null){
            return;
        }
        if (seekBar == binding.fullPlayer.controls.seekBar) {
            isSeekBarTracking = false;

            // Seeking is only sent when a track is loaded; otherwise the bar snaps back to 0 so it
            // does not show a position that was never applied.
            if (playService.isPlaying() || playService.isPaused()) {
                int progress = seekBar.getProgress();
                playService.seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // The service can connect before the view exists or after it is torn down; both cases are
        // ignored.
        if(playService == null || binding == null){
            return;
        }
        if(playService.isPlaying()){
            checkSwipeTips();
        }

        // The adapter is made before the first bind, because bindMusic refreshes it and recenters
        // the pager on item 1.
        pagerAdapter = new PlayerPagerAdapter(playService);
        pagerAdapter.setItemClickListener(this);
        binding.miniPlayer.viewPager.setAdapter(pagerAdapter);

        onMusicChanged(playService.getCurrentMusic());

        playService.addPlayerListener(this);
        bindMusic(playService.getCurrentMusic());

        updatePlayModeIcon(playService.getPlayMode());

        // Plays a track parked by playFromUri while the service was not yet bound.
        if (pendingMusic != null) {
            playService.insertBeforeCurrent(pendingMusic);
            pendingMusic = null;
        }
    }

    @Override
    protected View getContentView() {
        return binding.fullPlayer.getRoot();
    }

    @Override
    public void onMusicChanged(Music music) {
        bindMusic(music);
    }

    @Override
    public void onPlayStart() {
        // Max and position come from the service once playback starts; the mini bar max is set
        // too, replacing the 0 bindMusic may have left.
        binding.fullPlayer.controls.seekBar.setMax(playService.getDuration());
        binding.fullPlayer.controls.seekBar.setProgress(playService.getPosition());
        binding.fullPlayer.controls.tvCurrentTime.setText(R.string.play_time_start_lite);
        binding.fullPlayer.controls.tvDuration.setText(formatTime(playService.getDuration()));
        binding.fullPlayer.controls.loadingView.setVisibility(View.INVISIBLE);
        binding.fullPlayer.controls.ivPlay.setImageLevel(PlayState.STATE_PLAYING.ordinal());

        if (playService != null) {
            Music music = playService.getCurrentMusic();
            // Video tracks keep the screen on while playing; onPlayPause, onPlayStop and bindMusic
            // clear the flag.
            if (music != null && (music.getMusicType() == MusicType.YOUTUBE
                || music.getMusicType() == MusicType.LOCAL_MP4)) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        // The cover stays visible for audio and is hidden for video so the frame shows the video
        // surface.
        binding.ivCover.setVisibility(isAudioMusic() ? View.VISIBLE : View.INVISIBLE);
        binding.miniPlayer.ivPlay.setSelected(true);
        binding.miniPlayer.progressBar.setSecondaryProgress(0);
        binding.loadingView.setVisibility(View.INVISIBLE);
        if(playService != null){
            binding.miniPlayer.progressBar.setMax(playService.getDuration());
        }
    }

    public boolean isAudioMusic(){
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            // Audio here means SoundCloud or local MP3; any other type, a null track or an unbound
            // service counts as not audio.
            if (music != null && (music.getMusicType() == MusicType.SOUND_CLOUD
                || music.getMusicType() == MusicType.LOCAL_MP3)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPlayPause() {
        binding.fullPlayer.controls.ivPlay.setImageLevel(PlayState.STATE_PAUSE.ordinal());
        binding.fullPlayer.controls.ivPlay.setVisibility(View.VISIBLE);
        binding.fullPlayer.controls.loadingView.setVisibility(View.GONE);
        // For video the cover is brought back over the paused frame; audio already shows it.
        if (!isAudioMusic()) {
            binding.ivCover.setVisibility(View.VISIBLE);
        }

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A random pause ad is requested; the ad id list depends on whether downloads are enabled.
        AdManager.getInstance().showRandomAd(getAppContext(), "play_pause_ad_percent", PrefsHelper.isDownloadEnabled() ? R.array.play_pause_intervatial_like_ad_ids : R.array.play_pause_intervatial_nonlike_ad_ids);
        binding.miniPlayer.ivPlay.setSelected(false);
        binding.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(int position) {
        if (!isSeekBarTracking) {
            // A max of 0 means the duration was not known when the track was bound, so it is
            // filled in on the first tick that arrives.
            if (binding.fullPlayer.controls.seekBar.getMax() <= 0) {
                binding.fullPlayer.controls.seekBar.setMax(playService.getDuration());
                binding.fullPlayer.controls.tvDuration.setText(formatTime(playService.getDuration()));
            }
            binding.fullPlayer.controls.seekBar.setProgress(position);
        }
        if (binding.miniPlayer.progressBar.getMax() <= 0 && playService != null) {
            binding.miniPlayer.progressBar.setMax(playService.getDuration());
        }
        binding.miniPlayer.progressBar.setProgress(position);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // A zero percent is ignored, so a lower value never clears earlier buffering. Example: max
        // 200000 and 35 percent give 200000 * 35 / 100 = 70000.
        if(percent > 0){
            binding.fullPlayer.controls.seekBar.setSecondaryProgress(binding.fullPlayer.controls.seekBar.getMax() * percent / 100);
            binding.miniPlayer.progressBar.setSecondaryProgress(binding.miniPlayer.progressBar.getMax() * percent / 100);
        }
    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {
        updatePlayModeIcon(playMode);
    }

    @Override
    public void onPlaylistCleared() {
        // Resets the views and the pager item count to the empty state, shows the placeholder and
        // removes the last video frame.
        binding.fullPlayer.ivFavorites.setSelected(false);
        binding.fullPlayer.tvArtist.setText("");
        binding.fullPlayer.tvTitle.setText("");
        binding.fullPlayer.controls.seekBar.setProgress(0);
        binding.fullPlayer.controls.seekBar.setSecondaryProgress(0);
        showPlaceholderCover();
        binding.miniPlayer.progressBar.setProgress(0);
        binding.miniPlayer.ivPlay.setSelected(false);
        if (pagerAdapter != null) {
            pagerAdapter.refreshItemCount();
        }
        clearPlayerView();
    }

    @Override
    public void onInfo(MusicPlayer player, int what, int extra) {
        switch (what) {
            // Only buffering start and end are handled; other info codes change nothing.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                binding.fullPlayer.controls.loadingView.setVisibility(View.VISIBLE);
                binding.fullPlayer.controls.ivPlay.setImageLevel(PlayState.STATE_PREPARING.ordinal());
                binding.ivCover.setVisibility(View.VISIBLE);

                binding.loadingView.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                binding.fullPlayer.controls.loadingView.setVisibility(View.INVISIBLE);
                // After buffering the play icon follows the service's current play state, and the
                // cover is hidden again for video.
                binding.fullPlayer.controls.ivPlay.setImageLevel(playService.getPlayState().ordinal());
                binding.ivCover.setVisibility(isAudioMusic() ? View.VISIBLE : View.INVISIBLE);

                binding.loadingView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPlayStop() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.miniPlayer.progressBar.setProgress(0);
        if (pagerAdapter != null) {
            pagerAdapter.refreshItemCount();
        }
    }

    @Subscribe
    public void onEvent(DbChangeEvent event) {
        if(playService == null){
            return;
        }
        Music music = playService.getCurrentMusic();
        // Download state is refreshed on every database change; favorites only on the favorite
        // event.
        if (music != null && isDownloadable(music)) {
            binding.fullPlayer.ivDownload.setSelected(music.isDownloaded());
        }
        if (TextUtils.equals(event.getEventName(), "MUSIC_FAVORITE_EVENT")) {
            binding.fullPlayer.ivFavorites.setSelected(DaoManager.getInstance().isFavorite(music));
        }
    }

    public void onDownloadClick() {
        // Sets back to false the flag the permission path set through applyActivityFlag, records
        // that the download button was used so bindMusic stops showing the guide, then starts the
        // download.
        PermissionUtils.applyActivityFlag(getActivity(), false);
        PreferenceUtils.putBoolean("PLAY_PAGE_DOWNLOAD_USED", true);
        binding.fullPlayer.downloadGuide.hideGuide();

        if (playService != null) {
            LikeManager.getInstance()
                .startDownloadChecked(getActivity(), playService.getCurrentMusic(), true);
        }
    }

    /**
     * Dialog for a refused write permission: cancel resets the flag, confirm runs the
     * permission-gated download again.
     */
    public void showWriteStoragePermissionDialog() {
        DialogHelper.showPermissionDialog(getActivity(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils
                    .runIfPermitted(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            PlayerPermissions.onDownloadClickWithPermissionCheck(PlayerBannerFragment.this);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * For a permanently refused write permission: both buttons reset the flag and confirm opens
     * the app settings screen.
     */
    public void showWriteStorageSettingsDialog() {
        DialogHelper.showPermissionDialog(getActivity(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
                IntentNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Resolves a file URI to a Music by querying local audio whose path equals the URI path; a URI
     * with no match gives null and nothing is played.
     */
    public void playFromUri(Intent intent) {
        PermissionUtils.applyActivityFlag(getActivity(), false);
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // The query runs on the IO scheduler and the result is delivered on the main thread, where
        // the views and service are touched.
        Observable.create(new Observable.OnSubscribe<Music>() {
            @Override
            public void call(Subscriber<? super Music> subscriber) {
                Cursor cursor = LocalMusicUtils
                    .queryLocalAudio(getAppContext(), "_data = ?", new String[]{uri.getPath()});
                Music music = LocalMusicUtils
                    .createMusicFromCursor(DaoManager.getInstance().getDaoSession(), cursor);
                subscriber.onNext(music);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<Music>() {
                @Override
                public void onNext(Music music) {
                    super.onNext(music);
                    if (music != null) {
                        // With the service bound the track is inserted before the current one;
                        // otherwise it waits in pendingMusic.
                        if (playService != null) {
                            playService.insertBeforeCurrent(music);
                        } else {
                            pendingMusic = music;
                        }
                    }
                }
            });
    }

    /**
     * Retry dialog for the read permission; it replays the saved pendingIntent, so it depends on
     * onEvent having stored one.
     */
    public void showReadStoragePermissionDialog() {
        DialogHelper.showPermissionDialog(getActivity(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils
                    .runIfPermitted(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            PlayerPermissions.playFromUriWithPermissionCheck(PlayerBannerFragment.this, pendingIntent);
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * For a permanently refused read permission: confirm resets the flag and opens the app
     * settings.
     */
    public void showReadStorageSettingsDialog() {
        DialogHelper.showPermissionDialog(getActivity(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
                IntentNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to PlayerPermissions, which runs the gated methods or the dialogs above.
        PlayerPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initDao() {
        DaoSession daoSession = DaoManager.getInstance()
            .getDaoSession();
        playMusicTableDao = daoSession.getPlayMusicTableDao();
        musicDao = daoSession.getMusicDao();
    }

    /**
     * 更新切换 drawable 的 level
     */
    private void updatePlayModeIcon(PlayMode mode) {
        // The drawable level is the enum ordinal, so the icon's level order must match the
        // PlayMode declaration order.
        binding.fullPlayer.controls.ivMode.setImageLevel(mode.ordinal());
    }

    private void bindListeners() {
        binding.fullPlayer.ivMenu.setOnClickListener(this);
        binding.fullPlayer.ivFullscreen.setOnClickListener(this);
        binding.fullPlayer.ivBack.setOnClickListener(this);
        binding.fullPlayer.controls.ivMode.setOnClickListener(this);
        binding.fullPlayer.controls.ivPlay.setOnClickListener(this);
        binding.fullPlayer.controls.ivPrev.setOnClickListener(this);
        binding.fullPlayer.controls.ivNext.setOnClickListener(this);
        binding.fullPlayer.controls.ivPlayList.setOnClickListener(this);
        binding.fullPlayer.ivLowPower.setOnClickListener(this);
        binding.fullPlayer.ivFavorites.setOnClickListener(this);
        binding.fullPlayer.ivDownload.setOnClickListener(this);
        binding.fullPlayer.ivShare.setOnClickListener(this);
        binding.fullPlayer.openYoutube.setOnClickListener(this);

        binding.fullPlayer.controls.seekBar.setOnSeekBarChangeListener(this);

        // The play button is marked activated once here; the play state itself is set through
        // image levels.
        binding.fullPlayer.controls.ivPlay.setActivated(true);

        String suffix = "—— " + getString(R.string.play_developed_with_lite)
            + " SoundCloud ——";
        binding.fullPlayer.tvDevelopedWith.setText(suffix);
    }

    private void bindMusic(Music music) {
        // Without a service or a track, only the placeholder cover is shown and the other views
        // keep their old values.
        if(playService == null || music == null){
            showPlaceholderCover();
            return;
        }
        // Download controls are hidden for local MP3 or when downloads are off; local MP4 always
        // shows as downloaded.
        if (isDownloadable(music)) {
            binding.fullPlayer.downloadGuide.setVisibility(View.VISIBLE);
            binding.fullPlayer.ivDownload.setSelected(music.isDownloaded() || music.getMusicType() == MusicType.LOCAL_MP4);
            // The guide disappears once the track is downloaded or the download button has been
            // used before.
            if (music.isDownloaded() || PreferenceUtils.getBoolean("PLAY_PAGE_DOWNLOAD_USED", false)) {
                binding.fullPlayer.downloadGuide.hideGuide();
            } else {
                binding.fullPlayer.downloadGuide.showGuide();
            }
        } else {
            binding.fullPlayer.downloadGuide.setVisibility(View.GONE);
            binding.fullPlayer.downloadGuide.hideGuide();
        }

        binding.fullPlayer.tvTitle.setText(music.getShowTitle());
        // The artist name arrives through an observable and is written when it emits.
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String artistName) {
                super.onNext(artistName);
                binding.fullPlayer.tvArtist.setText(artistName);
            }
        });
        // Resets the label throttle so the next seek bar change updates the time at once.
        lastProgress = 0;
        binding.fullPlayer.controls.tvCurrentTime.setText(R.string.play_time_start_lite);
        binding.fullPlayer.controls.seekBar.setMax(playService.getDuration());
        binding.fullPlayer.controls.seekBar.setProgress(playService.getPosition());
        binding.fullPlayer.controls.seekBar.setSecondaryProgress(0);

        // Duration text is shown only when a track is loaded; otherwise the start-time text is
        // used.
        if (playService.isPlaying() || playService.isPaused()) {
            binding.fullPlayer.controls.tvDuration.setText(formatTime(playService.getDuration()));
        } else {
            binding.fullPlayer.controls.tvDuration.setText(R.string.play_time_start_lite);
        }

        if (playService.isPreparing()) {
            binding.fullPlayer.controls.loadingView.setVisibility(View.VISIBLE);
        }

        binding.fullPlayer.controls.ivPlay.setImageLevel(playService.getPlayState().ordinal());

        binding.fullPlayer.ivFavorites.setSelected(DaoManager.getInstance().isFavorite(music));

        MusicType musicType = music.getMusicType();
        loadCover(music);

        // The cover is hidden while playing; the video and audio branches below then set it again
        // (audio always visible).
        if(playService.isPlaying()){
            binding.ivCover.setVisibility(View.INVISIBLE);
        }else{
            binding.ivCover.setVisibility(View.VISIBLE);
        }

        // Video tracks show the fullscreen button and, for YouTube only, the open-in-YouTube
        // button; screen-on follows play or prepare state.
        if(musicType == MusicType.YOUTUBE || musicType == MusicType.LOCAL_MP4){
            binding.fullPlayer.ivLowPower.setImageLevel(0);// 切换图标
            binding.fullPlayer.ivFullscreen.setVisibility(View.VISIBLE);
            binding.fullPlayer.openYoutube.setVisibility(musicType == MusicType.LOCAL_MP4 ? View.INVISIBLE : View.VISIBLE);
            if(playService.isPlaying() || playService.isPreparing()){
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }else{
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }else{
            binding.ivCover.setVisibility(View.VISIBLE);
            binding.fullPlayer.ivLowPower.setImageLevel(1);// 切换图标
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.fullPlayer.ivFullscreen.setVisibility(View.INVISIBLE);
            // Audio tracks have no video, so any floating video window is removed.
            FloatWindowManager.getInstance().removeFloatView();

            binding.fullPlayer.openYoutube.setVisibility(View.INVISIBLE);
        }
        binding.fullPlayer.tvDevelopedWith.setVisibility(musicType == MusicType.SOUND_CLOUD ? View.VISIBLE : View.INVISIBLE);

        // The mini bar gets a max of 0 when nothing is playing or paused. onPositionChanged and
        // onTrackStarted then fill in the real duration later.
        binding.miniPlayer.progressBar.setMax(playService.isPlaying() || playService.isPaused() ? playService.getDuration() : 0);
        binding.miniPlayer.progressBar.setProgress(playService.isPlaying() || playService.isPaused() ? playService.getPosition() : 0);
        binding.miniPlayer.progressBar.setSecondaryProgress(0);

        if(playService.isPreparing()){
            binding.loadingView.setVisibility(View.VISIBLE);
        }
        if (playService.isPlaying() || playService.isPreparing()) {
            binding.miniPlayer.ivPlay.setSelected(true);
        } else {
            binding.miniPlayer.ivPlay.setSelected(false);
        }
        // The pager always sits on the middle item 1 after a bind, so a swipe to 0 or 2 means
        // previous or next.
        pagerAdapter.refreshItemCount();
        binding.miniPlayer.viewPager.setCurrentItem(1, false);
    }

    private void detachFloatView() {
        // Hands videoContainer to the float window manager as the surface for video output on this
        // page.
        FloatWindowManager.getInstance().attachPlayView(binding.videoContainer);
    }

    /**
     * Drops the picture of the last track from the video container once the queue is cleared.
     */
    private void clearPlayerView() {
        binding.videoContainer.removeAllViews();
    }

    private void playOrPause() {
        if (null != playService) {
            playService.playPause();
        }
    }

    private void playNext() {
        if (null != playService) {
            playService.next();
        }
    }

    private void playPrevious() {
        if (null != playService) {
            playService.previous();
        }
    }

    /**
     * Loads the cover and the blurred page background for the given music.
     */
    private void loadCover(Music music) {
        // A null track leaves both the cover and the background unchanged.
        if (music == null) {
            return;
        }
        Object path = CoverPathHelper.resolveCover(music);
        boolean isVideoStyle =
            music.getMusicType() == MusicType.YOUTUBE || music.getMusicType() == MusicType.LOCAL_MP4;
        RequestOptions options;
        if(isVideoStyle){
            // Video covers use 80 percent of screen width at 16:9: 1080 gives 864 x 486. Audio
            // covers are a square of the play_cover_size dimension.
            int width = (int)(ScreenUtils.getScreenWidth() * 0.8);
            options = buildCoverOptions(true, width, width * 9/16);
            binding.ivCover.setScaleType(ScaleType.CENTER_CROP);
        }else{
            int size = (int) getResources().getDimension(R.dimen.play_cover_size);
            options = buildCoverOptions(false, size, size);
            binding.ivCover.setScaleType(ScaleType.CENTER_INSIDE);
        }
        GlideHelper.with(this).load(path)
            .apply(options)
            .into(binding.ivCover);

        // The blur options are built once and reused: a small, low-priority, RGB_565 decode that
        // skips the memory cache, with the default background as placeholder and error image.
        if(bannerOptions == null){
            bannerOptions = new RequestOptions()
                .override(ScreenUtils.dpToPx(90), ScreenUtils.dpToPx(160))
                .fitCenter()
                .priority(Priority.LOW)
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new BlurTransformation(getAppContext(), 50, 2, 0.3f))
                .placeholder(R.drawable.play_default_bg_lite)
                .error(R.drawable.play_default_bg_lite);
        }

        // Cancels the background request of the previous track so a slow earlier load cannot
        // replace the newer background.
        if(coverRequest != null){
            coverRequest.cancel(true);
        }

        coverRequest = GlideHelper.with(this)
            .load(path)
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                    Target<Drawable> target, boolean isFirstResource) {
                    // On failure the full player gets a plain dark background; returning false
                    // lets Glide finish its normal failure handling.
                    binding.fullPlayer.getRoot().setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                    // The new background fades in from the current one; an earlier transition
                    // contributes its end layer, so drawables do not nest on each track change.
                    Drawable oldDrawable = binding.fullPlayer.getRoot().getBackground();
                    if (oldDrawable instanceof TransitionDrawable) {
                        oldDrawable = ((TransitionDrawable) oldDrawable).getDrawable(1);
                    }
                    // A recycled bitmap cannot be drawn, so in that case, or when there is no
                    // background, the fade starts from the dark color.
                    oldDrawable = BitmapUtils.isDrawableRecycled(oldDrawable)
                        ? null : oldDrawable;
                    if (oldDrawable == null) {
                        oldDrawable = getResources().getDrawable(R.color.colorPrimaryDark);
                    }
                    transition = new TransitionDrawable(new Drawable[]{
                        oldDrawable, resource});

                    binding.fullPlayer.getRoot().setBackground(transition);
                    // Fade takes 1000 ms; returning false keeps Glide's own handling, and submit
                    // delivers to no view.
                    transition.startTransition(1000);
                    return false;
                }
            })
            .apply(bannerOptions)
            .transition(new DrawableTransitionOptions().crossFade())
            .submit();
    }

    /**
     * Current background transition; only assigned here and replaced on each loaded background.
     */
    private TransitionDrawable transition;

    private RequestOptions defaultOptions;

    /**
     * Starts from the cached fitCenter RGB_565 options and applies the requested size; video uses
     * a black placeholder and the video error image, audio uses the default cover for both.
     */
    private RequestOptions buildCoverOptions(boolean video, int width, int height){
        if(defaultOptions == null){
            defaultOptions = new RequestOptions()
                .fitCenter()
                .format(DecodeFormat.PREFER_RGB_565);
        }
        return defaultOptions
            .override(width, height)
            .error(video ? R.mipmap.img_video_place_holder_lite : R.mipmap.img_play_page_default_cover_lite)
            .placeholder(video ? android.R.color.black : R.mipmap.img_play_page_default_cover_lite);
    }

    /**
     * Pending blurred-background request, kept so the next loadCover can cancel it.
     */
    private FutureTarget<Drawable> coverRequest;


    private RequestOptions bannerOptions;

    private String formatTime(long time) {
        // Formats a position or duration as minutes and seconds using the mm:ss pattern.
        return DateUtils.formatTemplate("mm:ss", time);
    }

    private void handlePendingNotification(){
        // While locked or with the screen off the action is kept, so the next onResume tries
        // again.
        if(SystemUtils.isKeyguardLocked(getAppContext()) || SystemUtils.isScreenOff(getAppContext())){
            // keep the pending action while the device is locked or the screen is off
        }else{
            // Without a service the type also stays pending for a later resume.
            if(playService == null){
                return;
            }
            if(pendingNotifyType == 2){
                playService.previous();
            }else if(pendingNotifyType == 1){
                playService.next();
            }else if(pendingNotifyType == 0){
                playService.playPause();
            }
            // Cleared after any attempt, so each notification action runs at most once.
            pendingNotifyType = -1;
        }
    }

    private void showMusicMenu(final Music music) {
        // With no current track the menu is replaced by an empty-list toast.
        if (music == null) {
            ToastUtils2.showShortToast(R.string.play_list_is_empty_lite);
            return;
        }

        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<RepeatRunnable> runnables = new ArrayList<>();
        RepeatRunnable runnable = new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                IntentNavigator.addMusicToPlaylist(getActivity(), music);
            }
        };
        runnables.add(runnable);
        // Deletion is offered only for local MP3 files, behind a confirmation dialog placed 150 dp
        // down.
        if (music.getMusicType() == MusicType.LOCAL_MP3) {
            RepeatRunnable runnableDelete = new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
                @Override
                public void run() {
                    if(!DialogHelper.isActivityAlive(getActivity())){
                        return;
                    }
                    AlertDialog dialog = new Builder(getActivity()).setTitle(R.string.play_music_delete_title_lite)
                            .setMessage(R.string.play_music_delete_content_lite).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteMusic(music);
                                }
                            }).create();

                    Window window = dialog.getWindow();
                    if(window != null){
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.y = ScreenUtils.dpToPx(150);
                        window.setAttributes(params);
                    }
                    dialog.show();
                }
            };
            runnables.add(runnableDelete);
        }
        dialog.show(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), runnables, getActivity().getSupportFragmentManager());
    }

    private void deleteMusic(final Music music) {
        if (music == null) {
            return;
        }
        // The playing track is removed from the service queue before its rows and file go away;
        // this line does not check playService for null.
        if(music.equals(playService.getCurrentMusic())){
            playService.removeMusic(music);
        }
        // Deletes the track row and every play-list row with the same music id on the IO
        // scheduler; the result is delivered on the main thread.
        Observable.just(music).map(new Func1<Music, Void>() {
            @Override
            public Void call(Music music) {
                musicDao.delete(music);
                List<PlayMusicTable> selects = playMusicTableDao
                    .queryBuilder()
                    .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                    .list();
                playMusicTableDao.deleteInTx(selects);
                return null;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DbChangeEvent<Void>() {
                @Override
                public void onNext(Void result) {
                    super.onNext(result);
                }
            });

        // The file is deleted on the calling thread without waiting for the database work; the
        // media scanner is told on success, a toast shows on failure, and a missing file is
        // skipped.
        File file = new File(music.getPath());
        if (file.exists()) {
            if (file.delete()) {
                // 更新媒体数据库
                LocalMusicUtils.notifyMediaScanner(getAppContext(), file);
            } else {
                ToastUtils2.showShortToast(R.string.delete_failed_lite);
            }
        }
    }

    private boolean isDownloadable(Music music) {
        // Downloadable means downloads are enabled and the track exists and is not a local MP3.
        return PrefsHelper.isDownloadEnabled() && music != null && music.getMusicType() != MusicType.LOCAL_MP3;
    }

    private void maybeShowPlayBackAd() {
        // The stored rate is a probability with a default of 0, which never shows the ad. Example:
        // 0.3 shows it on about 30 percent of expands; 1 or more always.
        double rate = PreferenceUtils.getFloat("play_inner_times_rate", 0.0f);
        playBackAdPending = Math.random() < rate;
        if(playBackAdPending){
            showPlayBackAd();
        }
    }

    /**
     * Set by each expand to record whether a play-back ad was requested, so collapsing can close
     * it.
     */
    private boolean playBackAdPending;
    /**
     * Set when the open_youtube action paused playback; read and cleared in onActivityResult.
     */
    private boolean pausedForYoutube;

    private void showPlayBackAd() {
        AdController.getInstance().showAd(getAppContext(), R.array.play_back_intervatial_ad_ids, 1);
    }

    private void showBannerAd() {
        // Same random draw as the play-back ad, with its own rate key, and the banner also
        // requires downloads to be enabled.
        double rate = PreferenceUtils.getFloat("play_banner_times_rate", 0.0f);
        boolean shouldShowAd = Math.random() < rate;
        if(PrefsHelper.isDownloadEnabled() && shouldShowAd){
            AdPresenter.getInstance().showAd(getAppContext(), R.array.play_banner_ad_ids, new Ad.AdListener() {
                @Override
                public void onShow() {
                    super.onShow();
                    Ad ad = AdPresenter.getInstance().getAd(R.array.play_banner_ad_ids);
                    if (ad != null) {
                        // Any earlier ad view is removed before attaching, so the container holds
                        // one ad at a time.
                        if (binding.fullPlayer.adContainer.getChildCount() > 0) {
                            binding.fullPlayer.adContainer.removeAllViews();
                        }
                        binding.fullPlayer.adContainer.setVisibility(View.VISIBLE);
                        ad.attach(binding.fullPlayer.adContainer);
                    }
                }

                @Override
                public void onClick() {
                    super.onClick();
                }
            }, 1);
        }
    }

    private void handlePlayMusicAction(Intent intent) {
        if (intent == null) {
            return;
        }
        DeepLink deepLink = null;
        // Only intents with this action are read; their extras carry a serialized DeepLink under
        // the same key.
        if ("online.oflline.music.player.local.player.PLAY_MUSIC_ACTION".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                deepLink = (DeepLink) extras.getSerializable("online.oflline.music.player.local.player.PLAY_MUSIC_ACTION");
            }
        }
        // Only SoundLink deep links are handled here.
        if (deepLink != null && deepLink.getTargetClass() == SoundLink.class) {
            final SoundLink link = (SoundLink) deepLink;
            link.loadMusic(getAppContext()).subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> musics) {
                    super.onNext(musics);
                    // The first track decides: if playable, the whole list is played; otherwise
                    // its path is opened as a YouTube video page.
                    if (musics != null && musics.size() > 0) {
                        Music music = musics.get(0);
                        if (LocalMusicUtils.isPlayableMusic(music)) {
                            if (playService != null) {
                                playService.playList(musics);
                            }
                        } else {
                            IntentNavigator.openYoutubePlaylist(getActivity(),
                                "https://m.youtube.com/watch?v=" + music.getPath());
                        }
                    }
                }
            });
        }
    }

    private void handleShortcut(Intent intent) {
        // Launch-from-shortcut check; when set, the playlist with id LOCAL_PLAY_LIST_ID is loaded
        // and played if not empty.
        boolean isShortcut = intent.getBooleanExtra("form_shortcut", false);
        if (!isShortcut) {
            return;
        }
        LocalMusicUtils.loadPlayListMusics("LOCAL_PLAY_LIST_ID")
            .subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> musics) {
                    super.onNext(musics);
                    if (playService != null && musics != null && musics.size() > 0) {
                        playService.playList(musics);
                    }
                }
            });
    }

    private void handleNotification(Intent intent) {
        // Only notification intents with this exact marker load the recent-play list.
        if (TextUtils.equals(intent.getStringExtra("come_from_notification"), "11点")) {
            intent.getBooleanExtra("extra_has_listen_today", false);
            LocalMusicUtils.loadRecentPlayMusics()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        if (playService != null && musics != null && musics.size() > 0) {
                            // If the first track is flagged selected, playback starts at index 1
                            // instead of 0.
                            if (musics.get(0).isSelected) {
                                playService.playListAt(musics, 1);
                            } else {
                                playService.playList(musics);
                            }
                        }
                    }
                });
        }
    }

    private void showPlaceholderCover() {
        // Uses the application context, so this load is not tied to the fragment's lifecycle.
        GlideHelper.with(getAppContext())
            .load(Integer.valueOf(R.mipmap.img_video_place_holder_lite))
            .apply(new RequestOptions()
                .error(R.mipmap.img_video_place_holder_lite)
                .placeholder(R.mipmap.img_video_place_holder_lite))
            .transition(new DrawableTransitionOptions().crossFade())
            .into(binding.ivCover);
    }

    private void toggleFavorite() {
        if(playService == null){
            return;
        }
        Music music = playService.getCurrentMusic();
        if(music == null){
            ToastUtils2.showShortToast(R.string.play_list_is_empty_lite);
            return;
        }
        // The icon is flipped locally instead of reread; onEvent(DbChangeEvent) rereads the stored
        // state when a favorite event arrives.
        LocalMusicUtils.toggleFavorite(music);
        binding.fullPlayer.ivFavorites.setSelected(!binding.fullPlayer.ivFavorites.isSelected());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A change of the DOWN_ENABLE key rebinds the current track, so the download controls are
        // recalculated.
        if ("DOWN_ENABLE".equals(key)) {
            if (playService != null && playService.getCurrentMusic() != null) {
                onMusicChanged(playService.getCurrentMusic());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only when the pager settles: item 2 plays next, item 0 plays previous, and either
        // swipe turns the tips off. bindMusic then recenters on item 1.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int pos = binding.miniPlayer.viewPager.getCurrentItem();
            if (pos > 1) {
                playNext();
                PreferenceUtils.putBoolean("SWIPE_PLAY_TIPS", false);
            } else if (pos < 1) {
                playPrevious();
                PreferenceUtils.putBoolean("SWIPE_PLAY_TIPS", false);
            }
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Tapping a pager item expands the sheet under the same collapsed-only rule as
        // expandSheet.
        expandSheet();
    }
}
