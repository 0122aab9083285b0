/*
 * Lists the songs of one OnlineArtist that is passed in the fragment arguments, loaded page by
 * page by a VideoPresenterImpl that reports through showVideos, showError and hideLoading. Tapping
 * a song or the floating bar asks the presenter for the page as Music via showMusicsOfPage;
 * showMusics then hands it to the player service after a 300 ms delay. A song's menu offers play
 * next, add to playlist, download and share, and several of these first convert the entry to Music
 * through presenter.convertMusic. A download stores pendingSong and then asks for write-storage
 * permission through StoragePermissionHelper. The permission dialogs and result handlers set or
 * clear an activity flag through PermissionUtils.applyActivityFlag.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.LoadMoreView;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlineArtistSongsBinding;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.like.activity.LitePlayListLikeAllActivity;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.musicstore.presenter.VideoContract;
import free.music.player.tube.songs.musicbox.imusic.musicstore.presenter.VideoPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.YouTubeSearchMusicAdapter;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class LiteOnlineArtistSongsFragment extends BasePlayerFragment<OnlineArtistSongsBinding>
        implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, VideoContract.VideoView {

    private VideoPresenterImpl presenter;
    private YouTubeSearchMusicAdapter adapter;
    /**
     * Set by requestDownload before the permission request, read by likePendingSong, and left set
     * afterwards.
     */
    private MusicEntity pendingSong;// 待下载的歌曲
    /**
     * Stays null when there are no arguments; it is passed as-is to the presenter.
     */
    private OnlineArtist artist;

    /**
     * The artist goes into the arguments under "DATA" so that onCreate can read it back, including
     * after the framework recreates the fragment.
     */
    public static LiteOnlineArtistSongsFragment newInstance(OnlineArtist playList) {
        LiteOnlineArtistSongsFragment fragment = new LiteOnlineArtistSongsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", playList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            artist = (OnlineArtist) args.getSerializable("DATA");
        }

        // Built here so it exists before onViewCreated calls execute and onDestroy calls release.
        presenter = new VideoPresenterImpl(this, artist);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_online_artist_songs;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class has torn down.
        presenter.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floating_bar:
                // The floating bar plays the whole loaded list from the first song; nothing
                // happens if the list is empty or no service is bound.
                playFromIndex(0);
                break;
            case R.id.floating_download:
                // The result of runIfPermitted, which gets the write-storage permission and a
                // fallback request Runnable, is stored through applyActivityFlag; the result and
                // dialog paths below reset it to false.
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestWriteStorageFallback(LiteOnlineArtistSongsFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                break;
            case R.id.scan_audio_btn: {// empty view
                // The empty view's button acts as retry and repeats the first load.
                binding.loadingView.loadingView.setVisibility(View.VISIBLE);
                binding.emptyView.emptyView.setVisibility(View.GONE);
                presenter.execute();
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        initClickListeners();
        initEmptyView();
        initRecyclerView();
        binding.loadingView.loadingView.setVisibility(View.VISIBLE);
        binding.emptyView.emptyView.setVisibility(View.GONE);
        presenter.execute();
    }


    @Override
    public void onValue(VideoContract.VideoPresenter presenter) {
        // not used
    }

    @Override
    public void showVideos(List<YouTubeVideo> videos) {
        // Unlike paging with a has-more check, any null or empty page ends load-more here
        // unconditionally.
        if (videos != null && videos.size() > 0) {
            adapter.addData(videos);
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showError() {
        // Only a pending load-more is marked failed; a failed first load is left for hideLoading
        // to show as empty.
        if (adapter.isLoading()){
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        // The empty view appears only when no songs are loaded.
        showEmptyView(adapter.getItemCount() <= 0);
        binding.loadingView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMusics(final int position, final List<Music> musics) {

        // Nothing starts for an empty list.
        if (musics.size() == 0) {
            return;
        }

        // Playback starts 300 ms later on the root view; the service and presenter are checked
        // again at run time because either may be gone by then.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && presenter != null) {
                    playService.playFromSource(presenter.getVideoObservable(), musics, position);
                }

            }
        }, 300L);

        // Posted at once, before the delayed playback has started.
        EventBusHelper.getInstance().post(new IntentHolder());
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadVideos();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads through the field adapter, and ignores a position with no item.
        MusicEntity entity = this.adapter.getItem(position);
        if (entity == null) {
            return;
        }

        // Playable entries start the list at this index; any other entry opens the browse screen
        // with its position and the presenter's observable.
        if (LocalMusicUtils.isPlayableMusic(entity)) {
            playFromIndex(position);
        } else {
            IntentNavigator.openBrowseWithCallback(getActivity(), position, presenter.getVideoObservable());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // A negative position, such as an item no longer bound to a row, is ignored.
        if (position < 0) {
            return;
        }

        final MusicEntity entity = this.adapter.getItem(position);
        if (entity == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.yt_item_menu:
            case R.id.ivMenu: {
                BottomMenuDialog detailDialog = new BottomMenuDialog();
                ArrayList<RepeatRunnable> list = new ArrayList<>();

                // Play next is offered when downloads are enabled or the entry is already
                // playable.
                if (PrefsHelper.isDownloadEnabled() || LocalMusicUtils.isPlayableMusic(entity)) {
                    list.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                        @Override
                        public void run() {
                            playSong(entity);
                        }
                    });
                }

                list.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                    @Override
                    public void run() {
                        addToPlaylist(entity);
                    }
                });
                // Download is offered only when downloads are enabled, the entry is not a local
                // MP3 and it is not already downloaded.
                if (PrefsHelper.isDownloadEnabled() && entity.getMusicType() != Music.MusicType.LOCAL_MP3 && !DownloadUtils.isDownloaded(entity)) {
                    list.add(new RepeatRunnable(R.string.common_download_lite, R.mipmap.ic_dialog_download_lite) {
                        @Override
                        public void run() {
                            requestDownload(entity);
                        }
                    });
                }
                list.add(new RepeatRunnable(R.string.share, R.mipmap.ic_dialog_share_lite) {
                    @Override
                    public void run() {
                        ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite, "https://app-share.example/lite"));
                    }
                });
                // The sheet title includes the song's display title; the actions run only when the
                // user picks one.
                detailDialog.show(getString(R.string.bottom_sheet_song_title_lite, entity.getShowTitle()), list, getFragmentManager());

                break;
            }
            // These two buttons skip the menu and go straight to the download permission flow.
            case R.id.iv_anim:
            case R.id.yt_item_download: {
                requestDownload(entity);
                break;
            }
        }
    }

    public void likePendingSong() {
        // The flag is cleared first, even when there is no pending song.
        PermissionUtils.applyActivityFlag(getActivity(), false);
        if (pendingSong == null) {
            return;
        }
        // The entry is converted to Music, and the download starts only from the success callback.
        presenter.convertMusic(pendingSong, new DbChangeEvent<Music>() {
            @Override
            public void onSuccess(Music music) {
                super.onSuccess(music);
                LikeManager.getInstance().startDownload(getActivity(), music);
            }
        });
    }

    public void onImported() {
        // If songs are loaded, the like-all screen opens with the adapter's current list.
        PermissionUtils.applyActivityFlag(getActivity(), false);
        if (adapter != null) {
            List<MusicEntity> songs = adapter.getData();
            if (songs.size() > 0) {
                pushFragment(LitePlayListLikeAllActivity.newInstance((ArrayList<MusicEntity>) songs));
            }
        }
    }

    public void showStoragePermissionDialog() {
        // Dismissing only clears the flag; confirming requests write storage again and stores the
        // new result in the flag.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object bundle) {
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestWriteStorage(LiteOnlineArtistSongsFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    public void showStoragePermissionDeniedDialog() {
        // Both choices clear the flag; confirming also opens the app's settings screen so the
        // permission can be granted there.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object bundle) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
                IntentNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Grant results go to the helper along with this fragment after the base class has handled
        // them.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPlayServiceConnected() {
        // not used
    }

    private void initClickListeners() {
        binding.floatingBar.setOnClickListener(this);
        binding.floatingDownload.setOnClickListener(this);

        // Download controls follow the download setting as read at view creation; a later change
        // does not update them.
        if (PrefsHelper.isDownloadEnabled()) {
            binding.downloadContainer.setVisibility(View.VISIBLE);
        } else {
            binding.downloadContainer.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // Starts without data; pages are added by showVideos.
        adapter = new YouTubeSearchMusicAdapter(null);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // One song per row.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
    }

    private void initEmptyView() {
        binding.emptyView.scanAudioBtn.setText(R.string.play_list_add_music_lite);
        binding.emptyView.scanAudioBtn.setOnClickListener(this);
        binding.emptyView.emptyView.setVisibility(View.GONE);
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.emptyView.emptyText.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty_lite);
        binding.emptyView.emptyHint.setVisibility(View.GONE);
        binding.emptyView.scanAudioBtn.setText(R.string.retry);
    }

    /**
     * Skipped without a bound service or a valid item; the presenter answers through showMusics
     * with the page and this index.
     */
    private void playFromIndex(int position) {
        if (playService != null) {
            if (adapter.getItem(position) == null) {
                return;
            }
            presenter.showMusicsOfPage(position, adapter.getData());
        }
    }

    private void playSong(MusicEntity item) {
        if (playService != null) {
            // Music entries go straight after the current track; other entries are converted first
            // and inserted only when conversion succeeds.
            if (item instanceof Music) {
                playService.insertAfterCurrent((Music) item);
            } else {
                presenter.convertMusic(item, new DbChangeEvent<Music>() {
                    @Override
                    public void onSuccess(Music music) {
                        super.onSuccess(music);
                        playService.insertAfterCurrent(music);
                    }
                });
            }
        }
    }

    private void addToPlaylist(MusicEntity item) {
        // The playlist picker opens only after the entry has been converted to Music.
        presenter.convertMusic(item, new DbChangeEvent<Music>() {
            @Override
            public void onSuccess(Music music) {
                super.onSuccess(music);
                pushFragment(LitePlayListSelectFragment.newInstance(music));
            }
        });
    }

    private void requestDownload(MusicEntity item) {
        // Stored first so the song is still known once the permission flow finishes.
        pendingSong = item;
        PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
            @Override
            public void run() {
                StoragePermissionHelper.requestWriteStorage(LiteOnlineArtistSongsFragment.this);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private void showEmptyView(boolean isShow) {
        binding.emptyView.emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void pushFragment(BaseFragment f) {
        // Navigation goes through the parent fragment; without a BaseFragment parent the call does
        // nothing.
        Fragment parent = getParentFragment();
        if (parent != null) {
            if (parent instanceof BaseFragment) {
                ((BaseFragment) parent).startFragment(f);
            }
        }
    }

}
