/*
 * Shows the user's downloaded liked songs as a list, with a play-all control, a download-queue
 * banner, and a header offering shortcut playlist cards and a YouTube playlist import.
 * LikeRepository queries the songs on an IO thread, and the result is pushed into LikeMusicAdapter
 * on the main thread. reloadMusicList is the one place that replaces the adapter's data, and
 * needsReload postpones that reload while the fragment is hidden. The bound play service's state
 * is mirrored into the adapter through refreshMusicItem. LikeManager status callbacks drive
 * refreshQueueState, and both playing and account import pass through LiteLikedMusicPermissions
 * before reaching playAll or openAccountChooser.
 */
package free.music.player.tube.songs.musicbox.imusic.like.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.util.FileUtil;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentLiteLikedMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.LiteLikedMusicHeaderBinding;
import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.like.activity.LiteLikeActivity;
import free.music.player.tube.songs.musicbox.imusic.like.activity.LiteLikeManagerActivity;
import free.music.player.tube.songs.musicbox.imusic.like.adapter.LikeMusicAdapter;
import free.music.player.tube.songs.musicbox.imusic.like.listener.LikeListener;
import free.music.player.tube.songs.musicbox.imusic.like.repository.LikeRepository;
import free.music.player.tube.songs.musicbox.imusic.like.data.BaseDownloadManager;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeMusicStore;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.CustomizedSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeImporter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeRepository;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * This one object serves as the click listener for the toolbar and header views, the adapter's
 * item and item-child listener, the LikeListener registered on LikeManager, and the import
 * callback handed to YouTubeImporter.
 */
public class LiteLikedMusicFragment extends BasePlayerFragment<FragmentLiteLikedMusicBinding> implements
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, LikeListener, YouTubeImporter.ImportCallback {

    /**
     * These are the shortcut card targets that loadOnlineTypes finds in cached online data. Either
     * stays null when no matching playlist is cached, which hides the activity bar and makes its
     * card click do nothing.
     */
    private OnlineSecondType newSongType;
    private OnlineSecondType hotSongType;
    /**
     * loadOnlineTypes always sets this to a new CustomizedSecondType, so the pop card needs no
     * cache hit.
     */
    private OnlineSecondType popSongType;
    /**
     * The header is inflated on its own and set as the adapter's empty view, so its import button
     * and shortcut cards appear only while the liked list is empty.
     */
    private LiteLikedMusicHeaderBinding headerBinding;
    private LikeMusicAdapter adapter;
    /**
     * This holds the liked-music query that is in flight. reloadMusicList unsubscribes the
     * previous one before starting another, so an older result cannot overwrite a newer list.
     * onDestroy unsubscribes it as well.
     */
    private Subscription loadSubscription;
    private LikeRepository repository;
    /**
     * This is the looping movement of the downloading icon, built once in setupAnimator and
     * started or cancelled by refreshQueueState.
     */
    private ObjectAnimator animator;
    private YouTubeImporter accountHelper;
    /**
     * This is the start index that playAll passes to playListAt. It is set to 0 by the play-all
     * button and to the tapped row by onItemClick, always before the permission check runs.
     */
    private int position;
    /**
     * onEvent sets this when a database change arrives while the fragment is not visible to the
     * user. reloadMusicList clears it.
     */
    private boolean needsReload = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The listener is registered here and removed in onDestroy, so this fragment hears
        // LikeManager queue changes for its whole lifetime, not only while a view exists.
        repository = new LikeRepository();
        ((BaseDownloadManager) LikeManager.getInstance()).addStatusListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The adapter starts with no data; the first reloadMusicList result fills it.
        adapter = new LikeMusicAdapter(R.layout.holder_playlist_detail, null);
        binding.importYoutubePlaylist.getRoot().setOnClickListener(this);
        // The header has no parent because the adapter places it as its empty view.
        headerBinding = LiteLikedMusicHeaderBinding.inflate(getLayoutInflater(), null, false);
        //recyclerview
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A vertical divider is drawn between song rows.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), DividerItemDecoration.VERTICAL));
        adapter.bindToRecyclerView(binding.recyclerView);
        // Because the header is the empty view, it takes the place of the rows only when the query
        // returns no songs.
        adapter.setEmptyView(headerBinding.getRoot());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        //play all
        binding.tvPlayAll.setText(getString(R.string.play_all_lite, 0));
        binding.ivPlayAll.setEnabled(false);
        binding.ivPlayAll.setOnClickListener(this);
        binding.ivManager.setOnClickListener(this);
        binding.downloadQueue.setOnClickListener(this);
        // The list query starts before the header is finished; its result arrives later on the
        // main thread.
        reloadMusicList();

        //Find more place Activity header views init
        if (null == accountHelper) {
            accountHelper = new YouTubeImporter(getAppContext());
        }
        // This call must run before the visibility check below, because that check reads the two
        // types it fills.
        loadOnlineTypes();
        if (newSongType != null && hotSongType != null) {
            headerBinding.layoutActivity.activityBar.setVisibility(View.VISIBLE);
        } else {
            headerBinding.layoutActivity.activityBar.setVisibility(View.GONE);
        }
        // The find-more text is underlined so it reads like a link.
        headerBinding.layoutActivity.findMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //import button init
        headerBinding.importYoutube.setOnClickListener(this);
        // Once the import flag preference is true, the import button is hidden and no callback is
        // registered. Otherwise this fragment becomes the import callback, so onImported can hide
        // the button later.
        if (PreferenceUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false)) {
            headerBinding.importYoutube.setVisibility(View.INVISIBLE);
        } else {
            accountHelper.setImportCallback((YouTubeImporter.ImportCallback) this);
        }
        headerBinding.layoutActivity.closeImg.setOnClickListener(this);
        headerBinding.layoutActivity.newSongCard.setOnClickListener(this);
        headerBinding.layoutActivity.hotSongCard.setOnClickListener(this);
        headerBinding.layoutActivity.popSongCard.setOnClickListener(this);
        headerBinding.layoutActivity.findMore.setOnClickListener(this);
        // setupAnimator has to come before refreshQueueState, which starts or cancels the
        // animator.
        setupAnimator();
        refreshQueueState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment catches up on database changes that arrived while it was hidden.
        if (needsReload) reloadMusicList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The same catch-up happens when the fragment becomes visible in a pager after a change
        // was deferred.
        if (isVisibleToUser && needsReload) reloadMusicList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_liked_music;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with onCreate. Unsubscribing stops a pending query from
        // updating the adapter after the fragment is gone.
        LikeManager.getInstance().removeStatusListener(this);
        if (loadSubscription != null) loadSubscription.unsubscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These are results of the account import steps. An OK result resumes startImport, and a
        // failed one clears the importer's loading flag so openAccountChooser can run again.
        switch (requestCode) {
            case 1002:
                // For request code 1002, any non-OK result ends loading, and OK retries the
                // import.
                if (resultCode != Activity.RESULT_OK) {
                    accountHelper.setLoading(false);
                } else {
                    accountHelper.startImport(this);
                }
                break;
            case 1000:
                // This branch needs an OK result carrying extras. The chosen account name is set
                // on the importer's credential, and the import is marked pending before
                // startImport runs again.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential = accountHelper.getCredential();
                        credential.setSelectedAccountName(accountName);
                        accountHelper.setImportPending(true);
                        Logger.debug(YouTubeRepository.class.getSimpleName(),
                                "setSelectedAccountName  " + credential.getSelectedAccountName());
                        accountHelper.startImport(this);
                    }
                } else {
                    accountHelper.setLoading(false);
                }
                break;
            case 1001:
                // For request code 1001, the test is the reverse of 1002 but has the same outcome:
                // OK resumes the import, and anything else ends loading.
                if (resultCode == Activity.RESULT_OK) {
                    accountHelper.startImport(this);
                } else {
                    accountHelper.setLoading(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to LiteLikedMusicPermissions, which owns the permission-gated calls to
        // playAll and openAccountChooser.
        LiteLikedMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_manager:
                // The manager and download-queue pages open inside the parent fragment through
                // showInParent. Nothing happens when the parent is not a SupportFragment.
                showInParent(LiteLikeManagerActivity.newInstance(true, 0));
                break;
            case R.id.close_img:
                // This hides the shortcut bar only for the current view; onViewCreated shows it
                // again if both types are still found.
                headerBinding.layoutActivity.activityBar.setVisibility(View.GONE);
                break;
            case R.id.new_song_card:
                // The null checks matter because loadOnlineTypes may find no cached playlist for
                // the new or hot card.
                if (newSongType != null)
                    IntentNavigator.openPlaylistWithAds(getActivity(), newSongType, 0);
                break;
            case R.id.hot_song_card:
                if (hotSongType != null)
                    IntentNavigator.openPlaylistWithAds(getActivity(), hotSongType, 0);
                break;
            case R.id.pop_song_card:
                if (popSongType != null)
                    IntentNavigator.openPlaylistFragment(getActivity(), popSongType, 0, 2);
                break;
            case R.id.find_more:
                // The main activity is opened with main_tab_key 0, and SINGLE_TOP reuses it if it
                // is already on top. The parent page is then closed when it is a LiteLikeActivity.
                FragmentActivity activity = getActivity();
                if (activity == null) break;
                Intent intent = new Intent(activity, LiteMainActivity.class);
                intent.putExtra("main_tab_key", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);

                Fragment parentFragment = getParentFragment();
                if (null != parentFragment && parentFragment instanceof LiteLikeActivity) {
                    ((LiteLikeActivity) parentFragment).closePage();
                }
                break;
            case R.id.download_queue:
                showInParent(new LiteLikingMusicFragment());
                break;
            case R.id.iv_play_all:
                // Play-all always starts from the first song. playAll itself runs only after
                // LiteLikedMusicPermissions' check.
                position = 0;
                LiteLikedMusicPermissions.playAllWithPermissionCheck(this);
                break;
            case R.id.import_youtube:
            case R.id.import_youtube_playlist:
                // Both import buttons pass through the GET_ACCOUNTS check on the way to
                // openAccountChooser. The boolean that runIfPermitted returns is handed to
                // applyActivityFlag.
                boolean accepted = PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        LiteLikedMusicPermissions.openAccountChooserWithPermissionCheck(LiteLikedMusicFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS);
                PermissionUtils.applyActivityFlag(getActivity(), accepted);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // On connection, the adapter is synced with whatever the service is already playing.
        refreshMusicItem(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        refreshMusicItem(music);
    }

    @Override
    public void onPlayStart() {
        // Start and pause both re-read the service, so the adapter's playing flag follows
        // isPlaying or isPreparing.
        if (playService != null)
            refreshMusicItem(playService.getCurrentMusic());
    }

    @Override
    public void onPlayPause() {
        if (playService != null)
            refreshMusicItem(playService.getCurrentMusic());
    }

    @Override
    public void onPlayStop() {
        // Stopping resets the adapter's playing state with id -1 and both flags false, then
        // redraws every row.
        adapter.setPlayingState(-1, false, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // This builds a three-entry bottom sheet for the tapped song: add to playlist, share, and
        // delete.
        final Music music = (Music) adapter.getData().get(position);
        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<RepeatRunnable> repeatRunnableList = new ArrayList<>();
        repeatRunnableList.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                Fragment parentFragment = getParentFragment();
                // The add-to-playlist entry reads the row by position from this fragment's adapter
                // when it is chosen, and opens the selector only under a SupportFragment parent.
                if (parentFragment instanceof SupportFragment)
                    ((SupportFragment) parentFragment).start(LitePlayListSelectFragment.newInstance(LiteLikedMusicFragment.this.adapter.getItem(position)));
            }
        });

        repeatRunnableList.add(new RepeatRunnable(R.string.share, R.mipmap.ic_dialog_share_lite) {
            @Override
            public void run() {
                // Share sends a fixed app text rather than details of the chosen song.
                ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite,
                        "https://share.example/app"));
            }
        });
        repeatRunnableList.add(new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                // The confirm dialog is skipped when the activity is no longer alive, so the
                // builder never gets a dead context.
                if (!DialogHelper.isActivityAlive(getActivity())) return;
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_music_delete_title_lite)
                        .setMessage(R.string.play_music_delete_content_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes the song; cancel just dismisses the
                        // dialog.
                        deleteMusic(music);
                    }
                }).show();
            }
        });
        dialog.show(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), repeatRunnableList, getFragmentManager());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped index is stored first because playAll reads the field only after the
        // permission check passes.
        this.position = position;
        LiteLikedMusicPermissions.playAllWithPermissionCheck(this);
    }

    //like listeners
    @Override
    public void onQueueChanged() {
        // Queue changes and added or removed items all lead to refreshQueueState.
        refreshQueueState();
    }

    /**
     * The start and finish of a like need no work here; the queue banner is updated through the
     * other callbacks.
     */
    @Override
    public void onLikeStarted() {

    }

    @Override
    public void onLikeFinished() {

    }

    @Override
    public void onMusicAdded(IDownloadItem task) {
        refreshQueueState();
    }

    @Override
    public void onMusicRemoved(IDownloadItem task) {
        refreshQueueState();
    }

    @Override
    public void onImported() {
        // INVISIBLE keeps the button's space in the header, so the layout does not shift.
        headerBinding.importYoutube.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void onEvent(DbChangeEvent event) {
        // When the event arrives while the fragment is hidden, only needsReload is set, and
        // onStart or setUserVisibleHint reloads later.
        if (getUserVisibleHint()) reloadMusicList();
        else needsReload = true;
    }

    public void playAll() {
        // This does nothing without a bound service or with an empty list. Otherwise it posts an
        // IntentHolder and plays the whole liked list from position; for example, tapping the
        // third row plays from index 2.
        if (null == playService) return;
        List<Music> data = adapter.getData();
        if (data.size() <= 0) return;
        EventBusHelper.getInstance().post(new IntentHolder());
        playService.playListAt(data, position);
    }

    public void requestStoragePermission() {
        // This is the storage rationale dialog. Dismissing it clears the activity flag. Confirming
        // passes the play path again through runIfPermitted with READ_EXTERNAL_STORAGE, and its
        // result goes to applyActivityFlag.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object object) {
                boolean ok = PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        LiteLikedMusicPermissions.playAllWithPermissionCheck(LiteLikedMusicFragment.this);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                PermissionUtils.applyActivityFlag(getActivity(), ok);
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    public void showStoragePermissionDenied() {
        // Both buttons clear the activity flag; confirming also opens the app settings screen.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object object) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
                IntentNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    public void openAccountChooser() {
        // The isLoading check ignores repeat taps while an import is running. Pending is reset to
        // false here, while the account-pick result sets it to true before retrying.
        if (!accountHelper.isLoading()) {
            PermissionUtils.applyActivityFlag(getActivity(), false);
            accountHelper.setLoading(true);
            accountHelper.setImportPending(false);
            accountHelper.startImport(this);
        }
    }

    public void requestAccountPermission() {
        // This is the account rationale dialog, built the same way as the storage one but
        // rechecking GET_ACCOUNTS and leading back into openAccountChooser.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object object) {
                boolean ok = PermissionUtils.runIfPermitted(getActivity(),
                        new Runnable() {
                            @Override
                            public void run() {
                                LiteLikedMusicPermissions.openAccountChooserWithPermissionCheck(LiteLikedMusicFragment.this);
                            }
                        }, Manifest.permission.GET_ACCOUNTS);
                PermissionUtils.applyActivityFlag(getActivity(), ok);
            }
        }, R.string.permission_dialog_account_lite);
    }

    public void showAccountPermissionDenied() {
        // Both buttons clear the activity flag; confirming sends the user to the app settings
        // screen.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object object) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
                IntentNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_account_lite);
    }

    private void setupAnimator() {
        // The keyframes are -72, 0, 0 and 72. Across the 1500 ms cycle, the icon drops in from 72
        // px above, rests in the middle portion, then slides 72 px down, restarting forever.
        animator = ObjectAnimator.ofFloat(binding.ivDownloading, "translationY", -72f, 0f, 0f, 72f);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancelling returns the icon to its resting offset rather than leaving it
                // mid-move.
                binding.ivDownloading.setTranslationY(0f);
            }
        });
        animator.setDuration(1500);
    }

    private void loadOnlineTypes() {
        // This scans the cached type data and skips null groups, contents and entries. A type with
        // a playlist whose serviceId is "31" becomes hotSongType, and one with "32" becomes
        // newSongType. Each break leaves only that type's playlist loop, so a later matching type
        // overwrites an earlier one.
        List<OnlineMusicBean.OnlineTypeData> onlineData = PreferenceUtils.getCachedOnlineTypes();
        if (onlineData != null) {
            for (OnlineMusicBean.OnlineTypeData typeData : onlineData) {
                if (typeData == null || typeData.getContents() == null) {
                    continue;
                }
                for (OnlineSecondType type : typeData.getContents()) {
                    if (type == null || type.getPlayListData() == null) {
                        continue;
                    }
                    List<PlayListData> dataList = type.getPlayListData();
                    for (PlayListData data : dataList) {
                        if (data != null) {
                            String serviceId = data.getServiceId();
                            if (TextUtils.equals(serviceId, "31")) {
                                hotSongType = type;
                                break;
                            }
                            if (TextUtils.equals(serviceId, "32")) {
                                newSongType = type;
                                break;
                            }
                        }
                    }
                }

            }
        }
        // The pop card target is set whether or not any cache exists.
        popSongType = new CustomizedSecondType();
    }

    private void showInParent(SupportFragment fragment) {
        Fragment parentFragment = getParentFragment();
        // The fragment is started only when the parent is a SupportFragment; otherwise the call is
        // silently dropped.
        if (parentFragment instanceof SupportFragment) {
            ((SupportFragment) parentFragment).start(fragment);
        }
    }

    private void deleteMusic(final Music music) {
        // The song is removed from the play service first. The database record and local file are
        // then deleted on an IO thread. Back on the main thread, any LikeManager task for it is
        // removed, the list is reloaded, and a MusicHolder is posted.
        if (music == null) return;
        playService.removeMusic(music);
        repository.updateMusic(music)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<Music>() {
                    @Override
                    public void onNext(Music music) {
                        super.onNext(music);
                        LikeManager.getInstance().removeTask(music);
                        reloadMusicList();
                        EventBusHelper.getInstance().post(new MusicHolder(music));
                    }
                });
    }

    private void reloadMusicList() {
        // The progress bar is hidden only inside onNext, once a result has arrived.
        binding.loadingLayout.progressBar.setVisibility(View.VISIBLE);
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // Passing true selects the database rows marked as downloaded, not LikeManager's pending
        // set.
        loadSubscription = repository.queryLikedMusic(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> data) {
                        super.onNext(data);
                        // For example, three songs set the label with 3 and enable the button,
                        // while zero disables it and hides both the header bar and the import
                        // strip.
                        binding.tvPlayAll.setText(getString(R.string.play_all_lite, data.size()));
                        binding.ivPlayAll.setEnabled(!data.isEmpty());
                        if (data.size() > 0) {
                            binding.headerBar.setVisibility(View.VISIBLE);
                            // The import strip is shown only while the import flag preference is
                            // still false.
                            if (!PreferenceUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false))
                                binding.importYoutubePlaylist.getRoot().setVisibility(View.VISIBLE);
                        } else {
                            binding.headerBar.setVisibility(View.GONE);
                            binding.importYoutubePlaylist.getRoot().setVisibility(View.GONE);
                        }
                        adapter.replaceData(data);
                        binding.loadingLayout.progressBar.setVisibility(View.GONE);
                    }
                });
        // The flag is cleared as soon as the query is subscribed, not when its result arrives.
        needsReload = false;
    }

    private void refreshMusicItem(Music music) {
        if (playService == null || music == null) return;
        Long id = music.getMusicId();
        // A song without a music id is keyed by the hashCode of the file name taken from its path.
        // The second flag tells whether the song's playListId equals the download playlist id, and
        // the third whether the service is playing or preparing.
        adapter.setPlayingState(id == null ? FileUtil.getFileName(music.getPath()).hashCode()
                        : id,
                TextUtils.equals(music.playListId, LikeMusicStore.downloadPlayListId),
                playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }

    private void refreshQueueState() {
        // The banner shows only while tasks are pending, and its label and animation follow
        // isBusy. For example, 4 pending while busy shows the downloading text with 4 and runs the
        // animator; when idle it shows the paused text and cancels the animator, which resets the
        // icon.
        int count = LikeManager.getInstance().getPending().size();
        if (count == 0) {
            binding.downloadQueue.setVisibility(View.GONE);
        } else {
            binding.downloadQueue.setVisibility(View.VISIBLE);
        }
        if (LikeManager.getInstance().isBusy()) {
            binding.tvQueueCount.setText(getString(R.string.downloading_music_queue_count_lite, count));
            animator.start();
        } else {
            binding.tvQueueCount.setText(getString(R.string.pause_music_queue_count_lite, count));
            animator.cancel();
        }
    }
}
