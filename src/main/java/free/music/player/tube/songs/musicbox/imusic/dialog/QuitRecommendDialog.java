/*
 * Reuses the Wi-Fi tips layout and swaps its description and OK texts for the quit prompt. show
 * and dismiss keep a static flag in step with visibility so other code can check it without
 * holding the dialog. Any button click first dismisses the dialog. Only the OK view then calls the
 * quit listener, if one is set.
 */
package free.music.player.tube.songs.musicbox.imusic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Asked on back from the main page (at most once a day): Quit closes the dialog and hands over to
 * the OnQuitListener, Cancel only closes it. The static isShowing tells the float window that the
 * dialog is up.
 */
public class QuitRecommendDialog extends Dialog implements View.OnClickListener {

    /**
     * The flag is shared by all instances. It is true from show() until the next dismiss() of any
     * instance.
     */
    public static boolean isShowing;

    private OnQuitListener onQuitListener;

    public interface OnQuitListener {
        void onQuit();
    }

    public QuitRecommendDialog(Activity activity) {
        // The QuitDialog style sets the window's look. The layout below is shared with
        // WifiOnlyTipsDialog.
        super(activity, R.style.QuitDialog);
        setContentView(R.layout.activity_wifi_tips);
        ((TextView) findViewById(R.id.tv_des)).setText(R.string.quit_recommend_tips_lite);
        ((TextView) findViewById(R.id.tv_ok)).setText(R.string.quit_lite);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnQuitListener(OnQuitListener onQuitListener) {
        this.onQuitListener = onQuitListener;
    }

    @Override
    public void show() {
        super.show();
        // The flag is set only after super.show() has returned.
        isShowing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means isShowing is already false when onQuit runs.
        dismiss();
        if (v.getId() == R.id.tv_ok && onQuitListener != null) {
            onQuitListener.onQuit();
        }
    }
}
