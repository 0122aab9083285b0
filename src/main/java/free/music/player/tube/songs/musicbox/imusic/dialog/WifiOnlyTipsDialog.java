/*
 * Shows the shared tips layout through BaseQuitDialog, started from the play service rather than
 * an activity. Only the description text and a single OK button are used. Cancel is hidden, and
 * any click handled here closes the dialog.
 */
package free.music.player.tube.songs.musicbox.imusic.dialog;

import android.view.View;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseQuitDialog;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;

/**
 * Overlay tip from the play service that Wi-Fi only is on and can be turned off in the settings;
 * OK closes it.
 */
public class WifiOnlyTipsDialog extends BaseQuitDialog {

    public WifiOnlyTipsDialog(PlayService playService) {
        super(playService);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_tips;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_des)).setText(R.string.settings_wifi_only_tips_lite);
        // GONE rather than INVISIBLE, so the hidden Cancel button takes up no space and OK stands
        // alone.
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click routed here closes the dialog, whichever view sent it.
        dismiss();
    }
}
