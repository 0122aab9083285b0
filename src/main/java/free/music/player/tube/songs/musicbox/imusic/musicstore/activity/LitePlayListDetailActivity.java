/*
 * Shows the songs of one play list on a detail page. loadData reads the PlayList parcel stored
 * under "PLAY_LIST_DATA", attaches the DAO session to it and obtains the loader that refreshList
 * uses to fill the adapter and the song count. bindListeners draws the blurred background, the
 * cover image and the title from the same play list. showMusicMenu builds a bottom-sheet menu for
 * each song, and its items depend on the play list type, the download preference and whether
 * online playback is blocked. Any download remembers its song in currentMusic and first goes
 * through a storage permission request. Event-bus events reload or redraw the list, and the page
 * opened for custom lists returns with request code 1002, which refreshes the play list and
 * redraws the header.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.ShareDialogEvent;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.event.ToggleHolder;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.image.BlurTransformation;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.like.activity.LitePlayListLikeAllActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.BaseSongAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.OnlineSongGridAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Play list activity
 */
public class LitePlayListDetailActivity extends LiteBaseDetailActivity {
    /**
     * Parsed from the arguments in loadData, and a null value closes the page. getPlayListKey,
     * showMusicMenu and getPendingDownloads dereference it without a check.
     */
    private PlayList playList;
    /**
     * Built from the play list in loadData; refreshList does nothing while it is null.
     */
    private PlayListInteractor2<Music> musicLoader;

    /**
     * The song last picked for a menu or a download. setupRecyclerView passes it to LikeManager to
     * start a download and returns early while it is null.
     */
    private Music currentMusic;

    /**
     * Only stores the bundle as arguments; the caller must put a PlayList parcel under
     * "PLAY_LIST_DATA", or loadData closes the page.
     */
    public static LitePlayListDetailActivity newInstance(Bundle bundle) {
        LitePlayListDetailActivity playListDetailActivity = new LitePlayListDetailActivity();
        playListDetailActivity.setArguments(bundle);
        return playListDetailActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPlayButton();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 1002 is the request code passed by getPendingDownloads. The play list is reloaded
        // through its DAO session, and bindListeners then redraws the covers and the name from the
        // reloaded values.
        if (requestCode == 1002) {
            if (playList != null) {
                playList.refresh();
            }

            bindListeners();
        }
    }

    @Override
    public void onClick(View v) {
        // The floating download button starts the write permission request; every other view id
        // goes to the base handler.
        if (v.getId() == R.id.floating_download) {
            WriteStoragePermissionHelper.requestWritePermission(this);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected String getPlayListKey() {
        // Unlike getPlayListId, this has no null guard on playList.
        return playList.getPlayingListIdLiteMethod();
    }

    @Override
    public void onMenuClick(View view, int position) {
        // The row's download icon goes through refreshItem, which records the song and checks for
        // storage permission.
        if (view.getId() == R.id.iv_download) {
            Music music = adapter.getItem(position);
            refreshItem(music);
        } else {
            super.onMenuClick(view, position);
        }
    }

    /**
     * load data
     */
    @Override
    protected void loadData() {
        // Both a missing bundle and a missing parcel leave playList null and fall into the close
        // branch below.
        Bundle data = getArguments();
        if (data != null) {
            playList = data.getParcelable("PLAY_LIST_DATA");
        }

        // Returning here leaves musicLoader null, so refreshList stays a no-op for a page that is
        // closing.
        if (playList == null) {
            closePage();
            return;
        }
        // The parceled entity arrives detached from greenDAO, so the session must be attached
        // before refresh or the loader can query through it.
        playList.__setDaoSession(DaoManager.getInstance().getDaoSession());

        musicLoader = playList.getMusicLoaderLiteMethod(getAppContext());

        // Recently added lists never show the download button and always hide the top-bar action.
        // Other types show the download button only when downloads are enabled, and recently
        // played lists also hide the action.
        if (playList.getPlayListType() != PlayList.PlayListType.RECENT_ADD) {
            if (PrefsHelper.isDownloadEnabled()) {
                binding.floatingDownload.setVisibility(View.VISIBLE);
                binding.floatingDownload.setOnClickListener(this);
            }

            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_PLAY) {
                binding.topBar.actionButton.setVisibility(View.GONE);
            }
        } else {
            binding.topBar.actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * set the image background
     */
    @Override
    protected void bindListeners() {
        if (playList != null) {
            String key = playList.getPicPath();

            // Blurred background source: a non-empty pic path wins. With no path, the list's
            // default picture is used, unless that picture is the generic lite cover, in which
            // case a translucent black colour is used instead.
            GlideHelper.with(this)
                    .load(TextUtils.isEmpty(key) ? playList.getDefaultPic() == R.mipmap.ic_default_cover_lite ? R.color.black_10p_color : playList.getDefaultPic() : key)
                    .apply(new RequestOptions().placeholder(R.color.black_10p_color).error(R.color.black_10p_color)
                            .transform(new BlurTransformation(getAppContext(), 50, 4)))
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into(binding.blurCover);

            // The second placeholder call overrides the first, so the generic lite cover shows
            // while loading and the list's own default picture shows on error.
            GlideHelper.with(this).load(playList.getPicPath())
                    .apply(new RequestOptions().error(playList.getDefaultPic()).placeholder(playList.getDefaultPic()).placeholder(R.mipmap.ic_default_cover_lite))
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into(binding.header.coverImage);

            binding.header.nameText.setText(playList.getDisPlayName(getAppContext()));
            setToolbarTitle(playList.getDisPlayName(getAppContext()));
        }
    }

    @Override
    protected void refreshList() {
        if (musicLoader == null) {
            return;
        }
        musicLoader.loadVideos().subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musicList) {
                super.onNext(musicList);
                // A null result counts as empty, and the count text is updated either way. For
                // example, 3 songs replace the adapter data and show a count of 3, while 0 songs
                // clear the adapter's existing list in place.
                int size = (musicList == null) ? 0 : musicList.size();
                setControlsEnabled(size <= 0);
                binding.header.countText.setText(getString(R.string.play_list_count_lite, size));
                if (size > 0) {
                    adapter.setData(musicList);
                    adapter.notifyDataSetChanged();
                } else {
                    List<Music> data = adapter.getData();
                    if (data != null) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void showMusicMenu(Music music) {
        // Kept so that a later download step can find which song the menu was opened for.
        currentMusic = music;

        List<RepeatRunnable> menuItemList = new ArrayList<>();

        // "Play next" is offered when online playback is not blocked, or when this particular song
        // is still playable.
        if (!LocalMusicUtils.isOnlinePlaybackBlocked() || LocalMusicUtils.isPlayableMusic((MusicEntity) music)) {
            menuItemList.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                @Override
                public void run() {
                    // With no play service the item is shown but does nothing.
                    if (playService != null) {
                        playService.insertAfterCurrent(music);
                    }
                }
            });
        }

        menuItemList.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                startFragment(LitePlayListSelectFragment.newInstance(music));
            }
        });

        // Download is offered only when downloads are enabled, the song is not a local mp3 and it
        // is not already downloaded.
        if (PrefsHelper.isDownloadEnabled() && music.getMusicType() != Music.MusicType.LOCAL_MP3 && !music.isDownloaded()) {
            menuItemList.add(new RepeatRunnable(R.string.common_download_lite, R.mipmap.ic_dialog_download_lite) {
                @Override
                public void run() {
                    refreshItem(music);
                }
            });
        }

        menuItemList.add(new RepeatRunnable(R.string.share, R.mipmap.ic_dialog_share_lite) {
            @Override
            public void run() {
                ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite, "https://musicapp.example/share"));
            }
        });

        // In recently added lists the item deletes the song itself after a confirmation dialog. In
        // every other type it only takes the song out of this list.
        if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
            menuItemList.add(new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
                @Override
                public void run() {
                    // No dialog is built when DialogHelper reports that the activity is not alive.
                    if (!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }

                    new AlertDialog.Builder(getActivity()).setTitle(R.string.play_music_delete_title_lite)
                            .setMessage(R.string.play_music_delete_content_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteMusic(music);
                        }
                    }).show();
                }
            });
        } else {
            menuItemList.add(new RepeatRunnable(R.string.remove, R.mipmap.ic_dialog_delete_lite) {
                @Override
                public void run() {
                    // The row and the count are updated at once, and then LocalMusicUtils removes
                    // the song from the play list's stored contents.
                    adapter.removeSong(music);
                    setControlsEnabled(adapter.getItemCount() <= 0);
                    binding.header.countText.setText(getString(R.string.play_list_count_lite, adapter.getItemCount()));
                    LocalMusicUtils.removeMusicFromPlayList(playList, music, getAppContext());
                }
            });
        }

        showMenuDialog(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), menuItemList);
    }

    @Override
    protected long getPlayListId() {
        // Returns -1 while no play list has been loaded.
        return playList == null ? -1 : playList.getPlayListId();
    }

    @Override
    protected BaseSongAdapter createAdapter() {
        return new OnlineSongGridAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareDialogEvent event) {
        // The share-dialog check is delegated to the host, and it runs only when the host is a
        // BaseActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.checkShareDialog();
        }
    }

    /**
     * 更新显示
     */
    @Subscribe
    public void onEvent(ToggleHolder event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据改变后, 重新查询
     */
    @Override
    @Subscribe
    public void onEvent(DbChangeEvent event) {
        // Null or empty names are ignored. The four names listed reload through refreshList, and
        // any other name is ignored.
        String eventName = event.getEventName();
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        switch (eventName) {
            case "DELETE_MUSIC_EVENT": //删除歌曲
            case "ADD_MUSIC_EVENT":
            case "RECENT_PLAY_ADD_EVENT": //最近播放
            case "RECENT_PLAY_UPDATE_EVENT": {
                refreshList();
                break;
            }
        }
    }

    @Subscribe
    public void onEvent(MusicHolder event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the activity flag, then opens the like-all page with the songs currently shown, but
     * only when there is at least one. The cast requires the adapter's list to be an ArrayList.
     */
    public void setupAppBar() {
        PermissionUtils.applyActivityFlag(getActivity(), false);

        if (adapter != null) {
            List<Music> videos = adapter.getData();

            if (videos != null && videos.size() > 0) {
                startFragment(LitePlayListLikeAllActivity.newInstance((ArrayList<Music>) videos));
            }
        }
    }

    public void setupRecyclerView() {
        // Clears the activity flag before starting the download of the remembered song.
        PermissionUtils.applyActivityFlag(getActivity(), false);

        if (currentMusic == null) {
            return;
        }

        LikeManager.getInstance().startDownload(getActivity(), currentMusic);
    }

    @Override
    public void showStoragePermissionDialog() {
        // Cancelling clears the activity flag. Confirming sets the flag to the result of
        // runIfPermitted for WRITE_EXTERNAL_STORAGE, with a runnable that requests export
        // permission.
        DialogHelper.showPermissionDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                    }
                }, new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(Object object) {
                        PermissionUtils.applyActivityFlag(getActivity(),
                                PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                                    @Override
                                    public void run() {
                                        WriteStoragePermissionHelper.requestExportPermission(LitePlayListDetailActivity.this);
                                    }
                                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                    }
                }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void showPermissionDeniedDialog() {
        // Either button clears the activity flag, and confirming also opens the app's system
        // settings.
        DialogHelper.showPermissionDialog(getActivity(),
                new View.OnClickListener() {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are forwarded to WriteStoragePermissionHelper after the base handling.
        WriteStoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void refreshItem(Music music) {
        // Recorded before the permission check, so the song is known whichever way the permission
        // flow completes.
        currentMusic = music;

        PermissionUtils.applyActivityFlag(getActivity(),
                PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        WriteStoragePermissionHelper.requestExportPermission(LitePlayListDetailActivity.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    private void setupPlayButton() {
        binding.blurCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPendingDownloads();
            }
        });

        // True when online playback is blocked. In that case the action row is hidden and the
        // floating buttons are moved into the collapsing toolbar.
        boolean isAllowed = LocalMusicUtils.isOnlinePlaybackBlocked();
        binding.actionLayout.setVisibility(isAllowed ? View.GONE : View.VISIBLE);
        if (isAllowed) {
            // move the floating layout into the collapsing toolbar, at its bottom end
            binding.actionLayout.removeView(binding.floatingLayout);
            // The view is removed from both possible parents so it has none before addView; adding
            // a view that still has a parent throws IllegalStateException.
            binding.collapsingToolbar.removeView(binding.floatingLayout);

            CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
            int margin = (int) getContext().getResources().getDimension(R.dimen.common_size_8dp);
            // Margins are left m, top 0, right 2m and bottom m; if the 8dp dimension resolves to
            // 16px, they are 16, 0, 32 and 16.
            params.setMargins(margin, 0, margin * 2, margin);
            binding.floatingLayout.setLayoutParams(params);
            binding.collapsingToolbar.addView(binding.floatingLayout);
        }
    }

    private void getPendingDownloads() {
        // Only custom play lists open the edit page. Its result comes back to onFragmentResult
        // with code 1002.
        if (playList.getPlayListType() != PlayList.PlayListType.CUSTOM) {
            return;
        }

        startFragmentForResult(LiteEditPlayListActivity.newInstance(playList), 1002);
    }

    private void deleteMusic(final Music music) {
        if (music == null) {
            return;
        }

        // The song is taken out of the play queue before its database row and file are deleted.
        if (playService != null) {
            playService.removeMusic(music);
        }

        // The database delete and then the file delete run on the IO scheduler, and the result
        // arrives on the main thread. The row is removed there whatever boolean deleteLocalFile
        // returned.
        rx.Observable.just(music).map(new rx.functions.Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                LocalMusicUtils.deleteMusic(music);
                return music;
            }
        }).map(new rx.functions.Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                return LocalMusicUtils.deleteLocalFile(getAppContext(), music);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                adapter.removeSong(music);
                setControlsEnabled(adapter.getItemCount() <= 0);
                binding.header.countText.setText(getString(R.string.play_list_count_lite, adapter.getItemCount()));
            }
        });
    }
}
