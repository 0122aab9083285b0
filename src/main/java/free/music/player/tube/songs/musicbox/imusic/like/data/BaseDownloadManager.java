/*
 * Keeps a serial download pipeline for items of type D and the counters behind its notifications.
 * enqueue prepares one item at a time on the io scheduler (currentTask), parks later items in
 * waitingQueue, and hands each prepared task to a FileDownloadSerialQueue that runs the transfers;
 * each preparation's completion pulls the next waiting item. downloadListener receives the
 * transfer callbacks, updates the store through config.source, and fills completedIds, failedIds
 * and downloadedKeys. Most state changes go through scheduleNotificationUpdate, which after a
 * one-second quiet period shows either a progress notification or a summary that then resets the
 * batch counters.
 */
package free.music.player.tube.songs.musicbox.imusic.like.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.business.video.VideoResolution2;
import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.AdManager;
import free.music.player.tube.songs.musicbox.imusic.base.notification.NotificationHelperManager;
import free.music.player.tube.songs.musicbox.imusic.data.DownloadResult;
import free.music.player.tube.songs.musicbox.imusic.data.DownloadProgress;
import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.event.DataHolder;
import free.music.player.tube.songs.musicbox.imusic.event.DownloadAddedEvent;
import free.music.player.tube.songs.musicbox.imusic.like.fragment.StreamQualityDialog;
import free.music.player.tube.songs.musicbox.imusic.like.listener.DownloadListener;
import free.music.player.tube.songs.musicbox.imusic.like.listener.LikeListener;
import free.music.player.tube.songs.musicbox.imusic.notification.DownloadedNotification;
import free.music.player.tube.songs.musicbox.imusic.notification.DownloadingNotification;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.FileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * D is the item type held in the queues and item sets; subclasses pick the store, notification ids
 * and channel through createConfig and build the event posted after each completed download
 * through createDownloadRecord.
 */
public abstract class BaseDownloadManager<D extends IDownloadItem> {

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Primary keys of items whose download finished, filled from the store by loadDownloaded and
     * by the completed callback; backs isDownloaded and the counts.
     */
    private Set<String> downloadedKeys = new HashSet<>();
    /**
     * Items not yet downloaded: loaded from the store, added by enqueue, dropped on completion or
     * by removeTask; restartPending re-enqueues them.
     */
    private Set<D> pendingDownloads = new HashSet<>();

    /**
     * Download ids that completed in the current batch; together with failedIds they give the
     * finished count in the progress notification, and clearCounters empties them.
     */
    private Set<Integer> completedIds = new HashSet<>();

    /**
     * Items waiting for preparation while currentTask is busy, in arrival order; index 0 is the
     * next one enqueue receives.
     */
    private ArrayList<D> waitingQueue = new ArrayList<>();

    /**
     * Download ids that failed in the current batch, from preparation errors, transfer errors or
     * stopAll(true).
     */
    private Set<Integer> failedIds = new HashSet<>();
    /**
     * Items enqueued in the current batch; its size is the total shown in the progress
     * notification and it is emptied with the counters.
     */
    private Set<D> selectedSongs = new HashSet<>();

    /**
     * progressListeners receive per-transfer callbacks from downloadListener; statusListeners
     * receive queue-level events from enqueue, removeTask, stopAll, restartPending and the
     * transfer callbacks.
     */
    private Set<DownloadListener> progressListeners = new HashSet<>();
    private Set<LikeListener> statusListeners = new HashSet<>();

    private DownloadConfig config;
    /**
     * Pairs the preparation subscription with its item; cancel unsubscribes, which is what makes
     * hasCurrentTask false.
     */
    private static class DownloadTask<D extends IDownloadItem> {
        private rx.Subscription subscription;
        private D song;

        DownloadTask(rx.Subscription subscription, D song) {
            this.subscription = subscription;
            this.song = song;
        }

        public void cancel() {
            subscription.unsubscribe();
        }

        public boolean isUnsubscribed() {
            return subscription.isUnsubscribed();
        }

        public int getDownloadId() {
            return song.getDownloadId();
        }

        public String getTitle() {
            return song.getTitle();
        }
    }

    /**
     * The item whose download task is being built; null or unsubscribed means enqueue may start
     * preparing a new one.
     */
    private DownloadTask<D> currentTask;

    BaseDownloadManager(Context context) {
        this.context = context;
        // config must exist before loadDownloaded, which reads config.source; createConfig runs
        // inside this constructor, before any subclass field initializers, so implementations
        // cannot rely on their own instance fields.
        config = createConfig();
        notificationManager =
                (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Loading is asynchronous on the io scheduler, so downloadedKeys and pendingDownloads may
        // still be empty when the constructor returns.
        loadDownloaded();
    }

    /**
     * Runs on the main looper; message 1000 is the debounced notification refresh posted by
     * scheduleNotificationUpdate.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                updateNotification();
            }
        }
    };

    /**
     * Runs the prepared transfers one after another; stopAll shuts it down and replaces it with a
     * new instance.
     */
    private com.file.downloader.FileDownloadSerialQueue downloader = new com.file.downloader.FileDownloadSerialQueue();
    /**
     * Starts preparing the item if no preparation is in progress, otherwise parks it in
     * waitingQueue; a null item is ignored, and an item already waiting changes nothing but the
     * notification refresh.
     */
    public void enqueue(final D song) {
        if (song == null) {
            return;
        }
        selectedSongs.add(song);
        // True only the first time the item enters pendingDownloads; it decides between
        // onMusicAdded and onQueueChanged below.
        boolean isFirst = pendingDownloads.add(song);
        if (hasCurrentTask()) {
            // Duplicates are not queued twice; listeners hear onMusicAdded for each newly parked
            // item whether or not it was already pending.
            if (!waitingQueue.contains(song)) {
                waitingQueue.add(song);
                for (LikeListener listener : statusListeners) {
                    listener.onMusicAdded(song);
                }
            }
            scheduleNotificationUpdate();
            return;
        }

        // subscribeOn puts the just and map steps on the io scheduler and observeOn delivers the
        // results on the main thread, so building the task and saving the id stay off the main
        // thread.
        rx.Subscription subscription =
                rx.Observable.just(song)
                        .map(new rx.functions.Func1<D, com.file.downloader.DownloadTask>() {
                            @Override
                            public com.file.downloader.DownloadTask call(D song) {
                                String url = song.getDownloadUrl();
                                String dir = song.getDownloadPath();

                                com.file.downloader.DownloadTask task = com.file.downloader.FileDownloader.getInstance().create(url)
                                        .setPath(dir)
                                        .setWifiRequired(PrefsHelper.isWifiDownloadOnly())
                                        .setCallbackProgressTimes(100)
                                        .setTag(R.id.download_music_id, song).setListener(downloadListener);

                                // The id is generated from the url and path; when it differs from
                                // the stored id it is written back and saved so later lookups by
                                // getDownloadId use this value. The save result is not awaited.
                                int downoadId = com.file.downloader.util.FileUtil.generateId(song.getDownloadUrl(), song.getDownloadPath());
                                 if (song.getDownloadId() != downoadId) {
                                    song.setDownloadId(downoadId);
                                    config.source.save(song).subscribe(new SimpleSubscriber());
                                }
                                return task;
                            }
                        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<com.file.downloader.DownloadTask>() {
                            @Override
                            public void onNext(com.file.downloader.DownloadTask downloadTask) {
                                super.onNext(downloadTask);
                                // The transfer itself runs in the serial queue; this preparation
                                // then completes and frees currentTask for the next waiting item.
                                downloader.enqueue(downloadTask);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                int downloadId = song.getDownloadId();
                                // An id of 0 means none was stored yet, for example when the map
                                // step failed before setDownloadId, so it is generated from url
                                // and path to record the failure.
                                if (downloadId == 0) {
                                    downloadId = com.file.downloader.util.FileUtil.generateId(song.getDownloadUrl(), song.getDownloadPath());
                                }
                                failedIds.add(downloadId);
                                // Errors finish the same way as success so the pipeline moves on
                                // to the next waiting item.
                                onCompleted();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Drops this item in case it was also placed in waitingQueue while
                                // being prepared, so it is not prepared twice.
                                if (waitingQueue.contains(song)) {
                                    waitingQueue.remove(song);
                                }
                                // Clearing currentTask before the recursive enqueue lets the head
                                // item start preparing instead of being parked again. Example:
                                // waitingQueue [B, C] after A finishes: enqueue(B) prepares B
                                // while the list stays [B, C]; B's completion removes B and starts
                                // C.
                                currentTask = null;
                                if (waitingQueue.size() > 0) {
                                    enqueue(waitingQueue.get(0));
                                }
                            }
                        });

        // Set after subscribe returns; the callbacks above clear it when this preparation ends.
        currentTask = new DownloadTask<>(subscription, song);
        for (LikeListener listener : statusListeners) {
            // For an item that was already pending, such as one restarted by restartPending,
            // listeners get onQueueChanged instead of onMusicAdded.
            if (isFirst) {
                listener.onMusicAdded(song);
            } else {
                listener.onQueueChanged();
            }
        }
        scheduleNotificationUpdate();
    }

    /**
     * Forgets the item in the selection, downloaded, pending and failed sets, stops it wherever it
     * is, then tells status listeners; null is ignored.
     */
    public void removeTask(D song) {
        if (song == null) {
            return;
        }
        selectedSongs.remove(song);
        downloadedKeys.remove(song.getPrimarykey());
        pendingDownloads.remove(song);
        failedIds.remove(song.getDownloadId());
        // Three cases: the item being prepared is cancelled and the next waiting one starts; a
        // parked item is only dropped from waitingQueue; otherwise it is taken out of the serial
        // queue, or paused by id in the downloader when the queue does not hold it, and the next
        // waiting item is tried.
        if (hasCurrentTask() && song.equals(currentTask.song)) {
            currentTask.cancel();
            waitingQueue.remove(song);
            startNextWaiting();
        } else if (waitingQueue.contains(song)) {
            waitingQueue.remove(song);
        } else {
            if (!downloader.remove(song.getDownloadId())) {
                com.file.downloader.FileDownloader.getInstance().pause(song.getDownloadId());
            }
            startNextWaiting();
        }

        for (LikeListener listener : statusListeners) {
            listener.onMusicRemoved(song);
        }
        scheduleNotificationUpdate();
    }

    /**
     * An item counts as queued if it is being prepared or waiting, if the serial queue holds its
     * id, or if its stored status is one of the active transfer statuses below.
     */
    public boolean isQueued(D song) {
        if (song == null) {
            return false;
        }
        if (isRunning(song)) {
            return true;
        }
        if (downloader.contains(song.getDownloadId())) {
            return true;
        }

        // statuses 1 to 6 count as queued
        switch (song.getStatus()) {
            case com.file.downloader.FileDownloadStatus.pending:
            case com.file.downloader.FileDownloadStatus.connected:
            case com.file.downloader.FileDownloadStatus.progress:
            case com.file.downloader.FileDownloadStatus.blockComplete:
            case com.file.downloader.FileDownloadStatus.retry:
            case com.file.downloader.FileDownloadStatus.started:
                return true;
            default:
                return false;
        }
    }

    /**
     * A working task id of 0 means the serial queue is not running a transfer.
     */
    private boolean hasActiveDownloads() {
        return downloader.getWorkingTaskId() != 0 || downloader.getWaitingTaskCount() > 0;
    }

    /**
     * Busy covers all three stages: preparation in currentTask, items parked in waitingQueue, and
     * transfers in the serial queue.
     */
    public boolean isBusy() {
        return (hasActiveDownloads() ||  waitingQueue.size() > 0 || hasCurrentTask());
    }

    public boolean hasCompletedDownloads() {
        return downloadedKeys.size() > 0;
    }

    /**
     * Empty or null keys are never reported as downloaded.
     */
    public boolean isDownloaded(String primarykey) {
        return !TextUtils.isEmpty(primarykey) && downloadedKeys.contains(primarykey);
    }

    /**
     * Acts as a pause and resume switch: stopping uses stopAll(false) so nothing is counted as
     * failed; resuming re-enqueues pendingDownloads.
     */
    public void toggle() {
        if (isBusy()) {
            stopAll(false);
        } else {
            restartPending();
        }
    }

    private boolean isRunning(D song) {
        if (song == null) {
            return false;
        }
        // With the Wi-Fi-only preference on and FileUtil.isNetworkNotOnWifiType() true, nothing counts as running, even if
        // it is queued.
        if (PrefsHelper.isWifiDownloadOnly() && com.file.downloader.util.FileUtil.isNetworkNotOnWifiType()) {
            return false;
        }

        // Only the preparation stages count here; an item already handed to the serial queue is
        // not running by this test, which isQueued covers separately.
        return waitingQueue.contains(song)
                || hasCurrentTask() && currentTask.song.equals(song);
    }

    /**
     * Cancels preparation, drops waiting items and discards the serial queue; with isError true
     * the ids of the current and waiting items are added to failedIds so the summary reports them.
     */
    public void stopAll(boolean isError) {
        if (hasCurrentTask()) {
            currentTask.cancel();
            if (isError) {
                int downloadId = currentTask.getDownloadId();
                failedIds.add(downloadId);
            }
        }

        if (!waitingQueue.isEmpty()) {
            if (isError) {
                for (D song : waitingQueue) {
                    failedIds.add(song.getDownloadId());
                }
            }
            waitingQueue.clear();
        }
        // The serial queue is shut down and a new one created so later enqueue calls have a queue
        // to add to.
        downloader.shutdown();
        downloader = new com.file.downloader.FileDownloadSerialQueue();

        for (LikeListener listener : statusListeners) {
            listener.onQueueChanged();
            listener.onLikeFinished();
        }

        // With something to report, the delayed summary shows the counters and then clears them.
        if (failedIds.size() > 0 || completedIds.size() > 0) {
            scheduleNotificationUpdate();
        } else {
            notificationManager.cancel(config.downloadingNotificationId);
            clearCounters();
        }
    }

    /**
     * Re-enqueues each item in pendingDownloads in HashSet iteration order. The first becomes
     * currentTask; the rest find a task running and go to waitingQueue with onMusicAdded. Example:
     * pending {A, B, C} gives A preparing and waitingQueue [B, C]. enqueue's pendingDownloads.add
     * finds each item already present, so the set is not altered during the loop and the first
     * item is reported with onQueueChanged.
     */
    private void restartPending() {
        if (pendingDownloads == null || pendingDownloads.size() <= 0) {
            return;
        }

        for (D song : pendingDownloads) {
            enqueue(song);
        }

        for (LikeListener listener : statusListeners) {
            listener.onQueueChanged();
            listener.onLikeStarted();
        }
    }

    /**
     * Restarts or stops the item depending on where it is: one being prepared is cancelled, a
     * waiting one is removed, otherwise its stored status decides. It also leaves selectedSongs,
     * so it drops out of the batch total until enqueue adds it back.
     */
    public void retryTask(D song) {
        if (song == null) {
            return;
        }
        selectedSongs.remove(song);
        if (hasCurrentTask() && song.equals(currentTask.song)) {
            currentTask.cancel();
            startNextWaiting();
        } else if (waitingQueue.contains(song)) {
            waitingQueue.remove(song);
        } else {
            switch (song.getStatus()) {
                case com.file.downloader.FileDownloadStatus.warn:
                case com.file.downloader.FileDownloadStatus.paused:
                case com.file.downloader.FileDownloadStatus.error:
                    enqueue(song);
                    break;

                // The completed item's download path is deleted recursively first so the download
                // starts again from nothing.
                case com.file.downloader.FileDownloadStatus.completed:
                    FileUtils.deleteRecursively(new File(song.getDownloadPath()));
                    enqueue(song);
                    break;
                // With no valid status the item is enqueued only when the serial queue did not
                // hold it; if it was removed from the queue nothing is restarted.
                case com.file.downloader.FileDownloadStatus.INVALID_STATUS:
                    if (!downloader.remove(song.getDownloadId())) {
                        enqueue(song);
                    }
                    break;
                // Active statuses are paused by id rather than restarted, then the next waiting
                // item is tried.
                case com.file.downloader.FileDownloadStatus.pending:
                case com.file.downloader.FileDownloadStatus.connected:
                case com.file.downloader.FileDownloadStatus.progress:
                case com.file.downloader.FileDownloadStatus.blockComplete:
                case com.file.downloader.FileDownloadStatus.retry:
                case com.file.downloader.FileDownloadStatus.started:
                    com.file.downloader.FileDownloader.getInstance().pause(song.getDownloadId());
                    startNextWaiting();
                    break;
            }
        }
        scheduleNotificationUpdate();
    }
    /**
     * Only starts the next item when downloader.getWaitingTaskCount() is not positive. The head is removed before
     * enqueue. If a task is still current, enqueue appends it back at the tail.
     */
    private void startNextWaiting() {
        if (downloader.getWaitingTaskCount() <= 0) {
            if (waitingQueue.size() > 0) {
                IDownloadItem nextSong = waitingQueue.get(0);
                waitingQueue.remove(0);
                enqueue((D)nextSong);
            }
        }
    }

    /**
     * Same as startDownloadChecked with fromNew false.
     */
    public void startDownload(Activity activity, D song) {
        startDownloadChecked(activity, song, false);
    }

    /**
     * fromNew is only passed through to the Wi-Fi tips dialog.
     */
    public void startDownloadChecked(final Activity activity, final D song, final boolean fromNew) {
        if (song == null) return;

        // The quality dialog is skipped when auto quality is on, when the item does not support
        // quality, or when the activity is not a FragmentActivity, because the dialog needs its
        // support fragment manager.
        if (PrefsHelper.isStreamLikeAutoQuality() || !song.isSupportQuality() || !( activity instanceof FragmentActivity)) {
            checkNetworkAndDownload(activity, song, fromNew);
        } else {
            StreamQualityDialog dialog = new StreamQualityDialog();
            // Index 0 is preselected; the chosen resolution is stored on the item before the
            // network check runs.
            dialog.setSelectedIndex(0);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager());
            dialog.setOnQualitySelectedListener(new StreamQualityDialog.OnQualitySelectedListener() {
                @Override
                public void onQualitySelected(VideoResolution2 quality) {
                    song.setQuality(quality.videoResolution);
                    checkNetworkAndDownload(activity, song, fromNew);
                }
            });
        }
    }

    /**
     * Asks the store on the io scheduler whether the item exists and reacts on the main thread. An
     * existing item is added to downloads unless the Wi-Fi-only preference is on and the network
     * type is 4, in which case the tips dialog decides.
     */
    private void checkNetworkAndDownload(final Activity activity, final D song, final boolean fromNew) {
        config.source.exists(song)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean exists) {
                        super.onNext(exists);

                        final int netType = NetworkUtils.getNetworkType(context);
                        if (exists) {
                            if (PrefsHelper.isWifiDownloadOnly() && netType == 4) {
                                DialogHelper.showWifiTipsDialog(activity, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                                        // Checked again with the switch off, so the song is linked
                                        // to the download list only once the user has agreed.
                                        checkNetworkAndDownload(activity, song, fromNew);
                                    }
                                }, fromNew);
                                // Returning skips the toasts below; if the user confirms, the
                                // re-check reaches them.
                                return;
                            } else {
                                addToDownloads(song);
                            }
                        }

                        // Network type 0 shows the no_network_lite toast even when the item was
                        // just added above; an item the store does not hold is only reported by
                        // toast and never enqueued, with the message chosen by whether this
                        // manager is a LikeManager.
                        if (netType == 0) {
                            ToastUtils2.showLongToast(R.string.no_network_lite);
                        } else if (!exists) {
                            ToastUtils2.showLongToast(
                                    BaseDownloadManager.this instanceof LikeManager ?
                                            R.string.download_has_add_to_download_lite
                                            : R.string.download_has_add_to_videos_download_lite);
                        }
                    }
                });
    }

    /**
     * Title priority: the item tagged on downloader.getWorkingTask(), then currentTask, then the head of
     * waitingQueue, else "--".
     */
    public String getCurrentTitle() {
        com.file.downloader.DownloadTask downloadTask = downloader.getWorkingTask();
        if (downloadTask != null) {
            IDownloadItem  downloadItem = (IDownloadItem) downloadTask.getTag(R.id.download_music_id);
            if (downloadItem != null) {
                return downloadItem.getTitle();
            }
        }

        if (hasCurrentTask()) {
            return currentTask.getTitle();
        }
        if (waitingQueue.size() > 0) {
            return waitingQueue.get(0).getTitle();
        }
        return "--";
    }

     /**
      * Shows an ad, posts DownloadAddedEvent, enqueues the item and shows the added toast, in that
      * order.
      */
     private void addToDownloads(D song) {
        AdManager.getInstance().showRandomAd(AppContextHolder.getAppContext(),
                "reward_one_rate", R.array.down_intervatial_ad_ids);
        EventBusHelper.getDefault().post(new DownloadAddedEvent());
        enqueue(song);
        ToastUtils2.showLongToast(R.string.download_add_to_download_lite);
    }

    /**
     * Returns the live set, not a copy, so callers see later changes and any change they make
     * affects the manager.
     */
    public  Set<D> getPending() {
        return pendingDownloads;
    }

    public int getDownloadedCount() {
        return downloadedKeys.size();
    }

    /**
     * Called from the constructor; its store is used by enqueue, checkNetworkAndDownload,
     * loadDownloaded and the transfer callbacks.
     */
    protected abstract DownloadConfig createConfig();

    /**
     * Builds the event posted on the event bus once a completed item has been saved.
     */
    protected abstract DataHolder<D> createDownloadRecord(D song);

    /**
     * Null listeners are ignored, and the sets keep each listener only once.
     */
    public void addProgressListener(DownloadListener listener) {
        if (listener != null) {
            progressListeners.add(listener);
        }
    }

    public void removeProgressListener(DownloadListener listener) {
        if (listener != null) {
            progressListeners.remove(listener);
        }
    }
    public void addStatusListener(LikeListener listener) {
        if (listener != null) {
            statusListeners.add(listener);
        }
    }

    public void removeStatusListener(LikeListener listener) {
        if (listener != null) {
            statusListeners.remove(listener);
        }
    }

    /**
     * Rebuilds pendingDownloads and downloadedKeys from the store: the filter step puts unfinished
     * items into pendingDownloads and passes finished ones on as primary keys. Both sets are
     * cleared at once but refilled later on the io scheduler.
     */
    public void loadDownloaded() {
        pendingDownloads.clear();
        downloadedKeys.clear();
        config.source.loadAll()
                .flatMap(new rx.functions.Func1<List<D>, rx.Observable<D>>() {
                    @Override
                    public rx.Observable<D> call(List<D> downloadedSongs) {
                        return rx.Observable.from(downloadedSongs);
                    }
                }).onBackpressureBuffer()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .filter(new rx.functions.Func1<D, Boolean>() {
                    @Override
                    public Boolean call(D song) {
                        boolean completed = song.isDownloaded();
                        if (!completed) {
                            pendingDownloads.add(song);
                        }
                        return completed;
                    }
                }).map(new rx.functions.Func1<D, String>() {
            @Override
                    public String call(D song) {
                        return song.getPrimarykey();
                    }
                }).buffer(100)
                .subscribe(new SimpleSubscriber<List<String>>() {
                    // Keys arrive in batches of up to 100 from buffer; for example 250 downloaded
                    // items give batches of 100, 100 and 50.
                    @Override
                    public void onNext(List<String> downloaded) {
                        super.onNext(downloaded);
                        if (downloaded != null && downloaded.size() > 0) {
                            downloadedKeys.addAll(downloaded);
                        }
                    }
                });
    }

    /**
     * Bridges downloader callbacks to progressListeners and statusListeners; the item is read back
     * from the tag set under R.id.download_music_id in enqueue.
     */
    private com.file.downloader.FileDownloadListener downloadListener = new com.file.downloader.FileDownloadSampleListener() {
        @Override
        protected void started(com.file.downloader.DownloadTask task) {
            super.started(task);
            for (DownloadListener listener : progressListeners) {
                listener.onDownloadStart(task);
            }
            Logger.log("TAG", "started");
            scheduleNotificationUpdate();
        }

        @Override
        protected void pending(com.file.downloader.DownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            for (DownloadListener listener : progressListeners) {
                listener.onDownloadProgress(task, soFarBytes, totalBytes);
            }
            Logger.log("TAG", "pending");
        }

        @Override
        protected void connected(com.file.downloader.DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            for (DownloadListener listener : progressListeners) {
                listener.onDownloadSuccess(task, etag, isContinue, soFarBytes, totalBytes);
            }
            Logger.log("TAG", "connected");
        }

        @Override
        protected void progress(com.file.downloader.DownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            for (DownloadListener listener : progressListeners) {
                listener.onDownloadUpdated(task, soFarBytes, totalBytes);
            }
            Logger.log("TAG", "progress");
        }

        // Reports the failure, writes the tagged item back through config.source.update, and adds
        // task.getId() to failedIds after scheduling the refresh; the refresh runs a second later,
        // so it still sees the id.
        @Override
        protected void error(com.file.downloader.DownloadTask task, Throwable e) {
            super.error(task, e);
            // Exceptions of type FileDownloadOutOfSpaceException also get the out-of-space toast.
            if (e instanceof com.file.downloader.exception.FileDownloadOutOfSpaceException) {
                ToastUtils2.showLongToast(R.string.like_error_out_of_space_lite);
            }

            for (DownloadListener listener : progressListeners) {
                listener.onDownloadFailed(task, e);
            }
            for (LikeListener listener : statusListeners) {
                listener.onQueueChanged();
            }
            Logger.log("TAG", "error");

            Object tagObj = task.getTag(R.id.download_music_id);
            if (tagObj instanceof IDownloadItem) {
                IDownloadItem likeSong = (IDownloadItem) tagObj;
                config.source.update(likeSong).subscribe(new SimpleSubscriber<D>());
            }

            scheduleNotificationUpdate();
            failedIds.add(task.getId());
        }

        // Records the finished item and notifies listeners; the store save runs on io and, once it
        // completes, refreshes the notification and posts the record from createDownloadRecord.
        @Override
        protected void completed(final com.file.downloader.DownloadTask task) {
            super.completed(task);

            // update db
            Object tagObj = task.getTag(R.id.download_music_id);
            if (tagObj instanceof IDownloadItem) {
                final IDownloadItem downloadSong = (IDownloadItem) tagObj;

                // The size is read from the finished file at task.getTargetFilePath() before the item is marked
                // downloaded and saved.
                File file = new File(task.getTargetFilePath());
                downloadSong.setFileSize(file.length());
                downloadSong.setDownloaded(true);
                config.source.save(downloadSong)
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new DbChangeEvent<IDownloadItem>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                scheduleNotificationUpdate();
                                EventBusHelper.getDefault().post(createDownloadRecord((D) downloadSong));
                            }
                        });

                // The media scanner is told about the file and the in-memory sets are updated
                // right away, without waiting for the save.
                LocalMusicUtils.notifyMediaScanner(context, file);
                completedIds.add(task.getId());
                downloadedKeys.add(downloadSong.getPrimarykey());
                pendingDownloads.remove(downloadSong);
            }

            for (DownloadListener listener : progressListeners) {
                listener.onDownloadPaused(task);
            }
            for (LikeListener listener : statusListeners) {
                listener.onQueueChanged();
            }
            PreferenceUtils.putBoolean("PREFS_KEY_LIKING_TIPS", true);
            Logger.log("TAG", "completed");
        }

        // Paused transfers only notify listeners; they are not counted as completed or failed.
        @Override
        protected void paused(com.file.downloader.DownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            for (DownloadListener listener : progressListeners) {
                listener.onDownloadWaiting(task, soFarBytes, totalBytes);
            }
            for (LikeListener listener : statusListeners) {
                listener.onQueueChanged();
            }
            Logger.log("TAG", "paused");
        }
    };

    /**
     * Debounce: any refresh still waiting is removed and one is posted 1000 ms later. Example:
     * calls at 0 ms, 300 ms and 800 ms give a single refresh at 1800 ms.
     */
    private void scheduleNotificationUpdate() {
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 1000);
    }


    /**
     * While busy, passes finished and selected counts: 5 selected, 2 completed and 1 failed gives
     * 3 and 5, with the current title, and the summary notification is removed. Once idle, a
     * summary with both counts is shown if either is positive, the progress notification is
     * removed, and the batch counters reset.
     */
    private void updateNotification() {
        if (isBusy()) {
            NotificationHelperManager.getInstance().create(
                    new DownloadingNotification(
                            context,
                            new DownloadProgress(
                                    completedIds.size() + failedIds.size(),
                                    selectedSongs.size(),
                                    getCurrentTitle(),
                                    config.channelId
                            )))
                    .show(config.downloadingNotificationId);
            notificationManager.cancel(config.completedNotificationId);
        } else {
            int completedCount = completedIds.size();
            int errorsCount = failedIds.size();
            if (completedCount > 0 || errorsCount > 0) {
                NotificationHelperManager.getInstance().create(
                        new DownloadedNotification(
                                context, new DownloadResult(completedCount, errorsCount, config.channelId)))
                        .show(config.completedNotificationId);
            }
            notificationManager.cancel(config.downloadingNotificationId);
            clearCounters();
        }
    }

    /**
     * Ends a batch, so the next enqueue starts counting from zero.
     */
    private void clearCounters() {
        completedIds.clear();
        failedIds.clear();
        selectedSongs.clear();
    }

    /**
     * A cancelled subscription counts as no task, so cancel() alone lets enqueue start a new
     * preparation.
     */
    private boolean hasCurrentTask() {
        return currentTask != null && !currentTask.isUnsubscribed();
    }

    /**
     * Ignored while idle. While busy with the Wi-Fi-only preference on and
     * FileUtil.isNetworkNotOnWifiType() true, everything stops with isError true, so the current
     * and waiting ids count as failed; the toast shows only when isFirst is true.
     */
    public void onNetworkChanged(boolean isFirst) {
        if (!isBusy()) return;

         if (PrefsHelper.isWifiDownloadOnly() && com.file.downloader.util.FileUtil.isNetworkNotOnWifiType()) {
            stopAll(true);
            if (isFirst) {
                ToastUtils2.showShortToast(R.string.download_only_wifi_off_tips_lite);
            }
        }
    }
}
