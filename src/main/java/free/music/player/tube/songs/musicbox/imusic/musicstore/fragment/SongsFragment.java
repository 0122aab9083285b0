/*
 * Shows the local song library inside a parent SupportFragment, with a header that holds a count
 * plus scan and manager buttons. onImported loads the songs stored under the "LOCAL_PLAY_LIST_ID"
 * key into musicList and hands them to the adapter once loading completes. Database change events
 * reload the list at once when the page is visible, or set pendingRefresh so setUserVisibleHint or
 * onStart reload it later. Play-service callbacks mark the row of the current song. A row's child
 * view opens a bottom menu to play next, add to a playlist, share or delete. Tapping a row stores
 * its position and goes through ReadStoragePermissionHelper before playAll plays the list from
 * that position.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.util.FileUtil;
import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.business.rx.SimpleSubscriber;

import rx.functions.Func1;
import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentSongsBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LiteMusicListManagerActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.SongsAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment.LiteLocalFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class SongsFragment extends BasePlayerFragment<FragmentSongsBinding>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created once in onViewCreated and kept across view recreation together with its header and
     * empty view.
     */
    private SongsAdapter adapter;
    /**
     * Reused list: each reload clears it, refills it and hands the same list to the adapter.
     */
    private ArrayList<Music> musicList;
    /**
     * The current load. A new load cancels the previous one so that only one subscriber fills
     * musicList.
     */
    private Subscription subscription;
    private TextView countView;
    private View headerView;
    /**
     * Set when a database change arrives while the page is hidden. The end of each onImported call
     * clears it.
     */
    private boolean pendingRefresh = false;
    /**
     * Row tapped last, which playAll reads once the permission step has passed.
     */
    private int selectedPosition;

    @Subscribe
    public void onEvent(DbChangeEvent event) {
        if (getUserVisibleHint()) {
            onImported();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs a reload that was deferred while the page was hidden, as soon as it becomes
        // visible.
        if (isVisibleToUser && pendingRefresh) {
            onImported();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs a deferred reload when the fragment starts again, whatever its visibility
        // hint.
        if (pendingRefresh) {
            onImported();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_songs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter, header and listeners outlive the view, so this setup runs only once. Each
        // new view gets the list setup, and the list is reloaded on every view creation.
        if (adapter == null) {
            // Starts with no data; rows come from onImported.
            adapter = new SongsAdapter(R.layout.holder_playlist_detail, null);
            headerView = View.inflate(getContext(), R.layout.header_songs, null);
            adapter.setHeaderView(headerView);
            ViewGroup emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.list_empty_layout, null);
            // Padding is 32dp on the left and right and 20dp at the bottom, with none at the top.
            emptyView.setPadding(ScreenUtils.dpToPx(32.0F), 0, ScreenUtils.dpToPx(32.0F), ScreenUtils.dpToPx(20.0F));
            emptyView.setVisibility(View.VISIBLE);

            adapter.setEmptyView(emptyView);
            // The empty view stays hidden until the first load completes; onCompleted turns it on.
            adapter.isUseEmpty(false);
            emptyView.findViewById(R.id.scan_audio_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocalScan();
                }
            });
            headerView.findViewById(R.id.local_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocalScan();
                }
            });

            headerView.findViewById(R.id.iv_manager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the manager page with -1L in the parent's stack; nothing happens if
                    // the parent is not a SupportFragment.
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof SupportFragment) {
                        ((SupportFragment) fragment).start(LiteMusicListManagerActivity.newInstance(-1L));
                    }
                }
            });
            countView = (TextView) headerView.findViewById(R.id.tv_count);
            // Shows a count of 0 until the first load completes.
            countView.setText(getString(R.string.play_list_local_songs_count_lite, 0));
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each new view gets its own divider decoration, because the decoration belongs to the
        // RecyclerView and not to the adapter.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        // Links the adapter to this RecyclerView so it can show its header and empty view there.
        adapter.bindToRecyclerView(binding.recyclerView);
        onImported();
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view: releasing it frees its header row for the next list.
        binding.recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Deletes a song in order: it leaves the play queue, then the database, then its file on disk,
     * and afterwards a toast is shown and the list reloads.
     */
    private void deleteMusic(final Music local) {
        if (local == null) {
            return;
        }
        // Before the play service connects, playService is null, so only the database and file
        // deletions happen.
        if (playService != null) {
            playService.removeMusic(local);
        }
        rx.Observable.just(local)
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        LocalMusicUtils.deleteMusic(local);
                        return music;
                    }
                })
                .map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // The result of deleting the file alone decides whether the success or the
                        // failure toast is shown.
                        return LocalMusicUtils.deleteLocalFile(getAppContext(), local);

                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        super.onNext(b);
                        if (b) {
                            ToastUtils2.showShortToast(R.string.success);
                        } else {
                            ToastUtils2.showShortToast(R.string.failed);
                        }
                        // A page left before the delete finished has nothing to reload.
                        if (!isAdded()) {
                            return;
                        }
                        onImported();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here and not in onDestroyView, because the list and the adapter outlive the
        // view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Once connected, the row of the song the service currently holds is marked.
        refreshItem(playService.getCurrentMusic());
    }

    /**
     * Reloads the local list: it clears musicList, cancels any running load and subscribes to a
     * new one.
     */
    private void onImported() {
        if (musicList == null) {
            musicList = new ArrayList<>();
        } else {
            musicList.clear();
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }

        // The string key selects the local playlist's songs; refreshItem compares each song's
        // playListId with the same key.
        subscription = LocalMusicUtils.loadPlayListMusicsByKey("LOCAL_PLAY_LIST_ID")
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> localMusicEntities) {
                        // Songs only pile up here. The header count and the adapter are set from
                        // the full list in onCompleted below.
                        super.onNext(localMusicEntities);
                        if (localMusicEntities != null && localMusicEntities.size() > 0) {
                            musicList.addAll(localMusicEntities);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // For example, 12 songs loaded sets the count text with 12.
                        countView.setText(getString(R.string.play_list_local_songs_count_lite, musicList.size()));
                        adapter.replaceData(musicList);
                        // From now on an empty list shows the scan prompt.
                        adapter.isUseEmpty(true);
                    }
                });
        // Runs right after subscribing, not when loading finishes, so the flag is cleared as soon
        // as a reload has started.
        pendingRefresh = false;
    }

    private void openLocalScan() {
        // Opens the scan page in the parent's stack; nothing happens if the parent is not a
        // SupportFragment.
        Fragment fragment = getParentFragment();
        if (fragment instanceof SupportFragment) {
            ((SupportFragment) fragment).start(new LiteLocalFragment());
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        refreshItem(music);
    }

    @Override
    public void onPlayStart() {
        if (playService != null) {
            refreshItem(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayPause() {
        if (playService != null) {
            refreshItem(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayStop() {
        // An id of -1L with both flags false clears the playing mark from every row.
        adapter.setPlayingState(-1L, false, false);
        adapter.notifyDataSetChanged();
    }

    private void refreshItem(Music music) {
        if (playService != null && music != null) {
            Long musicId = music.getMusicId();
            // Music without a database id is identified by its file path
            if (musicId == null) {
                // The fallback id is the hash of the file name, cast to long, so a negative int
                // hash gives a negative id.
                musicId = (long) FileUtil.getFileName(music.getPath()).hashCode();
            }
            // The second flag is true only for songs whose playListId is the local key. The third
            // is true while the service is playing or preparing, so the row stays marked during
            // buffering.
            adapter.setPlayingState(musicId, TextUtils.equals(music.playListId, "LOCAL_PLAY_LIST_ID"), playService.isPlaying() || playService.isPreparing());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Positions outside the adapter data are ignored.
        if (position >= 0 && position < adapter.getData().size()) {
            final Music music = (Music) adapter.getData().get(position);
            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
            ArrayList<RepeatRunnable> dataList = new ArrayList<>();

            dataList.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                @Override
                public void run() {
                    if (playService != null) {
                        // Queues the adapter item at this position right after the current song;
                        // nothing happens before the service connects.
                        playService.insertAfterCurrent(SongsFragment.this.adapter.getItem(position));
                    }
                }
            });
            dataList.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                @Override
                public void run() {
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof SupportFragment) {
                        ((SupportFragment) fragment).start(LitePlayListSelectFragment.newInstance(music));
                    }
                }
            });
            dataList.add(new RepeatRunnable(R.string.share, R.mipmap.ic_dialog_share_lite) {
                @Override
                public void run() {
                    // Shares a fixed text message, not the song itself.
                    ShareUtils.shareText(getActivity(), getString(R.string.share_list_video_content_lite, "https://share.example/app"));
                }
            });
            dataList.add(new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
                @Override
                public void run() {
                    // Skips the confirmation when the activity is gone, since an AlertDialog needs
                    // a live activity.
                    if (!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }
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
                            // The song is deleted only after the user confirms.
                            deleteMusic(music);
                        }
                    })
                            .show();
                }
            });
            bottomMenuDialog.show(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()),
                    dataList, getFragmentManager());
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is kept in a field because playback may start only after a permission
        // dialog, when this click has long returned.
        selectedPosition = position;
        ReadStoragePermissionHelper.playAllWithPermissionCheck(this);
    }

    /**
     * Posts an IntentHolder event, then plays the whole adapter list starting at selectedPosition;
     * nothing happens before the service connects.
     */
    public void playAll() {
        if (playService != null) {
            EventBusHelper.getInstance().post(new IntentHolder());
            playService.playListAt(adapter.getData(), selectedPosition);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result to ReadStoragePermissionHelper, which decides what runs
        // next.
        ReadStoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void requestStoragePermission() {
        // Explains why storage access is needed. Dismissing clears the activity flag; confirming
        // asks for the permission, retries the play step through ReadStoragePermissionHelper and
        // passes runIfPermitted's result to applyActivityFlag.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                    }
                }, new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(Object o) {
                        PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                ReadStoragePermissionHelper.playAllWithPermissionCheck(SongsFragment.this);
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }

    public void handleStoragePermissionDenied() {
        // After a denial, the same explanation is shown; confirming clears the activity flag and
        // opens the app's system settings.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                    }
                }, new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(Object o) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                        IntentNavigator.openAppSettings();
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }
}
