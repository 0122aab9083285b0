/*
 * Tips dialog that cannot be cancelled and is built on the PlayService context; it offers to open
 * the lock screen and resume playback. Commit starts the lock-screen activity, asks the service to
 * resume from the locker, then dismisses; the close icon only dismisses. Each dismiss tells the
 * service the locker is no longer shown and, if the don't-remind box is checked, stores false for
 * the show-tips preference. While attached to a window it listens on the event bus for a close
 * event.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseQuitDialog;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.LiteScreenLockActivity;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import org.greenrobot.eventbus.Subscribe;

public class YoutubePauseTipsDialog extends BaseQuitDialog {
    private PlayService playService;
    private CheckBox notRemindCheckBox;
    private View tipsLayout;

    public YoutubePauseTipsDialog(PlayService playService) {
        super(playService);
        this.playService = playService;
        // Back presses and outside taps cannot close it, so it goes away only through its two
        // buttons or the close event.
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.commit).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        notRemindCheckBox = view.findViewById(R.id.cb_not_remind);
        tipsLayout = view.findViewById(R.id.ll_not_remind);
    }

    @Override
    public void onDialogClose() {
        super.onDialogClose();
        // The counter starts at 0. On the first two calls it is raised to 1 and then 2 and the row
        // is hidden; from the third call on it reads 2, the row is shown and the counter stays at
        // 2.
        int showCount = PreferenceUtils.getInt("YOUTUBE_PAUSE_TIPS_COUNT", 0);
        if (showCount < 2) {
            PreferenceUtils.putInt("YOUTUBE_PAUSE_TIPS_COUNT", showCount + 1);
            // 前两次不显示勾选框
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.low_power_tips_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                dismiss();
            }
            break;
            case R.id.commit: {
                LiteScreenLockActivity.startLockScreen(getContext(), true);
                if (playService != null) {
                    playService.resumeFromLocker();
                }
                dismiss();
            }
            break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Runs on every close path, including the event, so the service's locker flag is reset
        // even when the don't-remind row was hidden.
        super.dismiss();
        if (notRemindCheckBox.isChecked()) {
            PreferenceUtils.putBoolean("NEED_SHOW_YOUTUBE_PAUSE_TIPS", false);
        }
        if (playService != null) {
            playService.setLockerShown(false);
        }
    }

    @Subscribe
    public void onEventLiteMethod(String event) {
        if ("EVENT_CLOSE_YOUTUBE_TIPS".equals(event)) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with detach, so the dialog receives bus events only while
        // attached to a window.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }
}
