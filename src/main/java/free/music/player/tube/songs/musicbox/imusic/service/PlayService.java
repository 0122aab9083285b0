/*
 * Runs the app's music playback as an Android service. It holds the in-memory playlist, the
 * current index and song, and a PlayState that the control methods check before they act. Commands
 * arrive through onStartCommand or as Intents posted on EventBus, through preference changes, and
 * through receivers for network and headset events. They funnel into playIndex, playMusic and
 * startPlayback, which choose a player, set its data source and mark the state PREPARING. Player
 * callbacks then move the state to PLAYING, PAUSE or IDLE and fan out to listeners, the
 * notification, the widget and the float window, while a Handler with delayed messages debounces
 * network events and defers pauses and stops.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import free.music.player.tube.songs.musicbox.imusic.IPlayAidlInterface;
import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.AdManager;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.base.notification.NotificationHelperManager;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.MusicState;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.Session;
import free.music.player.tube.songs.musicbox.imusic.event.MusicSwitchEvent;
import free.music.player.tube.songs.musicbox.imusic.event.ToggleHolder;
import free.music.player.tube.songs.musicbox.imusic.like.data.BaseDownloadManager;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.constant.FloatMode;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayState;
import free.music.player.tube.songs.musicbox.imusic.notification.GreetingNotification;
import free.music.player.tube.songs.musicbox.imusic.notification.LikeNotification;
import free.music.player.tube.songs.musicbox.imusic.notification.MusicNotificationHolder;
import free.music.player.tube.songs.musicbox.imusic.notification.MusicTitleNotification;
import free.music.player.tube.songs.musicbox.imusic.notification.NetworkNotification;
import free.music.player.tube.songs.musicbox.imusic.play.FloatWindowManager;
import free.music.player.tube.songs.musicbox.imusic.play.PlaybackController;
import free.music.player.tube.songs.musicbox.imusic.receiver.LiteAlarmReceiver;
import free.music.player.tube.songs.musicbox.imusic.receiver.LiteMusicWidgetProvider;
import free.music.player.tube.songs.musicbox.imusic.receiver.LiteNoisyAudioStreamReceiver;
import free.music.player.tube.songs.musicbox.imusic.receiver.LiteNotificationClickReceiver;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.rx.MusicEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.equalizer.EqualizerOnService;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntityStore;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;
import free.music.player.tube.songs.musicbox.imusic.util.AlarmHelper;
import free.music.player.tube.songs.musicbox.imusic.util.AlarmScheduler;
import free.music.player.tube.songs.musicbox.imusic.util.DateUtils;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.RunnableScheduler;
import free.music.player.tube.songs.musicbox.imusic.util.ServiceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.cache.CacheHelperFactory;
import free.music.player.tube.songs.musicbox.imusic.util.cache.MusicCacheHelper;

import com.free.music.lite.business.exception.YoutubeInvalidException;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;
import com.free.music.lite.player.MusicPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A single instance serves every client, and the static helpers below are how other components
 * reach it. It is also its own ServiceConnection for the ProtectService binding, and its own
 * preference listener for the play mode, float-window, wifi-only and download settings.
 */
public class PlayService extends EqualizerOnService implements ServiceConnection,
        SharedPreferences.OnSharedPreferenceChangeListener, PlaybackControl {
    /**
     * An empty or null action sends a plain start intent, and startCommandCallback ignores that
     * intent because it returns early when there is no action.
     */
    public static void startServiceWithAction(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        startServiceCompat(context, intent);
    }

    /**
     * On O and later the intent goes through startForegroundService, so the started service owes a
     * startForeground call soon after. Any exception from either start call is swallowed, so the
     * caller gets no signal that the start failed.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * On O and later, a running service gets the action as an Intent posted on EventBus and
     * handled by the subscriber startCommandCallback, so no new start call is made. A service that
     * is not running is started with the action instead. Below O the action always goes through
     * startService.
     */
    public static void sendAction(Context context, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ServiceUtils.isServiceRunning(context, PlayService.class)) {
                Intent intent = new Intent(context, PlayService.class);
                intent.setAction(action);
                EventBusHelper.getInstance().post(intent);
            } else {
                startServiceWithAction(context, action);
            }
        } else {
            Intent intent = new Intent(context, PlayService.class);
            intent.setAction(action);
            context.startService(intent);
        }
    }

    private static final String TAG = "PlayService";

    /**
     * Base for the binder handed to clients. It supplies an empty updatePlayback so that
     * LocalBinder only adds getService.
     */
    abstract class PlaybackCallbackBase extends IPlayAidlInterface.PlayAidlStub {
        @Override
        public void updatePlayback(int oldState, long oldProgress, boolean isPlaying, float speed, double bandwidth, String title) {

        }
    }

    /**
     * Binder returned by onBind. Clients in the same process call getService to reach this
     * instance directly and then register their listeners on it.
     */
    public class LocalBinder extends PlaybackCallbackBase {

        public LocalBinder() {
            super();
        }

        public PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * Requests focus in resumePlayer before the player starts and abandons it in onDestroy.
     */
    private AudioFocusManager audioFocusManager;

    /**
     * Given the current song and playlist size in startPlayback, refreshed on start, pause and
     * seek, and released in onDestroy.
     */
    private NotificationUpdater notificationUpdater;

    private Music currentMusic;
    /**
     * Wall-clock start of the current listening span, or -1 when no span is open. saveListenTime
     * adds the span to the stored total and resets this field.
     */
    private long lastPlayTimeMillis = -1;
    /**
     * Told about play, pause, stop, progress, song, play-mode and playlist changes by the methods
     * below.
     */
    private Set<PlayServiceListener> playerListeners = new HashSet<>();
    private Set<PlayServiceListener.PlayerListener> progressListeners = new HashSet<>();
    /**
     * Told whether each run of loadPlaylistAsync succeeded.
     */
    private Set<PlayListInteractor2.BooleanCallback> loadListeners = new HashSet<>();
    private SharedPreferences preferences;
    /**
     * Cached from preferences and refreshed in onSharedPreferenceChanged. playNext, playPrevious
     * and the locker handlers switch on it.
     */
    private PlayMode playMode;
    /**
     * Index into playlist of the current song, or -1 before any song is chosen or after
     * clearPlaylist.
     */
    private int currentIndex = -1;
    /**
     * Target of the last playNext call. It is kept in a field so the runnable that runs after an
     * async playlist load can read it.
     */
    private int pendingIndex = -1;
    /**
     * Set when pauseForAd pauses active playback. Turning the float-window setting back on resumes
     * playback and clears it.
     */
    private boolean wasPausedForFloat = false;
    /**
     * While this is true canPlayMusic refuses every song, so the flag must be cleared before any
     * alarm-paused playback can resume.
     */
    private boolean pausedForAlarm = false;

    private PlayState playState = PlayState.STATE_IDLE;
    /**
     * The songs the controls step through. While the lock screen hides YouTube songs,
     * savedPlaylist holds the full list and youtubeMusicList holds the songs that were taken out.
     */
    private final List<Music> playlist = new ArrayList<>();
    private final List<Music> savedPlaylist = new ArrayList<>();
    private final List<Music> youtubeMusicList = new ArrayList<>();
    /**
     * Pending fetch of a YouTube stream path. It is replaced on each YouTube playMusic and
     * cancelled by pauseInternal.
     */
    private Subscription youtubePathSubscription;
    /**
     * Load of the local list started by loadPlaylistIfEmpty. It is checked so that only one such
     * load runs at a time.
     */
    private Subscription loadSubscription;
    /**
     * Load from musicSource. cancelLoad drops it when a new list or a new load takes over.
     */
    private Subscription playListSubscription;
    /**
     * Source that can supply more songs. It is null when the playlist was passed in directly.
     */
    private PlayListInteractor2 musicSource;

    /**
     * Turns loaded MusicEntity lists into Music rows inside loadPlaylistAsync.
     */
    private MusicEntityStore musicFilter = MusicEntitySaver.create();

    /**
     * Checked and cleared when the inner-ads-closed action arrives; float-window tips show only if
     * it was true.
     */
    private boolean innerAdsPending;
    private LiteAlarmReceiver alarmReceiver;
    private LiteNoisyAudioStreamReceiver noisyAudioReceiver;
    private MusicState musicState;
    private LiteNotificationClickReceiver notificationClickReceiver;

    private WifiStateReceiver wifiStateReceiver;
    /**
     * Set only when a video list pauses active playback, so the matching restart action resumes
     * just a pause that it caused.
     */
    private boolean pausedForVideoList;

    /**
     * Debounces network broadcasts into handler messages. Each Wi-Fi state or network state
     * broadcast removes the pending message and posts it again, so a burst of broadcasts leads to
     * one handling after 4 or 5 quiet seconds. Connectivity changes are posted at once as a
     * ToggleHolder event carrying the current availability.
     */
    public class WifiStateReceiver extends BroadcastReceiver {
        public WifiStateReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                handler.removeMessages(1003);
                handler.sendEmptyMessageDelayed(1003, 4000L);
            } else if (TextUtils.equals(action, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                handler.removeMessages(1004);
                handler.sendEmptyMessageDelayed(1004, 5000L);
            } else if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                EventBusHelper.getInstance().post(new ToggleHolder(NetworkUtils.isNetworkAvailable(getApplicationContext())));
            }

        }
    }

    /**
     * Cache helpers for each source, started in checkCache for the matching song type. onDestroy
     * stops and nulls both, which is why every use checks for null.
     */
    private MusicCacheHelper soundCloudCache;
    private MusicCacheHelper youtubeCache;

    /**
     * True when the current song's cache helper reported itself enabled in checkCache. It gates
     * the start-time stamps and the stop calls.
     */
    private boolean cacheAvailable = false;
    /**
     * Set between the player's buffering-start and buffering-end infos. togglePlayback ignores a
     * pause tap while buffering at position 0.
     */
    private boolean buffering;
    /**
     * Whether handleYoutubeAd showed the YouTube pause tips. resumeFromLocker resumes playback
     * only while this is set.
     */
    private boolean lockerShown = false;
    /**
     * The playback-ad-close action resumes only when this is set and playback is paused, then
     * clears it.
     */
    private boolean playBackAdShown = false;
    /**
     * Raised by pauseInternal just before it pauses the player, so onPlayerPaused can tell a
     * requested pause from any other.
     */
    private boolean pendingResume;
    // position of the restored last track, applied when that track is first prepared
    private long resumePosition;
    /**
     * Playing-list id of the recent-play list, copied onto each restored song.
     */
    private String playingListId;

    /**
     * Adds the condition that a song is playing or preparing to the inherited lock-screen check.
     */
    @Override
    protected boolean shouldShowLock() {
        return super.shouldShowLock() && (isPlaying() || isPreparing());
    }

    /**
     * Delayed work keyed by message code. 1004 may show the no-network reminder, 1003 rechecks the
     * current song against the network rules, 1002 runs the deferred float-window pause, and 1005
     * stops playback that is still paused one minute after notifyStateChanged. Each sender removes
     * pending messages with the same code before posting, so only the latest request of each kind
     * runs.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1004:
                    // No reminder is shown while any activity of the app counts as open.
                    if (LiteMusicApplication.getInstance().getActivityCount() > 0) {
                        break;
                    }
                    if (!isPlaying()) {
                        if (!isPreparing()) {
                            // Remind about the missing network at most twice a day
                            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                Session session = PrefsHelper.getSession();
                                if (session != null) {
                                    // The session id holds the time of the last reminder, and a
                                    // reminder from before the start of today resets the count.
                                    // Example: two reminders yesterday leave the count at 2, which
                                    // resets to 0, so today's first reminder shows and stores 1.
                                    if (session.getSessionId() < DateUtils.getStartOfDay().getTime()) {
                                        session.setState(0);
                                    }
                                } else {
                                    // With no stored session a new one is used, counted from its
                                    // initial state.
                                    session = new Session();
                                }
                                int count = session.getState();
                                if (count < 2) {
                                    NotificationHelperManager.getInstance().create(new NetworkNotification(PlayService.this)).show(2);
                                    session.setState(count + 1);
                                    session.setSessionId(System.currentTimeMillis());
                                    PrefsHelper.setSession(session);
                                }
                            }
                        }
                    }
                    break;
                case 1003:
                    // A Wi-Fi change can bring a non-cached online song under the wifi-only rule,
                    // so this call may pause it.
                    handleUnavailable();
                    LikeManager.getInstance().onNetworkChanged(true);
                    break;

                case 1002:
                    pauseForAd(true);
                    break;

                case 1005:
                    // Stops only if the pause from a minute earlier still holds; a song resumed in
                    // the meantime is left alone.
                    if (isPaused()) {
                        stop();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration lets Intents posted on EventBus by sendAction reach startCommandCallback.
        EventBusHelper.getInstance().register(this);

        // Gives the float window manager this service so it can query and drive playback.
        FloatWindowManager.getInstance().setPlayService(this);

        audioFocusManager = new AudioFocusManager(this);
        notificationUpdater = new NotificationUpdater(this);
        // A service started with startForegroundService must call startForeground soon after, or
        // the platform stops the app. init creates the notification channel first and then posts
        // the playback notification with startForeground at once, which meets that rule.
        MusicNotificationHolder.getInstance().init(this);
        // Loads the recent-play list in the background, so the playlist fills later on the main
        // thread.
        restoreRecentPlaylist();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);

        // playMode is read before updateWidget below, which puts it into the widget state.
        playMode = PlayMode.fromValue(PreferenceUtils.getPlayMode());

        // Schedules the LiteAlarmReceiver intent, using a different scheduling helper on Lollipop
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmScheduler.scheduleAlarm(getApplicationContext(), LiteAlarmReceiver.createAlarmIntent());
        } else {
            AlarmHelper.scheduleAlarm(getApplicationContext(), LiteAlarmReceiver.createAlarmIntent());
        }

        updateWidget();
        registerReceivers();

        initEffects();

        Logger.log(TAG, " PlayService onCreate");

        soundCloudCache = CacheHelperFactory.createSoundCloudHelper();
        youtubeCache = CacheHelperFactory.createYoutubeHelper();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, and every one of them returns this same service.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startCommandCallback(intent);
        // With START_NOT_STICKY, a killed process does not get this service recreated until
        // another start arrives.
        return Service.START_NOT_STICKY;
    }

    /**
     * Handles both real start commands and Intents posted on EventBus by sendAction, so every
     * action here must work whether or not onStartCommand ran.
     */
    @Subscribe
    public void startCommandCallback(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE":
            case "hello.free.music.offline.trending.music.iplay.ACTION_MEDIA_FLOAT_PERMISSION":
                // Both the play-pause action and the float-permission action toggle playback.
                playPause();
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE":
                pauseOrStop();
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE_LIST_VIDEO":
                // Only active playback is paused and flagged, so a later restart action never
                // starts music that the user had already stopped.
                if (!isPlaying() && !isPreparing()) {
                    break;
                }
                pausedForVideoList = true;
                pauseOrStop();
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_RESTART_LIST_VIDEO":
                // Resumes only a pause that the video list caused and that still holds.
                if (!pausedForVideoList || !isPaused()) {
                    break;
                }
                playPause();
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT":
                next();
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS":
                previous();
                break;
            case "online.oflline.music.player.local.player.ACTION_SHUFFLE":
                switchPlayMode();
                break;
            case "online.oflline.music.player.local.player.ACTION_SEARCH":
                IntentNavigator.openSearch(this, null);
                break;
            case "online.oflline.music.player.local.player.ACTION_PLAY_PAGE":
                IntentNavigator.openPlayAction(this);
                break;
            case "online.oflline.music.player.local.player.ACTION_PROTECT_SERVICE":
                Logger.log(ProtectService.class.getSimpleName(), " PlayService onStartCommand");
                // Binds ProtectService with this service as the connection. onServiceDisconnected
                // starts and binds it again.
                bindService(new Intent(this, ProtectService.class), this, Context.BIND_IMPORTANT);
                break;
            case "online.oflline.music.player.local.player.ACTION_WIDGET_ENABLE":
                updateWidget();
                break;
            case "online.oflline.music.player.local.player.Notification":
                // The scheduled notification shows only while nothing is playing or preparing.
                if (!isPlaying() && !isPreparing()) {
                    showDailyNotification();
                    break;
                }
                return;
            case "online.oflline.music.player.local.player.INNER_ADS_CLOSED":
                if (innerAdsPending) {
                    DialogHelper.getInstance().showFloatWindowTips(this);
                    innerAdsPending = false;
                }
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_STOP":
                stop();
                break;
            case "online.oflline.music.player.local.player.ACTION_ALARM_MUSIC_START":
                pauseForAlarm();
                break;
            case "online.oflline.music.player.local.player.ACTION_ALARM_MUSIC_STOP":
                resumeFromAlarm();
                break;
            case "online.oflline.music.player.local.player.ACTION_PLAY_BACK_ADS_CLOSE":
                // Resumes only if the ad was recorded as shown and playback is still paused, then
                // clears the flag.
                if (playBackAdShown && isPaused()) {
                    resumePlayer();
                    playBackAdShown = false;
                }
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS_NOTIFY":
                // The _NOTIFY variants pass peep as true, so a YouTube song refused on the lock
                // screen leads to the locker handling instead of a silent refusal.
                playPrevious(true);
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT_NOTIFY":
                playNext(true);
                break;
            case "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE_NOTIFY":
                togglePlayback(true);
                break;
            default:
                break;
        }
        "widget".equals(intent.getStringExtra("come_from"));
    }

    @Override
    public void onDestroy() {
        // Event delivery and the preference listener stop first, then audio focus and the
        // notification are released. The inherited teardown, alarms, receivers and pending handler
        // messages follow, so no deferred pause or stop runs on a destroyed service.
        EventBusHelper.getInstance().unregister(this);
        audioFocusManager.abandonAudioFocus();
        notificationUpdater.release();
        MusicNotificationHolder.getInstance().stopNotification(true);
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
        AlarmHelper.cancelAlarm(this);
        unregisterReceivers();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cacheAvailable = false;
        if (soundCloudCache != null) {
            soundCloudCache.stop();
            soundCloudCache = null;
        }
        if (youtubeCache != null) {
            youtubeCache.stop();
            youtubeCache = null;
        }
        try {
            // unbindService throws IllegalArgumentException when ProtectService was never bound,
            // which is the case unless the protect action arrived. That exception is logged and
            // ignored.
            unbindService(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Logger.log(TAG, " PlayService onDestroy");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.log(ProtectService.class.getSimpleName(), "PlayService onServiceConnected");
    }

    /**
     * When ProtectService disconnects it is started and bound again; failures are only logged.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.log(ProtectService.class.getSimpleName(), "PlayService onServiceDisconnected");
        try {
            startService(new Intent(this, ProtectService.class));
            bindService(new Intent(this, ProtectService.class), this, Context.BIND_IMPORTANT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buffering is tracked before the idle check, so the flag stays current even when listeners
     * are not told. Returning true marks the info as handled.
     */
    @Override
    public boolean onInfo(MusicPlayer musicPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                this.buffering = true;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                this.buffering = false;
                break;
        }
        if (isIdle()) {
            return true;
        }
        for (PlayServiceListener listener : playerListeners) {
            listener.onInfo(musicPlayer, what, extra);
        }
        return true;
    }

    @Override
    public void onSeekComplete(MusicPlayer mp) {
        // Listeners hear of a finished seek only while the state is PREPARING or PAUSE.
        if (isPreparing() || isPaused()) {
            for (PlayServiceListener listener : playerListeners) {
                listener.onSeekComplete();
            }
        }
    }

    @Override
    public void onBufferingUpdate(MusicPlayer mp, int percent) {
        for (PlayServiceListener listener : playerListeners) {
            listener.onBufferingUpdate(percent);
        }
    }

    /**
     * A prepared track starts at once, unless it was paused or stopped while preparing.
     */
    @Override
    public void onPrepared(MusicPlayer mp) {
        super.onPrepared(mp);
        // A position restored by restoreRecentPlaylist is applied once and then cleared, so later
        // songs start at 0. resumePlayer then starts nothing unless the state is still PREPARING
        // or PAUSE, so a song paused or stopped while preparing stays silent.
        if (resumePosition > 0) {
            mp.seekTo((int) resumePosition);
        }
        resumePosition = 0;
        resumePlayer();
    }

    @Override
    public void onCompletion(MusicPlayer mp) {
        // Closes the listening span, then moves on according to the play mode.
        saveListenTime();
        next();
    }

    /**
     * Saves the listening span, then drops the failing song and moves on. Returning true tells the
     * player the error was handled.
     */
    @Override
    public boolean onError(MusicPlayer mp, int what, int extra) {
        saveListenTime();
        // For these two extra codes the song is also removed from the cache and the database, and
        // deleteCurrent then plays the next song.
        if (-1010 == extra || -1007 == extra) {
            deleteCurrent();
        } else {
            // Other errors only remove the song from the in-memory list. Without network, playback
            // stops with a toast instead of skipping through songs that would fail the same way.
            playlist.remove(currentMusic);
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                stop();
                ToastUtils2.showShortToast(R.string.online_config_load_error_lite);
            } else {
                playNextAfterRemove();
            }
        }
        return true;
    }


    @Override
    public boolean isPlaying() {
        return playState == PlayState.STATE_PLAYING;
    }

    public boolean isPaused() {
        return playState == PlayState.STATE_PAUSE;
    }

    @Override
    public boolean isPreparing() {
        return playState == PlayState.STATE_PREPARING;
    }

    public boolean isIdle() {
        return playState == PlayState.STATE_IDLE;
    }

    public PlayState getPlayState() {
        return playState;
    }

    /**
     * A playing song is paused. A song still preparing has nothing to pause, so it is stopped.
     * Paused and idle states are left unchanged.
     */
    @Override
    public void pauseOrStop() {
        if (isPlaying()) {
            pause();
        } else if (isPreparing()) {
            stop();
        }
    }

    public void stop() {
        stopPlayback(false);
    }

    @Override
    public void playPause() {
        togglePlayback(false);
    }

    /**
     * peep is passed on to canPlayMusic, where true sends a YouTube song refused on the lock
     * screen to the locker handling. On an empty playlist a load of the local list starts and the
     * tap is dropped.
     */
    public void togglePlayback(boolean peep) {
        if (loadPlaylistIfEmpty()) {
            return;
        }
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            // A pause tap is ignored while the player is buffering at position 0, before any audio
            // has played.
            if (buffering && getPosition() == 0) {
                return;
            }
            pause();
        } else if (isPaused()) {
            // From PAUSE, the song at the wrapped current index must pass canPlayMusic and the
            // network rules of handleUnavailable. With currentIndex at -1 the wrap picks the last
            // song.
            if (canPlayMusic(playlist.get(wrapIndex(getCurrentIndex())), 0, peep)
                    && !handleUnavailable()) {

                // When isPlayBlocked is true the player resumes directly. Otherwise no resume
                // happens here, and the delayed message from scheduleDelayedPlay runs pauseForAd,
                // which removes the float view and shows its tips.
                if (isPlayBlocked()) {
                    resumePlayer();
                    EventBusHelper.getInstance().post(new MusicSwitchEvent());
                }
                scheduleDelayedPlay();
            }
        } else {
            // From IDLE the current song is prepared afresh through playIndex.
            if (canPlayMusic(playlist.get(wrapIndex(getCurrentIndex())), 0, peep)) {
                playIndex(getCurrentIndex());
            }
        }
    }

    /**
     * Runs when the player reports that it started. It opens a new listening span and clears the
     * video-list pause, and it returns early when already PLAYING so that a repeated callback does
     * not repeat the updates below.
     */
    @Override
    public void onPlayerStarted() {
        super.onPlayerStarted();
        saveListenTime();

        lastPlayTimeMillis = System.currentTimeMillis();
        pausedForVideoList = false;
        if (isPlaying()) {
            return;
        }
        if (currentMusic == null) {
            return;
        }

        playState = PlayState.STATE_PLAYING;
        // A YouTube song stored with a duration of exactly 100 takes the player's duration once
        // that duration is positive, and the row is updated in the background.
        if (currentMusic.getMusicType() == Music.MusicType.YOUTUBE
                && currentMusic.getDuration() == 100L
                && getCurrentPlayer().getDuration() > 0) {
            currentMusic.setDuration(getCurrentPlayer().getDuration());
            DaoManager.getInstance().getDaoSession().getMusicDao().rx()
                    .update(currentMusic)
                    .subscribe(new SimpleSubscriber<>());
        }
        if (!FloatWindowManager.getInstance().isFloatViewAttached()) {
            FloatWindowManager.getInstance().updatePlayState();
        }
        RunnableScheduler.runAsync(new Runnable() {
            @Override
            public void run() {
                MusicNotificationHolder.getInstance().showPlaying(currentMusic);
            }
        });
        updateWidget();
        notificationUpdater.update();

        for (PlayServiceListener listener : playerListeners) {
            listener.onPlayStart();
        }
        // Cache start times are stamped only when playback starts at position 0. A resume from a
        // later position keeps the earlier stamp.
        if (cacheAvailable && getPosition() == 0) {
            if (currentMusic != null && currentMusic.getMusicType() == Music.MusicType.SOUND_CLOUD) {
                if (soundCloudCache != null) {
                    soundCloudCache.setStartTime(System.currentTimeMillis());
                }
            } else if (currentMusic != null && currentMusic.getMusicType() == Music.MusicType.YOUTUBE) {
                if (youtubeCache != null) {
                    youtubeCache.setStartTime(System.currentTimeMillis());
                }
            }

        }
    }

    /**
     * A pause made through pauseInternal raises pendingResume first. Here that flag is consumed,
     * and a song that is still PREPARING moves to PAUSE with listeners told. Any other pause
     * reported by the player is undone at once by starting the player again.
     */
    @Override
    public void onPlayerPaused() {
        super.onPlayerPaused();

        if (pendingResume) {
            pendingResume = false;
            if (isPaused() || isPlaying() || isIdle()) {
                return;
            }
            if (currentMusic == null) {
                return;
            }
            playState = PlayState.STATE_PAUSE;
            notifyStateChanged(false);
            return;
        }

        try {
            getCurrentPlayer().start();
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    @Override
    public void onPlayerProgress(int position) {
        // Each progress tick is stored as the last play progress, which restoreRecentPlaylist
        // later reads back as the resume position. Listeners get the player's own current
        // position, not the callback argument.
        super.onPlayerProgress(position);
        PreferenceUtils.setLastPlayProgress(position);
        for (PlayServiceListener listener : playerListeners) {
            listener.onProgressChanged(getCurrentPlayer().getCurrentPosition());
        }
    }

    /**
     * Reacts to settings written from anywhere, including switchPlayMode, which only writes the
     * new mode and relies on this method to load it.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("play_mode".equals(key)) {
            playMode = PlayMode.fromValue(PreferenceUtils.getPlayMode());
            ToastUtils2.showShortToast(playMode.titleResId);
            for (PlayServiceListener listener : playerListeners) {
                listener.onPlayModeChanged(playMode);
            }
            updateWidget();
        } else if ("VIDEO_WIFI_ONLY".equals(key)) {
            handleUnavailable();
        } else if ("settings_float_window_key".equals(key)) {
            // Turning the float window on resumes a song paused by pauseForAd. Turning it off
            // pauses active playback, after removing any pending deferred pause so that pause does
            // not run a second time.
            if (PrefsHelper.isFloatWindowEnabled()) {
                if (wasPausedForFloat) {
                    playPause();
                    wasPausedForFloat = false;
                }
            } else {
                if (isPlaying() || isPreparing()) {
                    handler.removeMessages(1002);
                    pauseForAd(false);
                }
            }
        } else if ("DOWN_ENABLE".equals(key)) {
            // Turning downloads off stops all of them. The first time downloads are turned on, a
            // like notification shows once, tracked by the LIKE_OPEN_FIRST key.
            if (!PrefsHelper.isDownloadEnabled()) {
                LikeManager.getInstance().stopAll(false);
            } else {
                if (PreferenceUtils.getBoolean("LIKE_OPEN_FIRST", true)) {
                    NotificationHelperManager.getInstance().create(new LikeNotification(this)).show(23);
                    PreferenceUtils.putBoolean("LIKE_OPEN_FIRST", false);
                }

            }

            AdManager.updateNatAds(getApplicationContext());

        }
    }

    /**
     * While locked, YouTube songs are taken out of the playlist; unlocking restores the saved list.
     */
    @Override
    public void onLockStateChanged(boolean locked) {
        boolean youtubeMusicPlaying;
        if (locked) {
            if (playlist.size() <= 0) {
                return;
            }
            // A YouTube song that is playing or preparing is paused now and the tips are shown.
            // The returned flag makes playback restart below with a song that remains in the
            // filtered list.
            youtubeMusicPlaying = handleYoutubeAd();
            youtubeMusicList.clear();

            for (int i = 0; i < playlist.size(); i++) {
                Music music = playlist.get(i);
                if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                    youtubeMusicList.add(music);
                }
            }

            // With no YouTube songs in the list, the playlist stays as it is and savedPlaylist is
            // not touched.
            if (youtubeMusicList.size() <= 0) {
                return;
            }

            // The full list is saved before the removal, so unlocking restores it in its former
            // order.
            savedPlaylist.clear();
            savedPlaylist.addAll(playlist);
            playlist.removeAll(youtubeMusicList);
        } else {
            // Nothing was hidden, so there is nothing to restore.
            if (this.savedPlaylist.size() <= 0) {
                return;
            }
            playlist.clear();
            playlist.addAll(this.savedPlaylist);
            savedPlaylist.clear();
            youtubeMusicPlaying = false;
        }

        // The index is recomputed in the changed list, and a current song that was removed falls
        // back to 0. Example: [Y, A, B] with Y current at 0 becomes [A, B]; indexOf gives -1, so
        // currentIndex becomes 0 and points at A.
        if (currentMusic != null) {
            currentIndex = playlist.indexOf(currentMusic);
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }
        // Playback restarts at the recomputed index only when a YouTube song was interrupted by
        // the lock.
        if (youtubeMusicPlaying && playlist.size() > 0) {
            playIndex(currentIndex);
        }
    }

    /**
     * Starts the player only from PREPARING or PAUSE, and only when audio focus is granted; a
     * refused request leaves everything unchanged. The state moves to PLAYING later, in
     * onPlayerStarted.
     */
    void resumePlayer() {
        Logger.debug(TAG, "start()");

        if (!isPreparing() && !isPaused()) {
            return;
        }
        if (audioFocusManager.requestAudioFocus()) {
            getCurrentPlayer().start();
        }
    }

    public void pause() {
        pauseInternal(false);
    }

    /**
     * When youtubeError is true the paused notification is not shown. The pending YouTube path
     * fetch is cancelled first, so a path arriving later cannot start the song.
     */
    private void pauseInternal(boolean youtubeError) {
        Logger.debug(TAG, "pause()");

        if (getCurrentPlayer() == null) {
            return;
        }
        if (youtubePathSubscription != null && !youtubePathSubscription.isUnsubscribed()) {
            youtubePathSubscription.unsubscribe();
        }

        // pendingResume is raised before the pause so onPlayerPaused treats it as requested. A
        // song still preparing has nothing to pause and drops straight to IDLE.
        if (isPlaying()) {
            pendingResume = true;
            getCurrentPlayer().pause();
            saveListenTime();
            playState = PlayState.STATE_PAUSE;

        } else if (isPreparing()) {
            playState = PlayState.STATE_IDLE;
        }

        notifyStateChanged(youtubeError);

        // The cache helpers are stopped only when caching was on for the current song.
        if (cacheAvailable) {
            if (soundCloudCache != null) {
                soundCloudCache.stop();
            }
            if (youtubeCache != null) {
                youtubeCache.stop();
            }
        }

    }

    /**
     * The float view is removed and the listening span saved even when already idle. Otherwise the
     * song is paused first, so listeners hear onPlayPause. Every pause-reason flag is then cleared
     * and the players stopped, and the state is set to IDLE before onPlayStop.
     */
    public void stopPlayback(boolean youtubeError) {
        Logger.debug(TAG, "stop()");

        saveListenTime();

        FloatWindowManager.getInstance().removeFloatView();

        if (isIdle()) {
            return;
        }
        pauseInternal(youtubeError);
        wasPausedForFloat = false;
        lockerShown = false;
        pausedForAlarm = false;
        pausedForVideoList = false;
        stopPlayers();

        playState = PlayState.STATE_IDLE;
        for (PlayServiceListener listener : playerListeners) {
            listener.onPlayStop();
        }
    }

    /**
     * Seeking is ignored unless a song is playing or paused.
     */
    public void seekTo(int position) {
        if (!isPlaying() && !isPaused()) {
            return;
        }
        getCurrentPlayer().seekTo(position);
        notificationUpdater.update();

        for (PlayServiceListener listener : playerListeners) {
            listener.onProgressChanged(position);
        }
    }

    /**
     * Returns 0 while idle or preparing, so an unprepared player is never asked for its position.
     */
    public int getPosition() {
        if (!isPlaying() && !isPaused()) {
            return 0;
        }
        return getCurrentPlayer().getCurrentPosition();
    }

    /**
     * Any negative index maps to the last song, any index at or past the end maps to 0, and values
     * in range pass through. Example: with size 5, -1 gives 4 and 5 gives 0. On an empty playlist
     * a negative index stays -1, so callers check for an empty list first.
     */
    public int wrapIndex(int index) {
        if (index < 0) {
            index = playlist.size() - 1;
        } else if (index >= playlist.size()) {
            index = 0;
        }
        return index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * btnType tells the locker handling which control was used: 0 from togglePlayback, 1 from
     * playNext and 2 from playPrevious.
     */
    public void tryPlayAt(boolean peep, int btnType, int index) {
        index = wrapIndex(index);
        Music music = playlist.get(index);
        if (!canPlayMusic(music, btnType, peep)) {
            return;
        }
        playIndex(index);
    }

    /**
     * Picks the next index by play mode. In the default order, reaching the end when a source has
     * more songs first loads them and then plays pendingIndex, the first song added; otherwise
     * tryPlayAt wraps past the end to 0.
     */
    public void playNext(boolean peep) {
        if (loadPlaylistIfEmpty()) {
            return;
        }
        pendingIndex = -1;
        final boolean peep2 = peep;
        switch (playMode) {
            case SHUFFLE:
                // Shuffle draws uniformly over the whole list, so the current song can be drawn
                // again.
                Random random = new Random();
                pendingIndex = random.nextInt(playlist.size());
                tryPlayAt(peep, 1, pendingIndex);
                break;
            case SINGLE:
                pendingIndex = currentIndex;
                tryPlayAt(peep, 1, pendingIndex);
                break;
            default:
                pendingIndex = currentIndex + 1;
                // Example: 10 songs with currentIndex 9 give pendingIndex 10, which equals the
                // size, so more songs are loaded and index 10 is the first of them.
                if (playlist.size() == pendingIndex && hasPlaylistSource()) {
                    loadPlaylistAsync(new Runnable() {
                        @Override
                        public void run() {
                            tryPlayAt(peep2, 1, pendingIndex);
                        }
                    });
                } else {
                    tryPlayAt(peep, 1, pendingIndex);
                }
                break;
        }
    }

    public void next() {
        playNext(false);
    }

    /**
     * Like playNext but without loading more songs. The default order steps back one, and
     * tryPlayAt wraps -1 to the last song.
     */
    public void playPrevious(boolean peep) {
        if (loadPlaylistIfEmpty()) {
            return;
        }
        int index = 0;
        switch (playMode) {
            case SHUFFLE:
                Random random = new Random();
                index = random.nextInt(playlist.size());
                break;
            case SINGLE:
                index = currentIndex;
                break;
            default:
                index = currentIndex - 1;
                break;
        }
        tryPlayAt(peep, 2, index);
    }

    public void previous() {
        playPrevious(false);
    }

    /**
     * Posts MusicSwitchEvent and stores the wrapped index before playing, so currentIndex is
     * already valid while playMusic runs.
     */
    public void playIndex(int paramInt) {
        if (loadPlaylistIfEmpty()) {
            return;
        }
        EventBusHelper.getInstance().post(new MusicSwitchEvent());
        currentIndex = wrapIndex(paramInt);
        playMusic(playlist.get(currentIndex));
    }

    /**
     * Returns true when the caller must drop its action because the playlist is empty. A load of
     * the local list starts unless one is still running. A non-empty result goes to playList,
     * which replaces the list and starts index 0, and an empty result or an error shows the
     * empty-playlist toast.
     */
    private boolean loadPlaylistIfEmpty() {
        // If the playlist is empty, load the local playlist.
        if (playlist.isEmpty()) {
            if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
                loadSubscription = LocalMusicUtils.loadPlayListMusics("LOCAL_PLAY_LIST_ID")
                        .subscribe(new SimpleSubscriber<List<Music>>() {
                            @Override
                            public void onNext(List<Music> musics) {
                                super.onNext(musics);
                                if (musics != null && musics.size() > 0) {
                                    playList(musics);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (playlist.size() <= 0) {
                                    ToastUtils2.showShortToast(R.string.play_list_is_empty_lite);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onCompleted();
                            }
                        });
            }
            return true;
        }
        return false;
    }

    /**
     * Central step for playing one song. A deferred float-window pause is scheduled first, and the
     * song is recorded in the recent-play list in the background. The song then starts straight
     * from its local path, or, for YouTube, after its stream path is fetched.
     */
    void playMusic(final Music music) {
        scheduleDelayedPlay();

        final DaoSession session = DaoManager.getInstance().getDaoSession();

        final PlayListDao playListDao = session.getPlayListDao();

        // Record the song in the recent-play list
        playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).rx().unique().map(new Func1<PlayList, Boolean>() {
            @Override
            public Boolean call(PlayList playList) {
                LocalMusicUtils.saveMusic(music);
                PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
                PlayMusicTable playMusicTable =
                        playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId())
                                , PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).unique();
                // An unseen song gets a new join row and reports true, while a known song only
                // gets a fresh create time. The boolean picks the add or update event name below.
                if (playMusicTable == null) {
                    playMusicTableDao.insert(new PlayMusicTable(null, playList.getPlayListId(), 0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L));
                    return true;
                } else {
                    playMusicTable.setPlayMusicCreateTime(System.currentTimeMillis());
                    playMusicTableDao.update(playMusicTable);
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                setEventName(aBoolean ? "RECENT_PLAY_ADD_EVENT" : "RECENT_PLAY_UPDATE_EVENT");
            }
        });

        // Switching to a different song drops a restored resume position. Replaying the restored
        // song keeps it for onPrepared.
        if (music != currentMusic) {
            resumePosition = 0;
        }
        currentMusic = music;

        // enabled comes from the inherited service. A YouTube song first goes through
        // startPlayback with no path, which sets PREPARING and updates the UI without touching the
        // data source; the real path arrives in the callback.
        if (enabled && currentMusic.getMusicType() == Music.MusicType.YOUTUBE) {
            startPlayback(currentMusic, null);
            if (youtubePathSubscription != null && !youtubePathSubscription.isUnsubscribed()) {
                youtubePathSubscription.unsubscribe();
            }

            youtubePathSubscription = music.getYouTubePath(this, new MusicEvent<String>(music) {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    // Results for a song that is no longer current are dropped, so quick skipping
                    // cannot start an old stream.
                    if (getMusic() == currentMusic) {
                        startPlayback(currentMusic, s);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getMusic() == currentMusic) {
                        // An invalid YouTube item is deleted. Other failures skip to the next song
                        // when online, and stop with a toast when offline.
                        if (e instanceof YoutubeInvalidException) {
                            deleteCurrent();
                        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            next();

                        } else {
                            stop();
                            ToastUtils2.showShortToast(R.string.online_config_load_error_lite);
                        }
                    }
                }
            });

        } else {
            startPlayback(music, music.getMusicPlayPath(this));
        }
        PrefsHelper.recordPlayScore();
    }

    /**
     * Prepares the chosen player for one song and updates all the UI around it. An empty playPath
     * only marks PREPARING and refreshes the UI, leaving the data source to a later call that has
     * the fetched path.
     */
    private void startPlayback(final Music music, String playPath) {
        try {
            // Song types other than YouTube and local MP4 drop the float view, while those two
            // keep it or refresh its play state.
            if (currentMusic != null
                    && currentMusic.getMusicType() != Music.MusicType.YOUTUBE
                    && currentMusic.getMusicType() != Music.MusicType.LOCAL_MP4) {
                FloatWindowManager.getInstance().removeFloatView();
            } else if (!FloatWindowManager.getInstance().isFloatViewAttached()) {
                FloatWindowManager.getInstance().updatePlayState();
            }

            refreshPlayer();
            selectPlayer(currentMusic);

            if (!TextUtils.isEmpty(playPath)) {
                buffering = false;
                getCurrentPlayer().setDataSource(playPath);
                getCurrentPlayer().prepareAsync();
            }
            playState = PlayState.STATE_PREPARING;
            notifyMusicChanged(music);
            checkCache(music);

            // Start times are reset to -1 for the new song, and onPlayerStarted stamps them when
            // playback starts at 0.
            if (youtubeCache != null) {
                youtubeCache.setStartTime(-1L);
            }
            if (soundCloudCache != null) {
                soundCloudCache.setStartTime(-1L);
            }

            RunnableScheduler.runAsync(new Runnable() {
                @Override
                public void run() {
                    MusicNotificationHolder.getInstance().showPlaying(music);
                }
            });
            updateWidget();
            notificationUpdater.setMusic(currentMusic, playlist.size());
            notificationUpdater.update();
            if (PrefsHelper.isVersionBelowLast(this)) {
                NetworkUtils.isNetworkAvailable(this);
            }
            // Applies the wifi-only rule right after preparing, which may pause or stop the new
            // song at once.
            handleUnavailable();
            // Remember the song being played
            if (music.getMusicId() != null) {
                PreferenceUtils.setLastPlayedMusicId(music.getMusicId());
            }

            saveLastPlayed(music);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

            // An IOException from the data source means deleting the song through deleteCurrent
            // when read permission is granted. Without that permission the song is only dropped
            // from the list and the next one plays.
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                deleteCurrent();
            } else {
                playlist.remove(currentMusic);
                playNextAfterRemove();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();

            // An IllegalStateException from the player leads to a fresh local player and a retry
            // of the same song.
            createLocalPlayer();
            playMusic(currentMusic);
        }
    }

    /**
     * Shared follow-up to a pause: listeners, the paused notification unless youtubeError is set,
     * the widget, the notification updater and the controller refresh. It also starts the
     * one-minute timer that stops playback if it is still paused by then.
     */
    private void notifyStateChanged(final boolean youtubeError) {
        RunnableScheduler.runAsync(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener listener : playerListeners) {
                    listener.onPlayPause();
                }
                if (!youtubeError) {
                    MusicNotificationHolder.getInstance().showPaused(currentMusic);
                }
                updateWidget();
                notificationUpdater.update();
                handler.removeMessages(1005);
                handler.sendEmptyMessageDelayed(1005, 60 * 1000);
                PlaybackController.refresh();
            }
        });
    }

    /**
     * The song is inserted at currentIndex, so it lands before the current song and becomes
     * current. When the current song is last or none is chosen it goes to index 0. Example: with 5
     * songs and currentIndex 2 the new song takes index 2 and the old current song moves to 3.
     * indexOf returns the first equal entry, and selectIndex plays that song unless it is already
     * playing.
     */
    public void insertBeforeCurrent(Music music) {
        if (music == null) {
            return;
        }
        int index = 0;
        if (currentIndex >= 0 && currentIndex < playlist.size() - 1) {
            index = currentIndex;
        }
        playlist.add(index, music);
        currentIndex = playlist.indexOf(music);
        selectIndex(currentIndex);
    }

    /**
     * Inserts right after the current song, or at 0 when no song is chosen, and leaves
     * currentIndex as it is. selectIndex then starts the current song unless it is already
     * playing; with currentIndex at -1 it clamps to 0 and plays the inserted song.
     */
    public void insertAfterCurrent(Music music) {
        if (music == null) {
            return;
        }
        int index = 0;
        if (currentIndex >= 0 && currentIndex <= playlist.size() - 1) {
            index = currentIndex + 1;
        }
        playlist.add(index, music);
        selectIndex(currentIndex);
    }

    /**
     * Same placement as insertAfterCurrent for a whole collection, keeping its order. Null or
     * empty input is ignored.
     */
    public void addAllAfterCurrent(Collection<Music> collection) {
        if (collection == null || collection.size() <= 0) {
            return;
        }
        int index = 0;
        if (currentIndex >= 0 && currentIndex <= playlist.size() - 1) {
            index = currentIndex + 1;
        }
        playlist.addAll(index, collection);
        selectIndex(currentIndex);
    }

    /**
     * Plays a list that has no source, starting from its first song.
     */
    public void playList(List<Music> list) {
        playListAt(list, 0);
    }

    public void playListAt(List<Music> list, int index) {
        playFromSource(null, list, index);
    }

    /**
     * The main entry for playing a list of songs
     *
     * @param source     Optional source
     * @param list       A list of music. If you pass an empty list, it will load from the given
     *                   {@code source}.
     * @param startIndex The initial index to play
     */
    public void playFromSource(PlayListInteractor2 source, List<Music> list, int startIndex) {
        // The source is replaced even when a list is given, and a source load still running is
        // cancelled so its results cannot append to the new list.
        musicSource = source;
        cancelLoad();

        if (list != null && list.size() > 0) {
            playlist.clear();

            // Unplayable songs are filtered out of the given list.
            for (Music music : list) {
                if (LocalMusicUtils.isPlayableMusic(music)) {
                    playlist.add(music);
                }
            }

            // startIndex refers to the given list, so it is translated to the filtered one.
            // Example: [A, X, B] with X unplayable and startIndex 2 gives B at filtered index 1.
            // If the chosen song was filtered out the original index is kept, and selectIndex uses
            // 0 when that index is past the end.
            if (list.size() > startIndex) {
                Music music = list.get(startIndex);
                int index = playlist.indexOf(music);
                if (index >= 0) {
                    startIndex = index;
                }
            }
            if (playlist.size() > 0) {
                selectIndex(startIndex);
            }
        } else if (musicSource != null) {
            playlist.clear();

            final int startIndex2 = startIndex;
            loadPlaylistAsync(new Runnable() {
                @Override
                public void run() {
                    if (playlist.size() > 0) {
                        selectIndex(startIndex2);
                    }
                }
            });
        }
    }

    /**
     * Stops before resetting the index and song, so the stop still sees the song. The stored
     * progress becomes Long.MIN_VALUE and listeners hear onPlaylistCleared.
     */
    public void clearPlaylist() {
        playlist.clear();
        this.stop();
        currentIndex = -1;
        currentMusic = null;

        resetPlayPosition();
        updateWidget();
    }

    private void resetPlayPosition() {
        PreferenceUtils.setLastPlayProgress(Long.MIN_VALUE);
        RunnableScheduler.runAsync(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener listener : playerListeners) {
                    listener.onPlaylistCleared();
                }
            }
        });
    }

    /**
     * Sets cacheAvailable for the new song: the helper for the song's source decides, and any
     * other song type turns caching off. When that helper is null the previous value stays.
     */
    private void checkCache(Music music) {
        if (music != null && music.getMusicType() == Music.MusicType.SOUND_CLOUD) {
            if (soundCloudCache != null) {
                cacheAvailable = soundCloudCache.isEnabled(getApplicationContext());
                if (cacheAvailable) {
                    soundCloudCache.start(music, getApplicationContext());
                }
            }
        } else if (music != null && music.getMusicType() == Music.MusicType.YOUTUBE) {
            if (youtubeCache != null) {
                cacheAvailable = youtubeCache.isEnabled(getApplicationContext());
                if (cacheAvailable) {
                    youtubeCache.start(music, getApplicationContext());
                }
            }
        } else {
            cacheAvailable = false;
        }
    }

    /**
     * A null song is not announced to listeners.
     */
    private void notifyMusicChanged(final Music music) {
        if (music == null) {
            return;
        }
        RunnableScheduler.runAsync(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener listener : playerListeners) {
                    listener.onMusicChanged(music);
                }
            }
        });
    }

    /**
     * Linear scan with equals that returns -1 when the song is absent. music must not be null.
     */
    public int indexOfMusic(List<Music> list, Music music) {
        for (int i = 0; i < list.size(); i++) {
            if (music.equals(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the open listening span to the stored total, then closes it so the same time is not
     * counted twice. Example: a span opened at 1,000,000 ms and saved at 1,180,000 ms adds
     * 180,000. A clock that moved backwards adds 0, and nothing is recorded once
     * PrefsHelper.isAlreadyScored is true.
     */
    public void saveListenTime() {
        if (PrefsHelper.isAlreadyScored()) {
            return;
        }
        if (lastPlayTimeMillis > 0) {
            long duration = PreferenceUtils.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0L);
            long additional = System.currentTimeMillis() - lastPlayTimeMillis;
            if (additional < 0) {
                additional = 0;
            }
            duration += additional;
            PreferenceUtils.putLong("PREFS_KEY_MUSIC_PLAY_TIME", duration);
            lastPlayTimeMillis = -1;
        }
    }

    /**
     * YouTube songs are refused while the keyguard is locked or the screen is off; with peep true,
     * the locker handling for btnType runs instead. An alarm pause refuses every song.
     */
    public boolean canPlayMusic(Music music, int btnType, boolean peep) {
        if (music != null && music.getMusicType() == Music.MusicType.YOUTUBE) {
            if (SystemUtils.isKeyguardLocked(getApplicationContext())
                    || SystemUtils.isScreenOff(getApplicationContext())) {
                if (peep) {
                    handleLockerAction(btnType);
                }
                return false;
            }
        }
        if (pausedForAlarm) {
            return false;
        }
        return true;
    }

    private void cancelLoad() {
        if (playListSubscription != null && !playListSubscription.isUnsubscribed()) {
            playListSubscription.unsubscribe();
        }
    }

    /**
     * A negative, zero or past-the-end index becomes 0. A song that is not the one playing is
     * started. If it is the playing song, playback goes on and only a changed playListId is copied
     * onto currentMusic, saved and announced.
     */
    private void selectIndex(int index) {
        if (playlist.size() <= index || index <= 0) {
            index = 0;
        }

        if (!isCurrentPlaying(playlist.get(index))) {
            playIndex(index);
        } else if (playlist.size() > index) {
            Music music = playlist.get(index);
            if (music != null
                    && currentMusic != null) {
                if (music.equals(currentMusic) &&
                        !TextUtils.equals(music.playListId, currentMusic.playListId)) {
                    currentMusic.playListId = music.playListId;
                    saveLastPlayed(currentMusic);

                    notifyMusicChanged(currentMusic);
                }
            }
        }
    }

    /**
     * True only while PLAYING, so selectIndex restarts a current song that is paused or preparing.
     */
    private boolean isCurrentPlaying(Music music) {
        return music != null && isPlaying()
                && currentMusic != null
                && currentMusic.equals(music);
    }

    // Load the recent-play list stored in the database
    public void restoreRecentPlaylist() {
        final DaoSession session = DaoManager.getInstance().getDaoSession();

        final PlayListDao playListDao = session.getPlayListDao();
        final PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();

        // Reads the recent-play list row, then streams its join rows one by one, ordered by
        // descending play order and then by descending create time.
        playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).rx().unique().flatMap(new Func1<PlayList, Observable<PlayMusicTable>>() {
            @Override
            public Observable<PlayMusicTable> call(PlayList playList) {
                playingListId = playList.getPlayingListIdLiteMethod();
                return playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId())).orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder, PlayMusicTableDao.Properties.PlayMusicCreateTime).rx().oneByOne();
            }
        }).onBackpressureBuffer().filter(new Func1<PlayMusicTable, Boolean>() {
            @Override
            public Boolean call(PlayMusicTable musicItem) {
                // Join rows whose song no longer exists are deleted on the way.
                if (musicItem.getMusic() == null) {
                    playMusicTableDao.delete(musicItem);
                    return false;
                } else {
                    return true;
                }
            }
        }).map(new Func1<PlayMusicTable, Music>() {
            @Override
            public Music call(PlayMusicTable musicItem) {
                Music music = musicItem.getMusic();
                music.playListId = playingListId;
                return music;
            }
        }).buffer(500).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> list) {
                // Songs arrive on the main thread in batches of up to 500 and are appended in
                // order.
                playlist.addAll(list);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Once the list is loaded, the last played song becomes current and its stored
                // progress becomes the resume position for onPrepared. Listeners hear
                // onPlaylistLoaded even when nothing was restored.
                if (!playlist.isEmpty()) {
                    restoreLastPlayed();
                    currentMusic = playlist.get(currentIndex);
                    resumePosition = PreferenceUtils.getLong("LAST_PLAY_PROGRESS", 0L);
                    RunnableScheduler.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            MusicNotificationHolder.getInstance().showPaused(currentMusic);
                        }
                    });
                    updateWidget();
                }
                for (PlayServiceListener listener : playerListeners) {
                    listener.onPlaylistLoaded();
                }
            }
        });
    }

    /**
     * Removing the current song moves currentIndex back one. During playback, next then lands on
     * the song that slid into the freed slot; otherwise that song becomes current without
     * starting. Removing any other song only recomputes the current index.
     */
    public void removeMusic(Music music) {
        if (music == null) {
            return;
        }
        if (playlist.contains(music)) {
            playlist.remove(music);
            if (playlist.isEmpty()) {
                this.clearPlaylist();

            } else if (currentMusic != null) {
                if (currentMusic.equals(music)) {
                    currentIndex--;
                    if (isPlaying() || isPreparing()) {
                        next();
                    } else {
                        if (currentIndex < 0 || currentIndex > playlist.size()) {
                            currentIndex = 0;
                        }
                        currentMusic = playlist.get(currentIndex);
                        notifyMusicChanged(currentMusic);
                    }

                } else {
                    currentIndex = playlist.indexOf(currentMusic);
                }
            }
        }
    }

    public Music getCurrentMusic() {
        return currentMusic;
    }

    public List<Music> getPlaylist() {
        return playlist;
    }

    public boolean isPlaylistEmpty() {
        return playlist.isEmpty();
    }

    /**
     * The float view goes away when nothing is queued.
     */
    public boolean shouldHideFloatView() {
        return playlist.isEmpty();
    }

    /**
     * Finds the stored last-played id in the playlist, falling back to index 0, then stores that
     * song's id and list id back. The playlist must not be empty.
     */
    public void restoreLastPlayed() {
        long lastPlayed = PreferenceUtils.getLastPlayedMusicId();
        int index = 0;
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getMusicId() == lastPlayed) {
                index = i;
                break;
            }
        }
        currentIndex = index;
        PreferenceUtils.setLastPlayedMusicId(playlist.get(currentIndex).getMusicId());
        saveLastPlayed(playlist.get(currentIndex));
    }

    /**
     * Drops the current song from the list at once. On an IO thread it then deletes the song's
     * cached file, its music row and every join row that points at it. Both completion and error
     * continue with playNextAfterRemove on the main thread.
     */
    private void deleteCurrent() {
        playlist.remove(currentMusic);
        Observable.just(currentMusic).subscribeOn(Schedulers.io())
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        music.deleteCached(getApplicationContext());
                        DaoManager.getInstance().getDaoSession().getMusicDao().delete(music);

                        PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
                        List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                        playMusicTableDao.deleteInTx(playMusicTables);

                        return music;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<Music>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        playNextAfterRemove();
                    }
                });
    }

    /**
     * An emptied list is cleared. Otherwise currentIndex moves back one, so next, which adds one
     * in the default order, reaches the song that took the removed one's place. Example: [A, B, C]
     * with B at 1 removed becomes [A, C]; currentIndex becomes 0 and next plays index 1, which is
     * C.
     */
    private void playNextAfterRemove() {
        if (playlist.size() <= 0) {
            this.clearPlaylist();
        } else {
            if (currentIndex >= 0){
                --currentIndex;
            }
            next();
            for (PlayServiceListener listener : playerListeners) {
                listener.onPlaylistChanged();
            }
        }
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * Writes the ordinal of the next mode, with the last mode wrapping to the first.
     * onSharedPreferenceChanged then loads the mode, shows a toast and tells listeners.
     */
    public void switchPlayMode() {
        int current = playMode.ordinal();
        int length = PlayMode.values().length;
        current++;
        if (current >= length) {
            current = 0;
        }
        PreferenceUtils.setPlayMode(current);
    }

    /**
     * Broadcasts the current song, the playing flag and the mode to the widget provider, and only
     * when at least one widget exists. A preparing song counts as playing here.
     */
    protected void updateWidget() {
        Intent intent = new Intent(this, LiteMusicWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        if (musicState == null) {
            musicState = new MusicState();
        }
        musicState.setMusic(currentMusic);
        musicState.setPlaying(isPlaying() || isPreparing());
        musicState.setPlayMode(playMode);

        intent.putExtra("WIDGET_STATE", musicState);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName componentName = new ComponentName(this, LiteMusicWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

            this.sendBroadcast(intent);
        }
    }

    /**
     * Returns 0 while idle or preparing, before the player has a length.
     */
    public int getDuration() {
        return isIdle() || isPreparing() ? 0 : getCurrentPlayer().getDuration();
    }


    /**
     * Pauses or stops a YouTube song that is playing or preparing, records whether the pause tips
     * were shown, and returns true. Every other case returns false.
     */
    public boolean handleYoutubeAd() {
        if (currentMusic != null && currentMusic.getMusicType() == Music.MusicType.YOUTUBE) {
            if (isPlaying() || isPreparing()) {
                pauseOrStop();
                lockerShown = DialogHelper.getInstance().showYoutubePauseTips(this);
                return true;
            }

        }
        return false;
    }

    /**
     * Does nothing when isPlayBlocked is true. Otherwise active playback is marked
     * wasPausedForFloat, the float view is removed and playback is paused or stopped, with tips
     * when showTips is set.
     */
    public void pauseForAd(boolean showTips) {
        if (isPlayBlocked()) {
            return;
        }
        if (isPlaying() || isPreparing()) {
            wasPausedForFloat = true;
        }
        FloatWindowManager.getInstance().removeFloatView();
        pauseOrStop();
        if (showTips) {
            DialogHelper.getInstance().showFloatWindowTips(this);
        }
    }

    public boolean isLockerShown() {
        return lockerShown;
    }

    public void setLockerShown(boolean lockerShown) {
        this.lockerShown = lockerShown;
    }

    /**
     * Debounced: each call drops the pending message, so the deferred pauseForAd runs 500 ms after
     * the last call.
     */
    public void scheduleDelayedPlay() {
        handler.removeMessages(1002);
        handler.sendEmptyMessageDelayed(1002, 500);
    }

    /**
     * True when there is no song, when the song type is neither YouTube nor local MP4, when the
     * float mode is NONE, or when the float-window setting is on. Only a video song with an active
     * float mode and the setting off gives false, which is the one case where pauseForAd acts.
     */
    public boolean isPlayBlocked() {
        FloatMode floatMode = FloatWindowManager.getInstance().getFloatMode();
        return currentMusic == null
                || currentMusic.getMusicType() != Music.MusicType.YOUTUBE
                && currentMusic.getMusicType() != Music.MusicType.LOCAL_MP4
                || floatMode == FloatMode.NONE
                || PrefsHelper.isFloatWindowEnabled();
    }

    /**
     * btnType 0 goes straight to the locker screen, while 1 and 2 first look for a non-YouTube
     * song to play instead.
     */
    private void handleLockerAction(int btnType) {
        if (btnType == 0) {
            handleLockerNone(btnType);
        } else if (btnType == 1) {
            handleLockerPrevious(btnType);
        } else if (btnType == 2) {
            handleLockerNext(btnType);
        }
    }

    /**
     * Handles btnType 2. Shuffle picks a random non-YouTube song, and single keeps the current
     * song unless it is YouTube or absent. The default order searches backwards with
     * previousLocalIndex, and if nothing is found the locker screen opens with a toast.
     */
    private void handleLockerNext(int btnType) {
        int willPlayIndex;
        switch (playMode) {
            case SHUFFLE:
                willPlayIndex = pickRandomLocalIndex();
                break;
            case SINGLE:
                // Keep current playing index
                if (currentIndex == -1 || currentIndex >= playlist.size()
                        || playlist.get(currentIndex).getMusicType() == Music.MusicType.YOUTUBE) {
                    willPlayIndex = -1;
                    break;
                }
                willPlayIndex = currentIndex;
                break;
            default:
                willPlayIndex = previousLocalIndex();
                break;
        }
        if (willPlayIndex != -1) {
            playIndex(willPlayIndex);
        } else {
            openLockerScreen(btnType);
            ToastUtils2.showLongToast2(R.string.locker_notify_play_lite);
        }
    }

    private void handleLockerNone(int btnType) {
        openLockerScreen(btnType);
        ToastUtils2.showLongToast2(R.string.locker_notify_play_lite);
    }

    /**
     * Handles btnType 1. It works like handleLockerNext, except that the default order searches
     * forwards with nextLocalIndex.
     */
    private void handleLockerPrevious(int btnType) {
        int willPlayIndex;
        switch (playMode) {
            case SHUFFLE:
                willPlayIndex = pickRandomLocalIndex();
                break;
            case SINGLE:
                // Keep current playing index
                if (currentIndex == -1 || currentIndex >= playlist.size()
                        || playlist.get(currentIndex).getMusicType() == Music.MusicType.YOUTUBE) {
                    willPlayIndex = -1;
                    break;
                }
                willPlayIndex = currentIndex;
                break;
            default:
                willPlayIndex = nextLocalIndex();
                break;
        }
        if (willPlayIndex != -1) {
            playIndex(willPlayIndex);
        } else {
            openLockerScreen(btnType);
            ToastUtils2.showLongToast2(R.string.locker_notify_play_lite);
        }
    }

    /**
     * Numbers the non-YouTube songs densely, then draws one uniformly. Example: [Y, L, Y, L] maps
     * 0 to 1 and 1 to 3, and nextInt(2) picks one of them. Returns -1 for an empty list or a list
     * of only YouTube songs.
     */
    public int pickRandomLocalIndex() {
        Map<Integer, Integer> localMap = new HashMap<>();
        if (playlist == null || playlist.isEmpty()) {
            return -1;
        }
        int localIndex = 0;
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                localMap.put(localIndex++, i);
            }
        }
        if (!localMap.isEmpty()) {
            int randomIndex = new Random().nextInt(localIndex);
            return localMap.get(randomIndex);
        }
        return -1;
    }

    /**
     * Searches forward from the song after currentIndex, wraps to the start and ends at the
     * current song itself. Example: [L, Y, L] with currentIndex 2 has nothing after 2, so the wrap
     * returns 0. With no current song it returns the first non-YouTube song.
     */
    public int nextLocalIndex() {
        if (playlist == null || playlist.isEmpty()) {
            return -1;
        }
        if (currentIndex == -1) {
            for (int i = 0; i < playlist.size(); i++) {
                if (playlist.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
            return -1;
        }
        for (int i = currentIndex + 1; i < playlist.size(); i++) {
            if (playlist.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                return i;
            }
        }
        for (int i = 0; i <= currentIndex; i++) {
            if (playlist.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches backward from the song before currentIndex, then from the end down to the current
     * song. Example: [L, Y, L] with currentIndex 0 has nothing before it, so the second loop
     * returns 2.
     */
    public int previousLocalIndex() {
        if (playlist == null || playlist.isEmpty()) {
            return -1;
        }
        if (currentIndex == -1) {
            for (int i = 0; i < playlist.size(); i++) {
                if (playlist.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
            return -1;
        }
        for (int i = currentIndex - 1; i >= 0 && currentIndex >= 0; i--) {
            if (playlist.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                return i;
            }
        }
        for (int i = playlist.size() - 1; i >= currentIndex; i--) {
            if (playlist.get(i).getMusicType() != Music.MusicType.YOUTUBE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the main activity in locker mode and passes the button type. FLAG_ACTIVITY_NEW_TASK is
     * required when starting an activity from a service, and SINGLE_TOP reuses an instance already
     * on top.
     */
    private void openLockerScreen(int btnType) {
        Intent intent = new Intent(this, LiteMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_LOCKER_NOTIFY_TYPE", btnType);
        intent.putExtra("KEY_FROM_LOCKER", true);
        IntentNavigator.sendIntentSafely(intent, this);
    }

    /**
     * Applies the wifi-only setting to the current song and returns true when it paused or stopped
     * it. Local MP3, downloaded and cached songs are exempt, and nothing happens while idle.
     * Network type 4 shows the wifi-only tips, types 0 and 1 show the load-error toast, and any
     * other type lets the song play.
     */
    private boolean handleUnavailable() {
        if (currentMusic == null) {
            return false;
        }
        if (currentMusic.getMusicType() == Music.MusicType.LOCAL_MP3) {
            return false;
        }
        if (currentMusic.isDownloaded()) {
            return false;
        }
        if (PrefsHelper.isVideoWifiOnly() && !currentMusic.isCached(this)) {
            int type = NetworkUtils.getNetworkType(this);
            if (!isIdle()) {
                if (type == 4) {
                    pauseOrStop();
                    DialogHelper.getInstance().showWifiOnlyTips(this);
                    return true;
                } else if (type == 0 || type == 1) {
                    pauseOrStop();
                    ToastUtils2.showShortToast(R.string.online_config_load_error_lite);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when a source is set and reports that it has more songs.
     */
    public boolean hasPlaylistSource() {
        return musicSource != null && musicSource.hasMore();
    }

    public void refreshPlaylist() {
        loadPlaylistAsync(null);
    }

    /**
     * Appends the next batch from musicSource; with no source or no more songs, listeners hear
     * false at once. An empty playlist is marked PREPARING during the load. Entities are saved as
     * Music rows and filtered to playable ones off the main thread. On the main thread they are
     * appended, then runnable runs and listeners hear true, while an error reports false and skips
     * runnable.
     */
    private void loadPlaylistAsync(final Runnable runnable) {
        if (musicSource == null || !musicSource.hasMore()) {
            notifyLoadFinished(false);
            return;
        }
        if (playlist.size() <= 0) {
            playState = PlayState.STATE_PREPARING;
        }
        cancelLoad();
        playListSubscription = musicSource.loadVideos()
                .map(new Func1<List<MusicEntity>, List<Music>>() {
                    @Override
                    public List<Music> call(List<MusicEntity> musicEntities) {
                        return musicFilter.saveAll(musicEntities, false);
                    }
                })
                .map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musicEntities) {
                        if (musicEntities != null && musicEntities.size() > 0) {
                            List<Music> list = new ArrayList<>();
                            for (Music music : musicEntities) {
                                if (LocalMusicUtils.isPlayableMusic(music)) {
                                    list.add(music);
                                }
                            }
                            musicEntities = list;
                        }
                        return musicEntities;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicEntities) {
                        super.onNext(musicEntities);
                        if (musicEntities != null && musicEntities.size() > 0) {
                            playlist.addAll(musicEntities);
                        }
                        if (runnable != null) {
                            runnable.run();
                        }
                        notifyLoadFinished(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyLoadFinished(false);
                    }
                });
    }

    /**
     * Reports one load result to every load listener.
     */
    private void notifyLoadFinished(final boolean success) {
        RunnableScheduler.runAsync(new Runnable() {
            @Override
            public void run() {
                for (PlayListInteractor2.BooleanCallback item : loadListeners) {
                    item.onResult(success);
                }
            }
        });
    }

    /**
     * Only during hour 11 of the day, a notification offers the most recent song if it was played
     * today, after online music is preloaded. Separately, a greeting notification shows when
     * LiteAlarmReceiver reports that the time matches. Each notification shown stores its time
     * under last_notification.
     */
    private void showDailyNotification() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMinutes = Calendar.getInstance().get(Calendar.MINUTE);
        if (currentHour > 10 && currentHour < 12) {
            DaoSession session = DaoManager.getInstance().openSession(false);

            final PlayListDao playListDao = session.getPlayListDao();
            final PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
            // Most recently played song, only if it was played today
            playListDao.queryBuilder()
                    .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal()))
                    .rx()
                    .unique()
                    .map(new Func1<PlayList, Music>() {
                        @Override
                        public Music call(PlayList playList) {
                            List<PlayMusicTable> list = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
                                    .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder, PlayMusicTableDao.Properties.PlayMusicCreateTime).list();
                            if (list != null && list.size() > 0) {
                                PlayMusicTable playMusicTable = list.get(0);
                                if (playMusicTable.getPlayMusicCreateTime() > DateUtils.getStartOfDay().getTime()) {
                                    return playMusicTable.getMusic();
                                }
                            }
                            return null;
                        }
                    }).map(new Func1<Music, Music>() {
                @Override
                public Music call(Music music) {
                    LocalMusicUtils.preloadOnlineMusic(PlayService.this);
                    return music;
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SimpleSubscriber<Music>() {
                        @Override
                        public void onNext(Music music) {
                            super.onNext(music);
                            NotificationHelperManager.getInstance().create(new MusicTitleNotification(PlayService.this, music)).show(2);
                            PreferenceUtils.putLong("last_notification", System.currentTimeMillis());
                        }
                    });
        }
        if (LiteAlarmReceiver.isNotificationTime(currentHour, currentMinutes)) {
            NotificationHelperManager.getInstance().create(new GreetingNotification(getApplicationContext())).show(2);
            PreferenceUtils.putLong("last_notification", System.currentTimeMillis());
        }
    }

    /**
     * Resumes after the YouTube pause tips only if they were shown and playback is idle or paused,
     * then clears the flag.
     */
    public void resumeFromLocker() {
        if (lockerShown) {
            if (isIdle() || isPaused()) {
                playPause();
            }
            lockerShown = false;
        }
    }

    /**
     * The alarm pause is marked only when a song was actually playing or preparing.
     */
    private void pauseForAlarm() {
        if (isPlaying() || isPreparing()) {
            pauseOrStop();
            pausedForAlarm = true;
        }
    }

    /**
     * The flag is cleared before playPause, because canPlayMusic refuses every song while it is
     * set.
     */
    private void resumeFromAlarm() {
        if (pausedForAlarm) {
            pausedForAlarm = false;
            playPause();
        }
    }

    /**
     * Stores the source's list id when playing from a source, and otherwise the song's own
     * playListId.
     */
    private void saveLastPlayed(Music music) {
        if (musicSource != null) {
            PreferenceUtils.setPlayingListId(musicSource.getPlayListId());
        } else {
            // Local play, save last playing list id
            PreferenceUtils.setPlayingListId(music.playListId);
        }
    }

    /**
     * Null is ignored and a listener is added only once; the other add methods below follow the
     * same rule.
     */
    public void addLoadListener(PlayListInteractor2.BooleanCallback listener) {
        if (listener == null) {
            return;
        }
        if (!loadListeners.contains(listener)) {
            loadListeners.add(listener);
        }
    }

    public void removeLoadListener(PlayListInteractor2.BooleanCallback listener) {
        if (loadListeners.contains(listener)) {
            loadListeners.remove(listener);
        }
    }

    public void addPlayerListener(PlayServiceListener listener) {
        if (listener == null) {
            return;
        }
        if (!playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public void removePlayerListener(PlayServiceListener listener) {
        if (playerListeners.contains(listener)) {
            playerListeners.remove(listener);
        }
    }

    public void addProgressListener(PlayServiceListener.PlayerListener listener) {
        if (listener == null) {
            return;
        }
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public void removeProgressListener(PlayServiceListener.PlayerListener listener) {
        if (progressListeners.contains(listener)) {
            progressListeners.remove(listener);
        }
    }

    /**
     * Creates and registers the receivers that unregisterReceivers removes in onDestroy. The alarm
     * and notification-click receivers are registered at runtime only on O and later.
     */
    private void registerReceivers() {
        // Network state changes
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiStateReceiver, intentFilter);

        // Headset unplugged or disconnected
        noisyAudioReceiver = new LiteNoisyAudioStreamReceiver();
        IntentFilter noisyFilter = new IntentFilter();
        noisyFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            noisyFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        }
        noisyFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(noisyAudioReceiver, noisyFilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alarmReceiver = new LiteAlarmReceiver();
            IntentFilter alarmFilter = new IntentFilter("online.oflline.music.player.local.player.Notification");
            registerReceiver(alarmReceiver, alarmFilter);
            notificationClickReceiver = new LiteNotificationClickReceiver();
            IntentFilter clickFilter = new IntentFilter("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
            registerReceiver(notificationClickReceiver, clickFilter);
        }
    }

    /**
     * Each receiver is unregistered if it was created. One try block covers all the calls, so an
     * exception from one is logged and the calls after it are skipped.
     */
    private void unregisterReceivers() {
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }

            if (noisyAudioReceiver != null) {
                unregisterReceiver(noisyAudioReceiver);
            }

            if (notificationClickReceiver != null) {
                unregisterReceiver(notificationClickReceiver);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (alarmReceiver != null) {
                    unregisterReceiver(alarmReceiver);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Hands the inherited code this service as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
