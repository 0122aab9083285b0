/*
 * Builds and shows the app's dialogs: static methods inflate a layout or binding, size it through
 * createDialog or direct window parameters, wire buttons to caller callbacks, preference flags or
 * analytics events, and then show it. Every static show method returns early unless
 * isActivityAlive accepts the activity. A lazily created singleton also keeps three reusable
 * dialogs in a SparseArray under fixed keys 0, 1 and 2, building each on first request and showing
 * it only if it is not already showing. scheduleCleanup posts a delayed message to the singleton's
 * handler, which drops cached dialogs that are no longer showing so the next request builds a
 * fresh one.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseQuitDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.dialog.WifiOnlyTipsDialog;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.DialogConfirmBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.DialogImportBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.DialogScoreBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.DialogShareBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.OnlinePlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.dialog.FloatSwitchDialog;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.dialog.YoutubePauseTipsDialog;
import com.free.music.lite.business.analytics.Analytics;

import java.util.List;

public class DialogHelper {
    /**
     * Reusable dialogs keyed by fixed slot: 0 for FloatSwitchDialog, 1 for WifiOnlyTipsDialog, 2
     * for YoutubePauseTipsDialog.
     */
    private SparseArray<BaseQuitDialog> dialogs;
    private static DialogHelper instance;
    /**
     * Message 0 is the only one handled; scheduleCleanup posts it, and it prunes the dialog cache.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    removeDismissedDialogs();
                    break;
            }
        }
    };

    /**
     * Removes every cached dialog that is not showing and keeps null entries. After removeAt the
     * later entries shift down one index, so i is stepped back to recheck the same slot: with
     * entries showing, hidden, hidden, index 1 is removed twice and one entry remains.
     */
    private void removeDismissedDialogs() {
        if (dialogs.size() > 0){
            for (int i = 0; i < dialogs.size(); i++) {
                BaseQuitDialog baseQuitDialog = dialogs.valueAt(i);
                if (baseQuitDialog != null) {
                    if (!baseQuitDialog.isShowing()) {
                        dialogs.removeAt(i);
                        i--;
                    }
                }
            }
        }
    }

    private DialogHelper() {
        dialogs = new SparseArray<>();
    }

    /**
     * Creates the single instance on first call; the second null check inside the class lock stops
     * two threads that both saw null from each building one.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Result hook for dialogs; showPermissionDialog calls it with null from its OK button.
     */
    public interface DialogCallback {
        void onResult(Object result);
    }

    /**
     * Builds an untitled dialog with the given content view, a width in pixels and a height that
     * wraps content. dialogType 7 selects the transparent style, and any other value selects the
     * common style. The current window attributes are copied first, so only width and height
     * change.
     */
    public static Dialog createDialog(Activity activity,
                                      boolean cancelable,
                                      boolean canceledOnTouchOutside,
                                      View contentView,
                                      int window_width,
                                      int dialogType) {
        Dialog dialog;
        if(dialogType == 7){
             dialog = new Dialog(activity, R.style.transparentDialog);
        }else{
             dialog = new Dialog(activity, R.style.common_custom_dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(contentView);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = window_width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public static Dialog createDefaultDialog(Activity activity,
                                             boolean cancelable,
                                             boolean canceledOnTouchOutside,
                                             View contentView) {
        // Default width is 78% of the screen width: 1080 px gives (int) 842.4 = 842 px. Type 5
        // takes the common style.
        return createDialog(activity, cancelable, canceledOnTouchOutside, contentView, (int) (ScreenUtils.getScreenWidth() * 0.78f), 5);
    }

    /**
     * Returns true only for an Activity that is not finishing. Null and non-Activity contexts,
     * such as the application context, give false, so every show method that checks this returns
     * without showing.
     */
    public static boolean isActivityAlive(Context activity) {
        if (activity == null) {
            return false;
        }
        if (activity instanceof Activity) {
            return !((Activity) activity).isFinishing();
        }
        return false;
    }

    /**
     * Calls dismiss only when the dialog exists and is showing; null or already hidden dialogs are
     * ignored.
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * 五星评价弹窗
     */
    public static void showRateDialog(final Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        final DialogScoreBinding dialogScoreBinding = DialogScoreBinding.inflate(LayoutInflater.from(activity), null, false);
        // Stored play time is in milliseconds and is truncated to whole minutes: 2,760,000 ms
        // gives 46, which passes the 45-minute check and swaps in the highlighted message. Below
        // 45 the layout's own text stays.
        int minutes = (int) (PreferenceUtils.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0) / 1000 / 60);
        // Records that the rate dialog was shown, on every run that gets past the activity check.
        PreferenceUtils.putBoolean("score_record_count", true);
        if (minutes >= 45) {
            //超过45分钟
            String minsTxt = activity.getString(R.string.minutes, minutes);
            // Highlights the minutes text inside the full message with a larger text size and a
            // color.
            CharSequence charSequence = HighlightHelper.highlight(activity.getString(R.string.score_content2, minsTxt),
                    minsTxt,
                    activity.getResources().getDimensionPixelSize(R.dimen.rate_dialog_mins_txt_size),
                    Color.parseColor("#ffca28"), 34);
            dialogScoreBinding.tvScoreContent.setText(charSequence);
        }
        // Back cancels this dialog, but a touch outside does not.
        final Dialog dialog1 = createDefaultDialog(activity, true, false, dialogScoreBinding.getRoot());

        dialogScoreBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialogScoreBinding.btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(AppContextHolder.getAppContext(), "五星好评_跳转反馈");
                FeedbackMailer.sendEmail(activity, "support@mail.example");
                dialog1.dismiss();
            }
        });
        dialogScoreBinding.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openPlayStore(activity,"free.music.player.tube.songs.musicbox.imusic");
                dialog1.dismiss();
                // already_score is set only on this path; closing and feedback leave it unset.
                PreferenceUtils.putBoolean("already_score", true);
                Analytics.logEvent(AppContextHolder.getAppContext(), "五星好评_跳转GP");
            }
        });
        dialog1.show();
        // The trigger event is logged after show, so each display is counted.
        Analytics.logEvent(AppContextHolder.getAppContext(), "五星好评弹窗触发");
    }

    /**
     * Shows a checklist of playlists headed by a Select All entry. That entry is inserted at index
     * 0 of the caller's list, so the list must accept add and grows by one on each call. Checked
     * flags are toggled on the list objects themselves, and the caller's listeners read them from
     * there.
     */
    public static void showImportPlaylistDialog(Activity activity,
                                                final List<OnlinePlayList> playlists,
                                                final View.OnClickListener onImportClickListener,
                                                final View.OnClickListener onCancelClickListener) {
        if (!isActivityAlive(activity)) {
            return;
        }

        final DialogImportBinding dialogImportBinding = DialogImportBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = createDefaultDialog(activity, true, false, dialogImportBinding.getRoot());
        dialogImportBinding.rvPlaylists.setLayoutManager(new LinearLayoutManager(activity));
        final OnlinePlayListAdapter adapter = new OnlinePlayListAdapter();
        dialogImportBinding.rvPlaylists.setAdapter(adapter);
        // The count starts at zero and is refreshed from the adapter after each click.
        dialogImportBinding.tvImportCount.setText(activity.getString(R.string.dialog_youtube_import_count_lite, "0"));

        OnlinePlayList all_playlist = new OnlinePlayList();
        all_playlist.setPlayListName(activity.getString(R.string.Select_All_lite));
        all_playlist.isAll = true;
        playlists.add(0, all_playlist);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The clicked position indexes playlists directly, so adapter rows must keep this
                // list's order, with Select All at 0.
                OnlinePlayList item = playlists.get(position);
                item.checked = !item.checked;
                // Toggling Select All checks or unchecks every row, refreshes the count, and
                // enables Import only while some item is checked.
                if (item.isAll) {
                    if (item.checked) {
                        adapter.checkAll();
                    } else {
                        adapter.uncheckAll();
                    }
                    adapter.notifyDataSetChanged();
                    dialogImportBinding.tvImportCount.setText(activity.getString(R.string.dialog_youtube_import_count_lite, adapter.getCheckedCount() + ""));
                    dialogImportBinding.btnImport.setEnabled(adapter.hasCheckedItem());
                    return;
                }

                // After an ordinary row changes, checkAll is applied if the adapter reports all
                // checked. Otherwise the Select All entry at index 0 is cleared, so it never stays
                // checked while a row is unchecked.
                if (adapter.isAllChecked()) {
                    adapter.checkAll();
                } else {
                    playlists.get(0).checked = false;
                }
                dialogImportBinding.btnImport.setEnabled(adapter.hasCheckedItem());
                adapter.notifyDataSetChanged();
                dialogImportBinding.tvImportCount.setText(activity.getString(R.string.dialog_youtube_import_count_lite, adapter.getCheckedCount() + ""));
            }
        });
        dialogImportBinding.btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are called without a null check, so the caller must pass non-null
                // ones. Each runs before dismissal, while the checked flags are still set.
                onImportClickListener.onClick(v);
                dismissSafely(dialog);
            }
        });
        dialogImportBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClickListener.onClick(v);
                dismissSafely(dialog);
            }
        });
        // The data reaches the adapter after the listeners are wired, just before showing.
        adapter.setData(playlists);
        dialog.show();
    }


    /**
     * 确认弹窗
     */
    public static void showPermissionDialog(final Activity activity,
                                         final View.OnClickListener onOkClickListener, final DialogCallback dialogCallback,
                                         int need_input) {
        if (!isActivityAlive(activity)) {
            return;
        }
        final DialogConfirmBinding dialogConfirmBinding = DialogConfirmBinding.inflate(LayoutInflater.from(activity), null, false);
        // Back and a touch outside both cancel this dialog, and either one runs the cancel
        // listener below.
        final Dialog dialog = createDefaultDialog(activity, true, true, dialogConfirmBinding.getRoot());
        dialogConfirmBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK reports only through dialogCallback, with a null result; onOkClickListener is
                // not called here.
                if (dialogCallback != null) {
                    dialogCallback.onResult(null);
                }
                dialog.dismiss();
            }
        });

        dialogConfirmBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Cancel button invokes onOkClickListener with the button view.
                if (onOkClickListener != null) {
                    onOkClickListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        // need_input is used as a string resource id for the message text.
        dialogConfirmBinding.tvMessage.setText(need_input);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling by back or by an outside touch also invokes onOkClickListener,
                // passing a null view, so the listener must accept null. The buttons' dismiss
                // calls do not reach this listener.
                if (onOkClickListener != null) {
                    onOkClickListener.onClick(null);
                }
            }
        });
        dialog.show();
    }

    /**
     * 分享的弹窗
     */
    public static void showShareDialog(final Activity activity, int sharePlayList) {
        if (!isActivityAlive(activity)) {
            return;
        }
        final DialogShareBinding dialogShareBinding = DialogShareBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = createDefaultDialog(activity, true, true, dialogShareBinding.getRoot());

        // A sharePlayList above 1 switches to the multi layout: the never-show checkbox and the
        // multi buttons appear, and the single Share and Cancel buttons are hidden. A value of 0
        // or 1 keeps the single layout.
        if (sharePlayList > 1) {
            dialogShareBinding.cbNeverShow.setVisibility(View.VISIBLE);
            dialogShareBinding.btnShareMulti.setVisibility(View.VISIBLE);
            dialogShareBinding.btnCancelMulti.setVisibility(View.VISIBLE);

            dialogShareBinding.btnCancel.setVisibility(View.GONE);
            dialogShareBinding.btnShare.setVisibility(View.GONE);
        }

        dialogShareBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogShareBinding.btnCancelMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogShareBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogShareBinding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing from either layout sets the never-show flag, then sends the share text
                // with a link filled into the string resource.
                PreferenceUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                ShareUtils.shareText(activity, activity.getString(R.string.share_content_lite, "https://link.example/share"));
                dialog.dismiss();
            }
        });
        dialogShareBinding.btnShareMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                ShareUtils.shareText(activity, activity.getString(R.string.share_content_lite, "https://link.example/share"));
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The checkbox is read only when the dialog is cancelled by back or an outside
                // touch; the close and cancel buttons call dismiss, which does not fire this
                // listener.
                if (dialogShareBinding.cbNeverShow.isChecked()) {
                    PreferenceUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                }
            }
        });
        dialog.show();
    }

    public static void showSearchTipsDialog(final Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        // Uses the QuitDialog style and reuses the Wi-Fi tips layout with its text replaced and
        // its cancel button hidden, which leaves one OK button that dismisses.
        final Dialog dialog = new Dialog(activity, R.style.QuitDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.activity_wifi_tips, null);
        ((TextView) vg.findViewById(R.id.tv_des)).setText(activity.getResources().getString(R.string.search_first_tips_lite));

        vg.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        vg.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(vg);
        dialog.setCancelable(true);
        dialog.show();
        // A width of 75% of the screen is applied to the content view after show: 1080 px gives
        // 810 px.
        vg.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public static void showWifiTipsDialog(Activity activity, DialogInterface.OnClickListener okListener) {
        // Shows the tip at the dialog's default position and size.
        showWifiTipsDialog(activity, okListener, false);
    }

    /**
     * okListener handles the positive button; the negative button only dismisses.
     */
    public static void showWifiTipsDialog(Activity activity, DialogInterface.OnClickListener okListener, boolean top) {
        if (!isActivityAlive(activity)) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.download_only_wifi_tips_lite)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, okListener)
                .create();
        // With top set, the window takes 80% of the screen width and gets a vertical offset of 150
        // dp, which is 450 px at density 3.
        if (top) {
            Window window = alertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
                params.y = ScreenUtils.dpToPx(150);
                alertDialog.getWindow().setAttributes(params);
            }
        }
        alertDialog.show();
    }


    public void showFloatWindowTips(Context context) {
        // Shows the cached slot-0 dialog only while NEED_SHOW_FLOAT_SWITCH_DIALOG is false. When
        // that flag is set, or when creating or showing the dialog throws, a toast is shown
        // instead.
        if (!PreferenceUtils.getBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG", false)) {
            try {
                BaseQuitDialog baseQuitDialog = dialogs.get(0);
                if (baseQuitDialog == null){
                    baseQuitDialog = new FloatSwitchDialog(context);
                    dialogs.put(0, baseQuitDialog);
                }
                // onDialogClose runs on the cached dialog before every show attempt, including
                // when it is already showing.
                baseQuitDialog.onDialogClose();
                if (!baseQuitDialog.isShowing()){
                    baseQuitDialog.show();
                }
            } catch (Exception e) {
                ToastUtils2.showShortToast(R.string.float_open_float_window_tips_not_remind_lite);
            }
        } else {
            ToastUtils2.showShortToast(R.string.float_open_float_window_tips_not_remind_lite);
        }
    }

    /**
     * Uses the same cache pattern with slot 1 and no preference check; any exception shows a toast
     * instead.
     */
    public void showWifiOnlyTips(PlayService playerService) {
        try {
            BaseQuitDialog baseQuitDialog = dialogs.get(1);
            if (baseQuitDialog == null){
                baseQuitDialog = new WifiOnlyTipsDialog(playerService);
                dialogs.put(1, baseQuitDialog);
            }
            if (!baseQuitDialog.isShowing()){
                baseQuitDialog.show();
            }
        } catch (Exception e) {
            ToastUtils2.showShortToast(R.string.settings_wifi_only_tips_lite);
        }
    }

    /**
     * Returns true when the slot-2 dialog was shown or was already showing. Returns false when
     * NEED_SHOW_YOUTUBE_PAUSE_TIPS, which defaults to true, is off, or when an exception fell back
     * to a toast.
     */
    public boolean showYoutubePauseTips(PlayService playerService) {
        if (PreferenceUtils.getBoolean("NEED_SHOW_YOUTUBE_PAUSE_TIPS", true)) {
            try {
                BaseQuitDialog baseQuitDialog = dialogs.get(2);
                if (baseQuitDialog == null){
                    baseQuitDialog = new YoutubePauseTipsDialog(playerService);
                    dialogs.put(2, baseQuitDialog);
                }
                baseQuitDialog.onDialogClose();
                if (!baseQuitDialog.isShowing()){
                    baseQuitDialog.show();
                }
                return true;
            } catch (Exception e) {
                ToastUtils2.showShortToast(R.string.youtube_pause_tips_des_lite);
            }
        }
        return false;
    }

    public void showUpdateDialog(final Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        // Uses the framework AlertDialog rather than the support one, with a custom view.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View root = inflater.inflate(R.layout.updata_dialog_layout, null);
        dialog.setView(root);
        root.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Install opens a market details intent for the package name cached by
                // PrefsHelper, then dismisses.
                intent.setData(Uri.parse("market://details?id=" + PrefsHelper.getCachedPackageName(activity)));
                activity.startActivity(intent);
                dismissSafely(dialog);
            }
        });
        root.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely(dialog);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        // Width is set after show, to 78% of the screen width.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.78);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Drops any pending cleanup and posts a new one 30 seconds later, so repeated calls push the
     * cleanup back. Dialogs hidden at that moment are removed from the cache.
     */
    public void scheduleCleanup() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 30000);
    }
}
