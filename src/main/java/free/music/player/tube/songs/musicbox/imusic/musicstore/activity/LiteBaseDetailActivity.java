/*
 * Base fragment for a playlist detail screen. It builds a collapsing app-bar header, a song list
 * and a play-all button, and leaves data loading, the adapter, the playlist id and key, and the
 * row menus to subclasses. Tapping a row records the list, position and track, then either starts
 * playback or asks for storage read permission. Playback-service callbacks and DbChangeEvent bus
 * events keep the list and its playing highlight current.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.file.downloader.util.FileUtil;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListActivityBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.BaseSongAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.WindowUtils;

import com.free.music.lite.common.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class LiteBaseDetailActivity extends BasePlayerFragment<PlayListActivityBinding> implements View.OnClickListener, BaseAdapter.BaseItemListener, BaseAdapter.OnItemClickListener {

    /**
     * Created by the subclass's createAdapter in setupRecyclerView; every list read, menu lookup
     * and highlight update goes through it.
     */
    protected BaseSongAdapter adapter;
    /**
     * The list, track and index recorded by the last onItemClick. playPosition and
     * getPendingDownloads read them, and they stay null/0 until a row is tapped.
     */
    private List<Music> musicList;
    private Music currentMusic;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupRecyclerView runs before onImported, loadData and refreshList, so subclass code in
        // those hooks can already use adapter.
        super.onViewCreated(view, savedInstanceState);
        setupAppBar();
        setupRecyclerView();
        onImported();
        loadData();
        refreshList();
        bindListeners();
        setupPlayButton();

    }

    @Override
    public void onClick(View view) {
        // Both the header manager icon and the empty-state button are routed here with the same
        // playlist id. blurCover also registers this listener but has no case, so its clicks do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_manager:
                startFragment(LiteMusicListManagerActivity.newInstance(getPlayListId()));
                break;
            case R.id.scan_audio_btn:
                startFragment(LiteSelectPlayListActivity.newInstance(getPlayListId()));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // Taps are ignored until the play service is bound.
        if (playService != null) {
            List<Music> musicList = adapter.getData();
            Music music = musicList.get(i);
            this.position = i;
            this.musicList = musicList;
            currentMusic = music;
            // Only a track that is not a local MP3 and has neither a cache copy nor a download
            // goes to playPosition. Every other track goes through the storage read permission
            // request.
            if (currentMusic.getMusicType() != Music.MusicType.LOCAL_MP3 && !currentMusic.isCached(getAppContext()) && !currentMusic.isDownloaded()) {
                playPosition(i);
            } else {
                ReadStoragePermissionHelper.requestReadPermission(this);
            }

        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // On bind, marks whichever track the service already holds.
        refreshItem(playService.getCurrentMusic());
    }

    @Override
    public void onMenuClick(View view, int position) {
        // Drops stale positions, e.g. a click on row 5 arriving after the list shrank to 3 items.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivMenu:
                showMusicMenu(adapter.getData().get(position));
                break;
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        refreshItem(music);
    }

    @Override
    public void onPlaylistLoaded() {
        if (playService != null) {
            refreshItem(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlaylistChanged() {
        if (playService != null) {
            refreshItem(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlaylistCleared() {
        // Resets the adapter's playing state with id -1 and both flags false, then redraws every
        // row.
        adapter.setPlayingState(-1, false, false);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(DbChangeEvent event) {
        // Any database change reloads the list through the subclass's refreshList.
        refreshList();
    }

    public void playFirst() {
        // Passes 0 only as the browse index. Playback itself still uses the currentMusic,
        // musicList and position fields.
        playPosition(0);
    }

    public void showStoragePermissionDialog() {
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog sets the activity flag to false.
                PermissionUtils.applyActivityFlag(LiteBaseDetailActivity.this.getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object result) {
                // The flag is set to whatever runIfPermitted returns for READ_EXTERNAL_STORAGE.
                // Its runnable repeats the read permission request through
                // ReadStoragePermissionHelper.
                PermissionUtils.applyActivityFlag(LiteBaseDetailActivity.this.getActivity(),
                        PermissionUtils.runIfPermitted(LiteBaseDetailActivity.this.getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                ReadStoragePermissionHelper.requestReadPermission(LiteBaseDetailActivity.this);
                            }
                        }, "android.permission.READ_EXTERNAL_STORAGE"));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    public void showPermissionDeniedDialog() {
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.applyActivityFlag(LiteBaseDetailActivity.this.getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object result) {
                // Both buttons clear the flag. Only the positive one sends the user to the system
                // app settings.
                PermissionUtils.applyActivityFlag(LiteBaseDetailActivity.this.getActivity(), false);
                IntentNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives every result after the superclass has seen it and filters by
        // requestCode itself.
        ReadStoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    protected abstract void showMusicMenu(Music music);

    protected abstract void loadData();

    protected abstract void bindListeners();

    protected abstract void refreshList();

    protected abstract long getPlayListId();

    protected abstract String getPlayListKey();

    protected abstract BaseSongAdapter createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    /**
     * Restyles the shared empty layout for an empty playlist. The scan button becomes "add music"
     * and routes to onClick, and the loading spinner and hint start hidden.
     */
    protected void onImported() {

        binding.emptyLayout.scanAudioBtn.setText(R.string.play_list_add_music_lite);
        binding.emptyLayout.scanAudioBtn.setOnClickListener(this);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
        binding.emptyLayout.emptyImage.setBackground(null);
        binding.emptyLayout.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);
        binding.emptyLayout.emptyText.setText(R.string.play_list_is_empty_lite);
        binding.emptyLayout.emptyHint.setVisibility(View.GONE);
    }

    /**
     * While the flag is true, the loading view is shown and the header, play-all and manager
     * controls are disabled. False reverses both.
     */
    protected void setControlsEnabled(boolean isPlaying) {
        binding.loadingLayout.loadingView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        binding.headerControl.setEnabled(!isPlaying);
        binding.playAllButton.setEnabled(!isPlaying);
        binding.headerAction.setEnabled(!isPlaying);
        binding.ivManager.setEnabled(!isPlaying);
    }

    protected void showMenuDialog(String title, List<RepeatRunnable> items) {
        new BottomMenuDialog().show(title, items, getFragmentManager());
    }

    protected void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void setupAppBar() {
        // constrain the header title to the anchor view
        ((ConstraintLayout.LayoutParams) binding.header.nameText.getLayoutParams()).topToBottom = binding.header.anchorView.getId();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The title fades in as the bar collapses while the blur cover and info block fade
                // out. Example: offset -150 with a scroll range of 300 gives title alpha 0.5 and
                // cover alpha 1 - 0.5 = 0.5.
                binding.toolbar.setTitleTextColor(WindowUtils.adjustColorAlpha(Color.WHITE, 1.0f * Math.abs(offset) / appBarLayout.getTotalScrollRange()));
                float alpha = 1.0f - 1.0f * Math.abs(offset) / appBarLayout.getTotalScrollRange();
                binding.blurCover.setAlpha(alpha);
                binding.header.infoLayout.setAlpha(alpha);
            }
        });
        binding.blurCover.setOnClickListener(this);
        binding.ivManager.setOnClickListener(this);
        binding.ivManager.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setBaseListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupPlayButton() {
        binding.playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Music> musicList = adapter.getData();
                // A missing service or an empty list makes play-all a no-op.
                if (playService == null || musicList == null || musicList.size() == 0) {
                    return;
                }
                // An IntentHolder is posted on the event bus before every playback start, here and
                // in playPosition.
                EventBusHelper.getInstance().post(new IntentHolder());
                playService.playList(musicList);
            }
        });
    }

    /**
     * Collects the YouTube tracks of the last tapped list that are not downloaded. It returns an
     * empty list if no row has been tapped yet.
     */
    private List<MusicEntity> getPendingDownloads() {
        List<MusicEntity> result = new ArrayList<MusicEntity>();
        if (musicList != null && musicList.size() > 0) {
            for (Music music : musicList) {
                if (music.getMusicType() == Music.MusicType.YOUTUBE && !music.isDownloaded()) {
                    result.add(music);
                }
            }
        }
        return result;
    }

    private void playPosition(int index) {
        // When offline, only local MP3s and cached or downloaded tracks may play. Any other track
        // shows a toast and stops here.
        if (! NetworkUtils.isNetworkAvailable(getAppContext()) && currentMusic.getMusicType() != Music.MusicType.LOCAL_MP3 && ! currentMusic.isCached(getAppContext()) && !currentMusic.isDownloaded()
        ) {
            ToastUtils2.showShortToast(R.string.online_config_load_error_lite);
            return;
        }
        // Playable tracks start the whole recorded list at the recorded position. Otherwise the
        // browse screen opens at index with the pending YouTube downloads.
        if (LocalMusicUtils.isPlayableMusic((MusicEntity) currentMusic)) {
            EventBusHelper.getInstance().post(new IntentHolder());
            playService.playListAt(musicList, position);
        } else {
            IntentNavigator.openBrowseWithSongs(getActivity(), index, getPendingDownloads());
        }
    }

    private void refreshItem(Music music) {
        // Needs both a bound service and a track.
        if (playService == null || music == null) {
            return;
        }
        Long musicId = music.getMusicId();
        // The row key is the music id, or, when that is null, the hash of the file name taken from
        // the path. The second flag is true only when the track's playListId equals this screen's
        // key. The third is true while the service is playing or preparing.
        adapter.setPlayingState(musicId == null ? FileUtil.getFileName(music.getPath()).hashCode() : musicId,
                TextUtils.equals(music.playListId, getPlayListKey()),
                playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }

}
