/*
 * Hosts the main screen. On creation it may restore saved state, starts preload work, and either
 * asks for storage permission now or defers the request until the customized-music page detaches.
 * It then installs the main fragment and a player banner that lives inside a bottom sheet. Intents
 * from creation and onNewIntent go through handleIntent, which opens a shortcut target or posts
 * the intent to the event bus after a delay, cancelling any earlier pending post. Event-bus
 * subscriptions drive the update, rate and permission flows, and the bottom-sheet state shapes
 * back handling and the banner's panel callbacks.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.NativeAdHelper;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.dialog.QuitRecommendDialog;
import free.music.player.tube.songs.musicbox.imusic.constant.FloatMode;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.MainBinding;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.event.ShowScoreEvent;
import free.music.player.tube.songs.musicbox.imusic.event.TextCount;
import free.music.player.tube.songs.musicbox.imusic.play.FloatWindowManager;
import free.music.player.tube.songs.musicbox.imusic.play.activity.PlayerBannerFragment;
import free.music.player.tube.songs.musicbox.imusic.service.PreloadService;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.receiver.LockerReceiver;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeVideoCache;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment.LiteCustomizedMusicFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.LiteSearchActivity;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.RunnableScheduler;
import free.music.player.tube.songs.musicbox.imusic.util.TaskCanceller;

import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.business.event.SignatureFailureEvent;
import com.free.music.lite.business.util.HashUtils;

import permission.util.PermissionChecker;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiteMainActivity extends BaseActivity<MainBinding> implements Observer {
    private final String tag = "LiteMainActivity";

    /**
     * Static, so one value is shared by every instance in the process; when false, a saved bundle
     * is never passed to MainStateHelper on recreation.
     */
    private static boolean restoreEnabled = true;

    private PlayerBannerFragment playerBannerFragment;
    private BottomSheetBehavior bottomSheetBehavior;
    private LiteMainFragment mainFragment;
    /**
     * Handle of the single pending delayed intent post; it is replaced on each postPlayMusicEvent
     * and cancelled in onDestroy, so at most one post is waiting at a time.
     */
    private Subscription delayedTaskHandle;
    /**
     * Set when the first-use branch is taken, so the storage request waits for the customized
     * page's detach event; it is cleared after that request is made once.
     */
    private boolean pendingStorageRequest;
    /**
     * Guards showRateDialog so the rate dialog opens at most once per activity instance.
     */
    protected boolean scoreDialogShown = false;
    /**
     * True between the force-update dialog's show and dismiss callbacks.
     */
    private boolean updateDialogShowing = false;
    /**
     * Set before the force-update dialog is built, so any later call in this instance returns
     * early.
     */
    protected boolean forceUpdateShown = false;
    private QuitRecommendDialog quitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restore runs before super.onCreate so the helper acts on the bundle before the base
        // class and fragment manager rebuild from it.
        if (restoreEnabled && savedInstanceState != null) {
            MainStateHelper.restoreState(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        if (PrefsHelper.isAnyVersionForced()) {
            showForceUpdateDialog();
        }
        showShareDialogIfNeeded();
        PreloadService.start(getApplicationContext(), "INIT_MAIN");
        PreloadService.start(getApplicationContext(), "SAVE_FILE_CACHE");
        // The first-use flag stays true until the customized page is actually added further down.
        // So false means that page was shown on an earlier launch and storage permission is
        // requested right away. Otherwise the request is deferred, but the file cache is still
        // initialised now if write permission is already held.
        if (!PreferenceUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true)) {
            PermissionUtils.applyActivityFlag(this, PermissionUtils.runIfPermitted(this, new Runnable() {
                @Override
                public void run() {
                    MainPermissionHelper.requestStoragePermission(LiteMainActivity.this);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            pendingStorageRequest = true;
            if (PermissionChecker.hasPermissions(getApplicationContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                PreloadService.start(getApplicationContext(), "INIT_FILE_CACHE");
            }
        }
        // A stored value of -1 means no launch time has been recorded, so only the first launch
        // writes it.
        if (PreferenceUtils.getFirstLaunchTime() == -1) {
            PreferenceUtils.setFirstLaunchTime(System.currentTimeMillis());
        }

        clearPendingState();
        // After recreation the fragment manager may already hold the banner; reusing it avoids
        // adding a second copy.
        playerBannerFragment = findFragment(PlayerBannerFragment.class);
        if (playerBannerFragment == null) {
            playerBannerFragment = new PlayerBannerFragment();
        }
        if (!playerBannerFragment.isAdded()) {
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost of losing the transaction if the activity is later restored.
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.banner, playerBannerFragment).commitAllowingStateLoss();
        }
        PreferenceUtils.recordLaunch();
        // First use with network: the main fragment is added, and the customized page is laid over
        // the whole content view. The flag is then cleared so later launches take the other
        // branch. On this path handleIntent is not called; the intent reaches the main fragment
        // only through newInstance.
        if (PreferenceUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true) && NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            mainFragment = LiteMainFragment.newInstance(getIntent());
            addFragment(R.id.fragment, mainFragment);
            addFragment(android.R.id.content, LiteCustomizedMusicFragment.newInstance(0));
            PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        } else {
            // Without network on first use the flag stays true, so the next launch that has
            // network still shows the customized page.
            mainFragment = findFragment(LiteMainFragment.class);
            if (mainFragment == null) {
                mainFragment = LiteMainFragment.newInstance(getIntent());
                addFragment(R.id.fragment, mainFragment);
            } else {
                // A fragment found here survived recreation, so only its drawer is closed instead
                // of creating a new one.
                mainFragment.requestCloseDrawer();
            }
            handleIntent(getIntent());
        }
        // Registers as an Observer of the locker receiver; onDestroy removes it so the receiver
        // stops holding this activity.
        LockerReceiver.getInstance(this).addObserver(this);
        // The banner container is the bottom sheet; its callbacks forward the new state and slide
        // offset to the banner fragment.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.banner));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                if (playerBannerFragment != null) {
                    playerBannerFragment.onPanelStateChanged(newState);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (playerBannerFragment != null) {
                    playerBannerFragment.onPanelSlide(slideOffset);
                }
            }
        });
        if (playerBannerFragment != null) {
            playerBannerFragment.setBottomSheet(bottomSheetBehavior);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, but scoreDialogShown limits the dialog to
        // one showing per instance.
        if (PrefsHelper.shouldShowScore()) {
            showRateDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Float mode is switched to FLOAT only when the activity is really finishing, not on an
        // ordinary pause.
        if (this.isFinishing()) {
            FloatWindowManager.getInstance().setFloatMode(FloatMode.FLOAT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory images and the video cache, then releases the native ads for
        // the four playlist ad-id arrays.
        Glide.get(this.getApplicationContext()).clearMemory();
        YouTubeVideoCache.getInstance().clear();
        LockerReceiver.getInstance(this).deleteObserver(this);
        NativeAdHelper.getInstance().destroyAd(R.array.playlist_item_native_ad_ids);
        NativeAdHelper.getInstance().destroyAd(R.array.playlist_second_native_ad_ids);
        NativeAdHelper.getInstance().destroyAd(R.array.playlist_three_native_ad_ids);
        NativeAdHelper.getInstance().destroyAd(R.array.playlist_four_native_ad_ids);
        TaskCanceller.cancel(delayedTaskHandle);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment's arguments get a bundle holding the new intent under FRAGMENT_INTENT, so
        // it sees the latest intent; the activity then routes the intent itself as well.
        LiteMainFragment mainFragment = findFragment(LiteMainFragment.class);
        if (mainFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("FRAGMENT_INTENT", intent);
            mainFragment.updateArguments(bundle);
        }

        clearPendingState();
        handleIntent(intent);
    }

    @Override
    public void onBackPressedSupport() {
        // Back handling runs in a fixed order: first collapse an expanded player sheet, then pop
        // the fragment stack, then either go through the quit-recommend dialog or fall through to
        // super.
        if (isBottomSheetExpanded()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        // A count above one means there is an entry beyond the bottom one to pop.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popFragment();
        } else if (PrefsHelper.shouldShowQuitRecommend()) {
            // The dialog is created at most once per instance and only while the activity is
            // alive; its quit listener calls this method again. The stored time records when the
            // recommendation was shown.
            if (quitDialog == null && DialogHelper.isActivityAlive(this)) {
                quitDialog = new QuitRecommendDialog(this);
                quitDialog.show();
                quitDialog.setOnQuitListener(new QuitRecommendDialog.OnQuitListener() {
                    @Override
                    public void onQuit() {
                        onBackPressedSupport();
                    }
                });
                PreferenceUtils.putLong("QUIT_RECOMMEND_TIME", System.currentTimeMillis());
            }
            // While the dialog is visible the back press is consumed here; once it is no longer
            // showing, the re-entered call reaches super.
            if (quitDialog != null && quitDialog.isShowing()) {
                return;
            }
            super.onBackPressedSupport();
        } else {
            // When the recommendation is off, any open quit dialog is dismissed before super runs,
            // so its window does not outlive the activity.
            if (quitDialog != null && quitDialog.isShowing()) {
                quitDialog.dismiss();
            }
            super.onBackPressedSupport();
        }
    }
    
    /**
     * A non-empty shortcut extra wins and is handled alone. Otherwise the intent is posted only if
     * it has a notification extra, a data URI, either of the two actions, or the locker flag. For
     * example, a plain launcher intent matches none of these and returns without posting.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String shortcut = intent.getStringExtra("FORM_SHORTCUT");
        if (!TextUtils.isEmpty(shortcut)) {
            handleShortcut(shortcut, intent);
            return;
        }
        boolean fromNotification = intent.getStringExtra("come_from_notification") != null;
        boolean launchFromStorage = intent.getData() != null;
        boolean playAction = TextUtils.equals(intent.getAction(), "online.oflline.music.player.local.player.PLAY_MUSIC_ACTION");
        boolean openPlayActivity = TextUtils.equals(intent.getAction(), "online.oflline.music.player.local.player.ACTION_OPEN_PLAY_ACTION");
        boolean fromLocker = intent.getBooleanExtra("KEY_FROM_LOCKER", false);
        if (!fromNotification && !launchFromStorage && !playAction && !openPlayActivity && !fromLocker) {
            return;
        }
        postPlayMusicEvent(intent);
    }

    /**
     * Must only be called after onCreate has assigned bottomSheetBehavior, since the field is
     * dereferenced directly.
     */
    public boolean isBottomSheetExpanded() {
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The read-permission check ignores requestCode, so any permission result that leaves read
        // access granted triggers a background local-music sync and file-cache init.
        MainPermissionHelper.onStoragePermissionResult(this, requestCode, grantResults);
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            LocalMusicUtils.syncLocalMusicInBackground(getApplicationContext());
            PreloadService.start(getApplicationContext(), "INIT_FILE_CACHE");
        }
    }


    public void dismissPermissionDialog() {
        PermissionUtils.applyActivityFlag(this, false);
    }

    /**
     * The positive path retries the runtime storage request through runIfPermitted; the click
     * listener only clears the activity flag.
     */
    public void showStoragePermissionDialog() {
        DialogHelper.showPermissionDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(LiteMainActivity.this, false);
                    }
                }, new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(@Nullable Object result) {
                        PermissionUtils.applyActivityFlag(LiteMainActivity.this, PermissionUtils.runIfPermitted(
                                LiteMainActivity.this
                                , new Runnable() {
                                    @Override
                                    public void run() {
                                        MainPermissionHelper.requestStoragePermission(LiteMainActivity.this);
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                }, R.string.permission_dialog_storage_content_lite
        );
    }

    /**
     * Unlike showStoragePermissionDialog, the positive path opens the app's settings screen
     * instead of requesting again; both paths clear the activity flag first.
     */
    public void showSecondPermissionDialog() {
        DialogHelper.showPermissionDialog(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(LiteMainActivity.this, false);
                    }
                }, new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(@Nullable Object result) {
                        PermissionUtils.applyActivityFlag(LiteMainActivity.this, false);
                        IntentNavigator.openAppSettings();
                    }
                }, R.string.permission_dialog_storage_content_lite
        );
    }

    /**
     * Uses the default thread mode, so it runs on the poster's thread. On CUSTOM_MUSIC_DETACH it
     * runs the deferred storage request at most once, and a count of 0 posts the menu-flag update.
     */
    @Subscribe
    public void onEvent(TextCount event) {
        if (TextUtils.equals(event.name, "CUSTOM_MUSIC_DETACH")) {
            if (pendingStorageRequest) {
                PermissionUtils.applyActivityFlag(this, PermissionUtils.runIfPermitted(
                        this
                        , new Runnable() {
                            @Override
                            public void run() {
                                MainPermissionHelper.requestStoragePermission(LiteMainActivity.this);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                pendingStorageRequest = false;
            }
            if (event.count == 0) {
                EventBusHelper.getInstance().post("EVENT_UPDATE_MENU_FLAG");
            }
        }
    }

    /**
     * Declared for Object, so it receives every posted event, including the TextCount and
     * ShowScoreEvent instances handled elsewhere, but it acts only on the two string values. The
     * rate path needs already_score false while score_switch and score_not_show are both true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if ("FIREBASE_UPDATA_EVENT".equals(event)) {
            DialogHelper.getInstance().showUpdateDialog(this);
        } else if ("FIREBASE_RATE_EVENT".equals(event)) {
            boolean showScore = PreferenceUtils.getBoolean("already_score", false);
            boolean scoreEvent = PreferenceUtils.getBoolean("score_switch", false);
            boolean scoreTimes = PreferenceUtils.getBoolean("score_not_show", false);
            if (!showScore && scoreEvent && scoreTimes) {
                showRateDialog();
            }
        }
    }

    /**
     * Sticky, so it also receives a SignatureFailureEvent that was posted before this activity
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSignatureFailureEvent(SignatureFailureEvent event) {
        runTask(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowScoreEvent event) {
        showRateDialog();
    }

    /**
     * Returns early without setting the flag when the main fragment is missing or hidden, so a
     * later call can still show the dialog.
     */
    public void showRateDialog() {
        if (mainFragment == null || mainFragment.isHidden()) {
            return;
        }
        if (scoreDialogShown) {
            return;
        }
        scoreDialogShown = true;
        DialogHelper.showRateDialog(this);
    }

    private void showForceUpdateDialog() {
        if (forceUpdateShown) {
            return;
        }
        if (!DialogHelper.isActivityAlive(this)) {
            return;
        }
        // The flag is set before the updateDialogShowing check, so a call made while a dialog is
        // already up also counts as done.
        forceUpdateShown = true;
        if (updateDialogShowing) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.force_updata_dialog_layout,
                null);
        dialog.setView(view);
        TextView content = (TextView) view.findViewById(R.id.content);
        // The message depends on whether downloading is enabled.
        content.setText(PrefsHelper.isDownloadEnabled() ? R.string.force_update_like_text_lite : R.string.force_updata_text_lite);
        view.findViewById(R.id.install)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A stored PACKAGE_NAME overrides this app's own package name as the link
                        // target.
                        String packageName = PreferenceUtils.getString("PACKAGE_NAME",getApplication().getPackageName());
                        IntentNavigator.openLink(LiteMainActivity.this,packageName);
                        dialog.dismiss();
                    }
                });
        // When the version is gated, dismissing the dialog finishes the activity, so the user
        // cannot carry on past it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateDialogShowing = false;
                if (PrefsHelper.isVersionGated()) {
                    finish();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                updateDialogShowing = true;
            }
        });
        // Cancelable lets the back key dismiss the dialog and run the dismiss listener; touching
        // outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onBackPressed();
        // Showing a dialog on a destroyed or finishing activity fails with a bad window token,
        // hence this check right before show.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // Width is set after show, once the window exists, to 78% of the display width. For
        // example, 1080 px gives 842.4, which the int cast truncates to 842.
        dialogParams.width = (int) (display.getWidth() * 0.78);
        dialog.getWindow().setAttributes(dialogParams);
    }

    private void showShareDialogIfNeeded() {
        runTask(new Runnable() {
            @Override
            public void run() {
                // Compares a hash of the app value against the app id; the result is discarded.
                String value = HashUtils.hash(AppContextHolder.getAppContext());
                String appId = getResources().getString(R.string.app_id);
                String valueMd5 = HashUtils.hash(value);
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(valueMd5)) {
                    appId.equalsIgnoreCase(valueMd5);
                }
            }
        });
    }

    /**
     * Called through notifyObservers on LockerReceiver, where onCreate registered this activity.
     */
    @Override
    public void update(Observable o, Object arg) {
        NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * The shortcut value is compared with class names: the search class pushes a new search
     * fragment, the banner class posts the play event, and any other value is ignored.
     */
    private void handleShortcut(String shortcut, Intent intent) {
        if (LiteSearchActivity.class.getName().equals(shortcut)) {
            pushFragment(new LiteSearchActivity());
        } else if (PlayerBannerFragment.class.getName().equals(shortcut)) {
            postPlayMusicEvent(intent);
        }
    }

    /**
     * Cancelling first debounces the posts: if two calls come within the 200 delay given to
     * RunnableScheduler, only the second intent is delivered in an IntentHolder.
     */
    private void postPlayMusicEvent(final Intent intent) {
        TaskCanceller.cancel(delayedTaskHandle);
        delayedTaskHandle = RunnableScheduler.runDelayed(new Runnable() {
            @Override
            public void run() {
                IntentHolder holder = new IntentHolder();
                holder.setIntent(intent);
                EventBusHelper.getInstance().post(holder);
            }
        }, 200);
    }

    private void clearPendingState() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The helper writes into the bundle before the base class saves its own state.
        MainStateHelper.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }
}
