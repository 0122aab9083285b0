/*
 * Shows the user's liked songs in a list and drives their downloads through the shared LikeManager
 * queue. onCreate registers the fragment with LikeManager as a progress and status listener and
 * adds a connect listener to the downloader service; onDestroy removes all three. Per-task
 * download callbacks go to the visible row's holder via findHolder. Queue-level events are merged
 * through uiHandler into a single delayed refreshList. The list loads from LikeRepository on the
 * io scheduler and is handled on the main thread. The empty view offers a YouTube playlist import,
 * gated by the GET_ACCOUNTS permission and continued in onActivityResult.
 */
package free.music.player.tube.songs.musicbox.imusic.like.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.DownloadTask;
import com.file.downloader.FileDownloadConnectListener;
import com.file.downloader.FileDownloader;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.LikingFragmentBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.like.data.BaseDownloadManager;
import free.music.player.tube.songs.musicbox.imusic.like.activity.LiteLikeManagerActivity;
import free.music.player.tube.songs.musicbox.imusic.like.adapter.LikingAdapter;
import free.music.player.tube.songs.musicbox.imusic.like.listener.DownloadListener;
import free.music.player.tube.songs.musicbox.imusic.like.listener.LikeListener;
import free.music.player.tube.songs.musicbox.imusic.like.repository.LikeRepository;
import free.music.player.tube.songs.musicbox.imusic.like.holder.LikingMusicHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeImporter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeRepository;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class LiteLikingMusicFragment extends BasePlayerFragment<LikingFragmentBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, LikeListener, DownloadListener, YouTubeImporter.ImportCallback {

    /**
     * Obtained once in onCreate; its only use here is clear(), called after a liked song has been
     * removed.
     */
    private DaoSession daoSession;
    /**
     * Created in initViews, so it exists only after onViewCreated. Its data list is the source of
     * the positions used by the click handlers, findHolder and findMusicByDownloadId.
     */
    private LikingAdapter likingAdapter;
    /**
     * Both calls used here, queryLikedMusic and updateMusic, return Rx observables that are
     * subscribed on the io scheduler and observed on the main thread.
     */
    private LikeRepository likePresenter;
    /**
     * Created on the first onViewCreated and kept when the view is recreated; only its callback is
     * re-pointed each time. Its loading and pending flags are set by startAccountChooser and
     * onActivityResult.
     */
    private YouTubeImporter accountHelper;
    /**
     * Bound to the looper of the thread that constructs the fragment. Its only handled message,
     * what 1000, triggers refreshList; onQueueChanged is the sole sender.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            if (msg.what == 1000) {
                refreshList();
            }
        }
    };

    /**
     * When the downloader service connects, the list is redrawn through the same debounced path as
     * queue changes; a disconnect does nothing.
     */
    private FileDownloadConnectListener downloadCallback = new FileDownloadConnectListener() {
        @Override
        public void connected() {
            onQueueChanged();
        }

        @Override
        public void disconnected() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_liking;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        likePresenter = new LikeRepository();
        daoSession = DaoManager.getInstance().getDaoSession();

        ((BaseDownloadManager) LikeManager.getInstance()).addProgressListener(this);
        ((BaseDownloadManager) LikeManager.getInstance()).addStatusListener(this);
        // Like the two listeners above, this is tied to the fragment's lifetime, not its view's,
        // and is undone in onDestroy.
        FileDownloader.getInstance().addServiceConnectListener(downloadCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before loadLocalMusic, because its subscriber writes to binding and
        // likingAdapter.
        initViews();
        loadLocalMusic();

        // Reusing the importer keeps its loading and pending flags across view recreation.
        if (accountHelper == null) {
            accountHelper = new YouTubeImporter(getAppContext());
        }
        accountHelper.setImportCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LikeManager.getInstance().removeProgressListener(this);
        LikeManager.getInstance().removeStatusListener(this);
        FileDownloader.getInstance().removeServiceConnectListener(downloadCallback);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request 1011 is the manager screen opened from onClick. Result 2005 from it reloads the
        // liked list; any other result leaves the list as is.
        if (requestCode == 1011 && resultCode == 2005) {
            loadLocalMusic();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1000 to 1002 continue the YouTube import. 1000 carries the chosen account, and
        // 1001 and 1002 restart the import on RESULT_OK. Every non-OK branch clears the importer's
        // loading flag, which startAccountChooser checks before it will start again.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    // The chosen name is set on the importer's credential and the import is marked
                    // pending before startImport. startAccountChooser does the opposite and clears
                    // pending.
                    if (accountName != null) {
                        com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential = accountHelper.getCredential();
                        credential.setSelectedAccountName(accountName);
                        accountHelper.setImportPending(true);
                        Logger.info(YouTubeRepository.class.getSimpleName(), "setSelectedAccountName  " + credential.getSelectedAccountName());
                        accountHelper.startImport(this);
                    }
                } else {
                    accountHelper.setLoading(false);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    accountHelper.startImport(this);
                } else {
                    accountHelper.setLoading(false);
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    accountHelper.startImport(this);
                } else {
                    accountHelper.setLoading(false);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded, together with this fragment, to LiteLikingMusicPermissions.
        LiteLikingMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_manager:
                // Request 1011 is what onFragmentResult listens for when it reloads the list.
                startForResult(LiteLikeManagerActivity.newInstance(false, 0), 1011);
                break;
            case R.id.iv_download:
                downloadAll();
                break;
            // The import button lives in the empty view. The runnable given to runIfPermitted asks
            // for GET_ACCOUNTS, and the boolean that runIfPermitted returns is passed on to
            // applyActivityFlag.
            case R.id.import_youtube_playlist:
                boolean permissionNotAsked = PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        LiteLikingMusicPermissions.requestAccountPermission(LiteLikingMusicFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS);
                PermissionUtils.applyActivityFlag(getActivity(), permissionNotAsked);
                break;
        }
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Override
    protected void onPlayServiceConnected() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Drops clicks whose position is no longer inside the adapter data, for example after the
        // list shrank.
        if (position >= likingAdapter.getData().size()) {
            return;
        }

        final Music music = likingAdapter.getItem(position);
        // When the Wi-Fi-only preference is on, the network type equals 4 and the song is not
        // already queued, a dialog asks first. Confirming sets WIFI_DOWNLOAD_ONLY to false and
        // enqueues the song. An already queued song skips the dialog and goes straight to enqueue.
        int state = NetworkUtils.getNetworkType(getAppContext());
        if (PrefsHelper.isWifiDownloadOnly()
                && state == 4
                && !LikeManager.getInstance().isQueued(music)) {
            DialogHelper.showWifiTipsDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    LikeManager.getInstance().enqueue(music);
                    likingAdapter.notifyItemChanged(position, 0);
                    binding.ivDownload.setSelected(LikeManager.getInstance().isBusy());
                }
            });
        } else {
            // Type 0 only shows a no-network toast; the song is still enqueued.
            if (state == 0) {
                ToastUtils2.showShortToast(R.string.no_network_lite);
            }

            LikeManager.getInstance().enqueue(music);
            // Rebinds only this row, with payload 0. The download button's selected state mirrors
            // LikeManager.isBusy.
            likingAdapter.notifyItemChanged(position, 0);
            binding.ivDownload.setSelected(LikeManager.getInstance().isBusy());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (position >= likingAdapter.getData().size()) {
            return;
        }

        // The song is captured now for the delete action. The playlist action instead re-reads the
        // item at position when it runs, after checking that position is still in range.
        final Music music = likingAdapter.getData().get(position);
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
        ArrayList<RepeatRunnable> menus = new ArrayList<>();
        menus.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                if (position < likingAdapter.getData().size()) {
                    // The picker is started only when the parent is a SupportFragment; otherwise
                    // the action does nothing.
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof SupportFragment) {
                        ((SupportFragment) fragment).start(LitePlayListSelectFragment.newInstance(likingAdapter.getItem(position)));
                    }
                }
            }
        });
        menus.add(new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                removeLikedMusic(music);
            }
        });
        // The sheet title is formatted with the song's show title.
        bottomMenuDialog.show(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), menus, getFragmentManager());
    }

    @Override
    public void onImported() {
        // A finished import may have stored the import flag, so the empty view is re-evaluated.
        updateEmptyView();
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onDownloadStart(task);
        }
    }

    @Override
    public void onDownloadFailed(DownloadTask task, Throwable error) {
    }

    @Override
    public void onDownloadSuccess(DownloadTask task, String etag, boolean isContinue,
            int soFarBytes, int totalBytes) {
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onDownloadSuccess(task, etag, isContinue, soFarBytes, totalBytes);
        }
    }

    @Override
    public void onDownloadWaiting(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void onDownloadProgress(DownloadTask task, int soFarBytes, int totalBytes) {
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onDownloadProgress(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void onDownloadUpdated(DownloadTask task, int soFarBytes, int totalBytes) {
        // While the list is scrolling or settling, the update is dropped entirely. This skips both
        // the holder lookup and findHolder's fallback full refresh.
        if (binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onDownloadUpdated(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void onDownloadPaused(DownloadTask task) {
        // The song comes from the holder when its row is on screen, otherwise from a scan by
        // download id. A refresh is scheduled only when likingAdapter.removeMusic returns true.
        LikingMusicHolder holder = findHolder(task);
        Music music = null;
        if (holder != null) {
            holder.onDownloadPaused(task);
            music = holder.getMusic();
        } else {
            music = findMusicByDownloadId(task);
        }

        if (music == null) {
            return;
        }

        if (likingAdapter.removeMusic(music)) {
            onQueueChanged();
        }
    }

    @Override
    public void onQueueChanged() {
        // Removing any pending 1000 before posting a new one merges bursts into one refresh. For
        // example, an add at t=0 and a remove at t=50 give a single refreshList at t=150.
        uiHandler.removeMessages(1000);
        uiHandler.sendEmptyMessageDelayed(1000, 100);
    }

    @Override
    public void onLikeStarted() {
        ToastUtils2.showShortToast(R.string.download_start_all_tips_lite);
    }

    @Override
    public void onLikeFinished() {
        ToastUtils2.showShortToast(R.string.download_pause_all_tips_lite);
    }

    @Override
    public void onMusicAdded(IDownloadItem item) {
        onQueueChanged();
    }

    @Override
    public void onMusicRemoved(IDownloadItem item) {
        onQueueChanged();
    }

    private void refreshList() {
        // Delayed messages can arrive after the fragment is detached; isAdded protects the
        // getString and binding calls below.
        if (!isAdded()) {
            return;
        }

        if (likingAdapter != null) {
            likingAdapter.notifyDataSetChanged();
        }

        binding.ivDownload.setSelected(LikeManager.getInstance().isBusy());
        // The count comes from the adapter's current data, not from a new query.
        int size = likingAdapter.getData().size();
        binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, size));
    }

    /**
     * Does nothing while an import is already loading. Otherwise it sets loading, clears pending
     * (no account chosen yet) and starts the import.
     */
    public void startAccountChooser() {
        if (!accountHelper.isLoading()) {
            PermissionUtils.applyActivityFlag(getActivity(), false);
            accountHelper.setLoading(true);
            accountHelper.setImportPending(false);
            accountHelper.startImport(this);
        }
    }

    /**
     * Rationale dialog. Dismissing only calls applyActivityFlag with false. Confirming re-runs the
     * same GET_ACCOUNTS request as the import button.
     */
    public void showAccountPermissionDialog() {
        DialogHelper.showPermissionDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                    }
                },
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(Object result) {
                        boolean permissionNotAsked =
                                PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                                    @Override
                                    public void run() {
                                        LiteLikingMusicPermissions.requestAccountPermission(LiteLikingMusicFragment.this);
                                    }
                                }, Manifest.permission.GET_ACCOUNTS);
                        PermissionUtils.applyActivityFlag(getActivity(), permissionNotAsked);
                    }
                }, R.string.permission_dialog_account_lite);
    }

    /**
     * Shown after the account permission is refused. Confirming opens the app settings screen
     * instead of asking again.
     */
    public void showAccountRejectDialog() {
        DialogHelper.showPermissionDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                    }
                },
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(Object result) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                        IntentNavigator.openAppSettings();
                    }
                }, R.string.permission_dialog_account_lite);
    }

    private void updateEmptyView() {
        // Once IMPORT_YOUTUBE_PLAYLIST_FLAG is stored as true, the empty view shows the plain
        // empty image. Until then it shows the import button.
        boolean isImportSuccess = PreferenceUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false);
        if (isImportSuccess) {
            likingAdapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
            likingAdapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setVisibility(View.GONE);
        } else {
            likingAdapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.GONE);
            likingAdapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The count starts at 0 until loadLocalMusic delivers data.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
        likingAdapter = new LikingAdapter(R.layout.holder_liking);
        likingAdapter.bindToRecyclerView(binding.recyclerView);
        likingAdapter.setOnItemClickListener(this);
        likingAdapter.setOnItemChildClickListener(this);
        likingAdapter.setEmptyView(R.layout.liking_empty_view);
        binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, 0));
        binding.ivDownload.setOnClickListener(this);
        binding.ivManager.setOnClickListener(this);
        binding.ivDownload.setSelected(LikeManager.getInstance().isBusy());
        // The empty view must be set first, because the import button is looked up inside it;
        // updateEmptyView depends on the same view.
        likingAdapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setOnClickListener(this);
        updateEmptyView();
    }

    private void loadLocalMusic() {
        if (!isAdded()) {
            return;
        }

        // Results arrive on the main thread, where binding and the adapter are changed.
        likePresenter.queryLikedMusic(false)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        // A non-empty result replaces the adapter data and shows the action row.
                        // An empty one hides the actions and clears the data, so the adapter shows
                        // its empty view.
                        if (musicList.size() > 0) {
                            binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, musicList.size()));
                            likingAdapter.replaceData(musicList);
                            likingAdapter.notifyDataSetChanged();
                            binding.layoutActions.setVisibility(View.VISIBLE);
                        } else {
                            binding.layoutActions.setVisibility(View.GONE);
                            binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, 0));
                            likingAdapter.getData().clear();
                            likingAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The song is first removed from playService, then persisted through updateMusic. onNext drops
     * its download task from LikeManager. onCompleted removes the row, clears the DAO session,
     * refreshes the count and posts a MusicHolder on the event bus.
     */
    private void removeLikedMusic(final Music music) {
        if (music == null) {
            return;
        }
        playService.removeMusic(music);
        likePresenter.updateMusic(music).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<Music>() {

                    @Override
                    public void onNext(Music item) {
                        super.onNext(item);
                        LikeManager.getInstance().removeTask(item);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        likingAdapter.removeMusic(music);
                        daoSession.clear();
                        likingAdapter.notifyDataSetChanged();
                        binding.tvSongCount.setText(getString(R.string.play_list_local_songs_count_lite, likingAdapter.getData().size()));
                        EventBusHelper.getInstance().post(new MusicHolder(music));
                    }
                });
    }


    private void downloadAll() {
        // Returns immediately when the list is empty.
        if (likingAdapter.getData().size() <= 0) {
            return;
        }

        int state = NetworkUtils.getNetworkType(getAppContext());
        // The Wi-Fi prompt appears only while the download button is not selected, that is, when
        // the last refresh saw the manager idle. Confirming sets WIFI_DOWNLOAD_ONLY to false and
        // calls downloadAll again.
        if (!binding.ivDownload.isSelected()
                && PrefsHelper.isWifiDownloadOnly()
                && state == 4) {
            DialogHelper.showWifiTipsDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    downloadAll();
                }
            });
        } else {
            // With network type 0 the toast is shown, but the queue is still toggled.
            if (state == 0) {
                ToastUtils2.showShortToast(R.string.no_network_lite);
            }
            LikeManager.getInstance().toggle();
        }
    }

    /**
     * Finds the visible holder bound to the task's music; refreshes the whole list when none is found.
     */
    private LikingMusicHolder findHolder(DownloadTask task) {
        // The song is read from the task's download_music_id tag. Tasks without a Music tag get no
        // holder.
        if (task == null) {
            return null;
        }

        Object data = task.getTag(R.id.download_music_id);
        LikingMusicHolder likingHolder = null;
        if (data != null && data instanceof Music) {
            Music music = (Music) data;
            List<Music> playInLists = likingAdapter.getData();
            try {
                // indexOf relies on Music.equals. A song that is not in the list gives -1, which
                // yields no holder. Any exception during the lookup is logged and treated as not
                // found.
                int position = playInLists.indexOf(music);
                RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null && viewHolder instanceof LikingMusicHolder) {
                    likingHolder = (LikingMusicHolder) viewHolder;
                }
            } catch (Exception e) {
                Logger.error("TAG", "getCurrentHolder:" + e.toString());
            }
        }

        // The full refresh stands in for the per-row update, so an off-screen row shows the new
        // state when it is next bound.
        if (likingHolder == null) {
            likingAdapter.notifyDataSetChanged();
        }
        return likingHolder;
    }

    /**
     * Scans the adapter data in order and returns the first song whose download id equals
     * task.getId(); it returns null for a null task, a missing adapter or no match.
     */
    private Music findMusicByDownloadId(DownloadTask task) {
        if (task == null) {
            return null;
        }

        if (likingAdapter == null) {
            return null;
        }

        List<Music> musics = likingAdapter.getData();
        if (musics.size() > 0) {
            for (Music music : musics) {
                if (music != null) {
                    int downloadId = music.getDownloadId();
                    // An id of 0 triggers one refresh from storage before the comparison. For
                    // example, a song holding 0 that refreshes to 57 matches a task with id 57. If
                    // refresh throws, the trace is printed and the old value is compared.
                    if (downloadId == 0) {
                        try {
                            music.refresh();
                            downloadId = music.getDownloadId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (downloadId == task.getId()) {
                        return music;
                    }
                }
            }
        }

        return null;
    }
}
