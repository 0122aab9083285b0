/*
 * Full-screen player screen that mirrors the bound play service: service callbacks refresh the
 * title, cover, favorite state, progress bars and play button. Taps on the touch layer show the
 * controls, and a posted runnable hides them again after two seconds. A lock mode narrows the
 * controls to the lock icon alone and refuses the back key. Dragging the seek bar sets a flag that
 * stops service progress from moving the bar until the drag ends and the service seeks. Pausing
 * the screen switches the float window manager to FLOAT mode, and a stop from the service closes
 * the screen.
 */
package free.music.player.tube.songs.musicbox.imusic.play.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.free.music.lite.player.MusicPlayer;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.FullscreenPlayerBinding;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerActivity;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayState;
import free.music.player.tube.songs.musicbox.imusic.constant.FloatMode;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.play.FloatWindowManager;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;
import free.music.player.tube.songs.musicbox.imusic.util.DateUtils;
import free.music.player.tube.songs.musicbox.imusic.util.WindowUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * Video fullScreen
 * </p>
 */

public class LiteFullScreenActivity extends BasePlayerActivity<FullscreenPlayerBinding> implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Posted on the touch layer by showControls; when it runs, it hides the controls through
     * onLockHidden.
     */
    protected final Runnable hideControlsRunnable = new Runnable() {
        public void run() {
            onLockHidden();
        }
    };
    private Animation hideAnimation;
    /**
     * True while the controls are shown; while locked, it tracks only the lock icon.
     */
    private boolean controlsVisible;
    private Animation showAnimation;
    /**
     * While true, only the lock icon reacts to taps, the other controls stay hidden and back
     * presses are refused.
     */
    private boolean locked;
    /**
     * Set during a seek bar drag so that onProgressChanged(int) does not overwrite the position
     * the user is dragging to.
     */
    private boolean seeking;
    /**
     * Progress value last written to the current time label; it is reset to 0 whenever updateUi
     * runs for a track.
     */
    private int lastSeekPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_full_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyThemeOnCreate = false;
        try {
            // Keeps the display awake while this screen is showing; a NoSuchMethodError is
            // swallowed, so the screen still opens without the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (NoSuchMethodError ignored) {
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the player view to this screen's root layout each time the screen resumes,
        // pairing with the FLOAT mode set in onPause.
        FloatWindowManager.getInstance().attachPlayView(binding.rootLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatWindowManager.getInstance().setFloatMode(FloatMode.FLOAT);
    }

    @Override
    public void onBackPressedSupport() {
        // While locked, back presses only show a hint and the screen stays open.
        if (locked) {
            ToastUtils2.showShortToast(R.string.lock_tip_lite);
            return;
        }

        super.onBackPressedSupport();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_lock:
                toggleLock();
                break;
            case R.id.iv_play:
                playOrPause();
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_favorites:
                toggleFavorite();
                break;
            case R.id.iv_menu:
                // The menu needs the current music; with no bound service or no current track, the
                // tap does nothing.
                Music music = playService == null ? null : playService.getCurrentMusic();
                if (music == null) {
                    return;
                }
                showMenu(music);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Runs once the service is bound; before then playService is null and updateUi would
        // return early.
        updateUi(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        updateUi(music);
    }

    @Override
    public void onPlayStart() {
        // Reads duration and position fresh when playback starts, replacing the zero max that
        // updateUi sets for a track that was not yet playing or paused.
        binding.fullscreenController.seekBar.setMax(playService.getDuration());
        binding.fullscreenController.seekBar.setProgress(playService.getPosition());
        binding.fullscreenController.tvCurrentTime.setText(R.string.play_time_start_lite);
        binding.fullscreenController.tvTotalTime.setText(formatTime(playService.getDuration()));
        binding.fullscreenController.miniProgress.setProgress(playService.getPosition());
        binding.fullscreenController.miniProgress.setMax(playService.getDuration());
        binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
        binding.fullscreenController.ivPlay.setImageLevel(PlayState.STATE_PLAYING.ordinal());
        // Once playback starts, the cover thumbnail is hidden for Music.MusicType.YOUTUBE tracks
        // and shown for every other type.
        boolean isYoutubeMusic = playService.getCurrentMusic().getMusicType() == Music.MusicType.YOUTUBE;
        binding.thumb.setVisibility(!isYoutubeMusic ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPlayPause() {
        binding.fullscreenController.ivPlay.setImageLevel(PlayState.STATE_PAUSE.ordinal());
        binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(int position) {
        // Skipped during a drag, so the bar stays where the user holds it until
        // onStopTrackingTouch seeks.
        if (!seeking) {
            // A max of 0 means updateUi ran before the track was playing or paused, for example
            // while it was preparing. The first progress tick after that fills in the max and the
            // total time.
            if (binding.fullscreenController.seekBar.getMax() <= 0) {
                binding.fullscreenController.seekBar.setMax(playService.getDuration());
                binding.fullscreenController.tvTotalTime.setText(formatTime(playService.getDuration()));
                binding.fullscreenController.miniProgress.setMax(playService.getDuration());
            }
            binding.fullscreenController.seekBar.setProgress(position);
            binding.fullscreenController.miniProgress.setProgress(position);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (percent > 0) {
            // Converts the percent to a position on the seek bar's scale: with a max of 200000 and
            // percent 50, the buffered mark is 100000. The compact bar also uses the seek bar's
            // max, and a percent of 0 leaves the previous mark in place.
            binding.fullscreenController.seekBar.setSecondaryProgress(binding.fullscreenController.seekBar.getMax() * percent / 100);
            binding.fullscreenController.miniProgress.setSecondaryProgress(binding.fullscreenController.seekBar.getMax() * percent / 100);
        }
    }

    @Override
    public void onPlayStop() {
        binding.fullscreenController.ivFavorites.setSelected(false);
        binding.fullscreenController.tvTitle.setText("");
        binding.fullscreenController.seekBar.setProgress(0);
        binding.fullscreenController.seekBar.setSecondaryProgress(0);
        // A stop from the service clears the title, favorite icon and bar, then closes the
        // full-screen view.
        finish();
    }

    @Override
    public void onInfo(MusicPlayer player, int what, int extra) {
        switch (what) {
            // Code 701 shows the loading view and the preparing icon. Code 702 hides the loading
            // view and restores the icon from the service's current play state. Other codes are
            // ignored.
            case 701: {
                binding.fullscreenController.loadingView.setVisibility(View.VISIBLE);
                binding.fullscreenController.ivPlay.setImageLevel(PlayState.STATE_PREPARING.ordinal());
                break;
            }
            case 702: {
                binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
                binding.fullscreenController.ivPlay.setImageLevel(playService.getPlayState().ordinal());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == binding.fullscreenController.seekBar) {
            // fromUser is not checked, so both drags and the setProgress calls driven by the
            // service land here. The label only changes after a step of at least 1000. For
            // example, with lastSeekPosition at 5000, progress 5600 leaves the label unchanged,
            // while 6000 rewrites it and becomes the new reference.
            if (Math.abs(progress - lastSeekPosition) >= 1000) {
                binding.fullscreenController.tvCurrentTime.setText(formatTime(progress));
                lastSeekPosition = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == binding.fullscreenController.seekBar) {
            seeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playService == null) {
            return;
        }
        if (seekBar == binding.fullscreenController.seekBar) {
            // Clears the drag flag before seeking, so later progress ticks move the bar again.
            seeking = false;
            // A seek is sent only while the service is playing or paused; otherwise the bar snaps
            // back to 0.
            if (playService.isPlaying() || playService.isPaused()) {
                int position = seekBar.getProgress();
                playService.seekTo(position);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Subscribe
    public void onEvent(DbChangeEvent event) {
        if (playService == null) {
            return;
        }
        Music music = playService.getCurrentMusic();
        // Only the MUSIC_FAVORITE_EVENT name triggers a refresh; the icon is then re-read from
        // DaoManager for the current music.
        if (TextUtils.equals(event.getEventName(), "MUSIC_FAVORITE_EVENT")) {
            binding.fullscreenController.ivFavorites.setSelected(DaoManager.getInstance().isFavorite(music));
        }
    }

    public void onEmptyEvent() {

    }

    private void playOrPause() {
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

    private void toggleFavorite() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music == null) {
                ToastUtils2.showShortToast(R.string.play_list_is_empty_lite);
                return;
            }
            LocalMusicUtils.toggleFavorite(music);
            // Flips the icon locally instead of re-reading the database; onEvent re-reads the
            // stored state when a MUSIC_FAVORITE_EVENT arrives.
            binding.fullscreenController.ivFavorites.setSelected(!binding.fullscreenController.ivFavorites.isSelected());
        }
    }

    private void initViews() {
        // hideSystemUi is called again whenever unlocked controls hide, so system bars that appear
        // while the controls are shown are hidden with them.
        WindowUtils.setFullScreen(this, true, true);
        WindowUtils.hideSystemUi(this);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);

        binding.fullscreenController.touchLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each tap toggles the controls, either hiding them at once or showing them with a
                // 2000 ms hide timer.
                if (controlsVisible) {
                    onLockHidden();
                } else {
                    showControls(2 * 1000);
                }
                return false;
            }
        });

        binding.fullscreenController.ivPlay.setOnClickListener(this);
        binding.fullscreenController.ivPrev.setOnClickListener(this);
        binding.fullscreenController.ivNext.setOnClickListener(this);
        binding.fullscreenController.ivFavorites.setOnClickListener(this);
        binding.fullscreenController.ivLock.setOnClickListener(this);
        binding.fullscreenController.ivMenu.setOnClickListener(this);
        binding.fullscreenController.ivBack.setOnClickListener(this);

        binding.fullscreenController.seekBar.setOnSeekBarChangeListener(this);

        // Controls start visible and hide after 2000 ms unless the user taps.
        showControls(2 * 1000);
    }

    private void showControls(int timeout) {
        // This block runs only when the controls change from hidden to shown. While locked, it
        // shows just the lock icon and leaves the bars and the compact progress bar as they are.
        if (!controlsVisible) {
            binding.fullscreenController.ivLock.setVisibility(View.VISIBLE);

            if (!locked) {
                showControlViews();
            }

            if (!locked) {
                binding.fullscreenController.miniProgress.setVisibility(View.GONE);
                binding.fullscreenController.miniProgress.startAnimation(hideAnimation);
            }
            controlsVisible = true;
        }

        // Removing the pending hide first restarts the timer on each call instead of queuing
        // several hides; a timeout of 0 keeps the controls up until a tap hides them.
        binding.fullscreenController.touchLayer.removeCallbacks(hideControlsRunnable);
        if (timeout != 0) {
            binding.fullscreenController.touchLayer.postDelayed(hideControlsRunnable, timeout);
        }
    }

    public void onLockHidden() {
        // Mirrors showControls: the lock icon is always hidden, but the bars, system UI and
        // compact progress bar change only when unlocked.
        if (controlsVisible) {
            binding.fullscreenController.ivLock.setVisibility(View.GONE);

            if (!locked) {
                hideControlViews();
                WindowUtils.setLayoutNoLimits(this);
                WindowUtils.hideSystemUi(this);
            }

            if (!locked) {
                binding.fullscreenController.miniProgress.setVisibility(View.VISIBLE);
                binding.fullscreenController.miniProgress.startAnimation(showAnimation);
            }
            controlsVisible = false;
        }
    }

    private void showControlViews() {
        binding.fullscreenController.topBar.setVisibility(View.VISIBLE);
        binding.fullscreenController.topBar.startAnimation(showAnimation);
        binding.fullscreenController.bottomBar.setVisibility(View.VISIBLE);
        binding.fullscreenController.bottomBar.startAnimation(showAnimation);
        binding.fullscreenController.sideBar.startAnimation(showAnimation);
        binding.fullscreenController.sideBar.setVisibility(View.VISIBLE);
        binding.fullscreenController.ivFavorites.setVisibility(View.VISIBLE);
    }

    private void hideControlViews() {
        binding.fullscreenController.bottomBar.setVisibility(View.GONE);
        binding.fullscreenController.bottomBar.startAnimation(hideAnimation);
        binding.fullscreenController.topBar.setVisibility(View.GONE);
        binding.fullscreenController.topBar.startAnimation(hideAnimation);
        binding.fullscreenController.sideBar.setVisibility(View.INVISIBLE);
        binding.fullscreenController.sideBar.startAnimation(hideAnimation);
        binding.fullscreenController.ivFavorites.setVisibility(View.INVISIBLE);
    }

    private void toggleLock() {
        if (locked) {
            locked = false;
            // Clearing controlsVisible first forces showControls through its show branch even
            // though the lock icon is already visible, so the full controls return.
            controlsVisible = false;

            showControls(2 * 1000);

            binding.fullscreenController.ivLock.setSelected(false);
            ToastUtils2.showShortToast(R.string.unlocked);
        } else {
            // Hides the controls while still unlocked, so the bars go away and the compact
            // progress bar appears. Only then is locked set, after which taps bring back the lock
            // icon alone.
            onLockHidden();
            locked = true;
            binding.fullscreenController.ivLock.setSelected(true);
            ToastUtils2.showShortToast(R.string.locked);
        }
    }

    private void loadCover(Music music) {
        // Clears the view first, cancelling any cover load still pending for the previous track.
        // Skipping the memory cache and decoding as RGB_565 keeps covers out of that cache and at
        // half the bytes per pixel of ARGB_8888.
        GlideHelper.with(this).clear(binding.thumb);
        GlideHelper.with(this)
                .load(CoverPathHelper.resolveCover(music))
                .apply(new RequestOptions().fitCenter()
                        .skipMemoryCache(true)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .error(R.mipmap.img_play_page_default_cover_lite)
                        .placeholder(R.color.background_color)
                ).transition(new DrawableTransitionOptions().crossFade())
                .into(binding.thumb);
    }

    private void updateUi(Music music) {
        if (playService == null || music == null) {
            return;
        }
        binding.fullscreenController.tvTitle.setText(music.getShowTitle());
        // With the reference at 0, the next progress value of 1000 or more rewrites the time label
        // for the new track.
        lastSeekPosition = 0;
        binding.fullscreenController.tvCurrentTime.setText(R.string.play_time_start_lite);
        // When neither playing nor paused, max and progress are 0, which lets updateProgress fill in
        // the duration later.
        binding.fullscreenController.seekBar.setMax(!playService.isPlaying() && !playService.isPaused() ? 0 : playService.getDuration());
        binding.fullscreenController.seekBar.setProgress(!playService.isPlaying() && !playService.isPaused() ? 0 : playService.getPosition());
        binding.fullscreenController.miniProgress.setProgress(!playService.isPlaying() && !playService.isPaused() ? 0 : playService.getPosition());
        binding.fullscreenController.seekBar.setSecondaryProgress(0);
        binding.fullscreenController.miniProgress.setMax(!playService.isPlaying() && !playService.isPaused() ? 0 : playService.getDuration());

        if (playService.isPlaying() || playService.isPaused()) {
            binding.fullscreenController.tvTotalTime.setText(formatTime(playService.getDuration()));
        } else {
            binding.fullscreenController.tvTotalTime.setText(R.string.play_time_start_lite);
        }

        // Only shows the loading view; onPlayStart, onPlayPause or info code 702 hides it again.
        if (playService.isPreparing())
            binding.fullscreenController.loadingView.setVisibility(View.VISIBLE);
        binding.fullscreenController.ivPlay.setImageLevel(playService.getPlayState().ordinal());

        boolean isFavorite = DaoManager.getInstance().isFavorite(music);
        binding.fullscreenController.ivFavorites.setSelected(isFavorite);

        loadCover(music);

        // For Music.MusicType.YOUTUBE tracks the cover is shown only while not playing; other
        // types always show it.
        boolean isYoutubeMusic = music.getMusicType() == Music.MusicType.YOUTUBE;
        if (isYoutubeMusic) {
            boolean isVideo = playService.isPlaying();
            binding.thumb.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.thumb.setVisibility(View.VISIBLE);
        }
    }

    private void showMenu(final Music music) {
        if (music == null) {
            ToastUtils2.showShortToast(R.string.play_list_is_empty_lite);
            return;
        }
        BottomMenuDialog dialog = new BottomMenuDialog();

        ArrayList<RepeatRunnable> menus = new ArrayList<>();
        //share
        menus.add(new RepeatRunnable(R.string.share, R.mipmap.ic_dialog_share_lite) {
            @Override
            public void run() {
                // Each menu action re-reads the service's current music when tapped rather than
                // using the music passed in, so it acts on whatever is current at that moment. The
                // shared text comes from a string resource and does not depend on the track.
                if (playService != null) {
                    if (playService.getCurrentMusic() == null) {
                        ToastUtils2.showShortToast(R.string.play_list_is_empty_lite);
                        return;
                    }
                    ShareUtils.shareText(LiteFullScreenActivity.this, getString(R.string.share_list_video_content_lite, "https://app-share.example/player"));
                }
            }
        });

        //Add to play list
        menus.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                if (playService == null) {
                    return;
                }
                Music music = playService.getCurrentMusic();
                if (music == null) {
                    return;
                }
                IntentNavigator.addMusicToPlaylist(LiteFullScreenActivity.this, music);
            }
        });

        // The dialog title uses the music passed in, captured when the menu was opened.
        dialog.show(getString(R.string.bottom_sheet_song_title_lite, music.getTitle()), menus, getSupportFragmentManager());
    }

    private String formatTime(long milliSeconds) {
        // All time labels on this screen, current and total, go through this mm:ss pattern.
        return DateUtils.formatTemplate("mm:ss", milliSeconds);
    }
}
