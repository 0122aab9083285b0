/*
 * Dialog asking whether to turn on the floating window. OK stores true for the floating-window
 * setting, Cancel shows a tip toast, and both then dismiss. onDialogClose uses a first-run
 * preference to hide the don't-remind row once and show it on every later call. On dismiss, a
 * checked don't-remind box writes a preference.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseQuitDialog;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

public class FloatSwitchDialog extends BaseQuitDialog {

    private CheckBox notRemindCheckBox;
    private View notRemindLayout;

    public FloatSwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        notRemindLayout = view.findViewById(R.id.ll_not_remind);
        notRemindCheckBox = view.findViewById(R.id.cb_not_remind);
    }

    @Override
    public void onDialogClose() {
        super.onDialogClose();
        if (PreferenceUtils.getBoolean("FLOAT_SWITCH_DIALOG_FIRST", true)) {
            PreferenceUtils.putBoolean("FLOAT_SWITCH_DIALOG_FIRST", false);
            // 首次不显示勾选框
            notRemindLayout.setVisibility(View.GONE);
        } else {
            notRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_float_switch;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel://取消
            {
                ToastUtils2.showShortToast(R.string.float_open_float_window_tips_lite);
                dismiss();
            }
            break;
            case R.id.tv_ok: {
                PreferenceUtils.putBoolean("settings_float_window_key", true);
                dismiss();
            }
            break;
        }
    }

    /**
     * Both buttons reach this through dismiss. The checkbox is read after the base dismiss, so
     * initView must already have set notRemindCheckBox. When the box is checked, the value written
     * for NEED_SHOW_FLOAT_SWITCH_DIALOG is true.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (notRemindCheckBox.isChecked()) {
            PreferenceUtils.putBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG", true);
        }
    }
}
