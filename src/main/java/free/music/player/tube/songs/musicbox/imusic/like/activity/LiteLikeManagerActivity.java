/*
 * Batch-selection screen over liked items. Its arguments choose the mode, and a repository loads
 * items into a selectable list. Tapping rows or the select-all control flips each item's selected
 * flag and refreshes a summary line and the playlist and delete buttons. Selected items can go to
 * a playlist picker, or, after a confirm dialog, to the repository's update stream. Each item that
 * stream emits is unliked, and on completion or error the screen posts a result and closes. Only
 * type 0 creates the repository and adapter that view setup and loading then use.
 */
package free.music.player.tube.songs.musicbox.imusic.like.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.Formatter;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.SelectMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.like.adapter.LikeManagerAdapter;
import free.music.player.tube.songs.musicbox.imusic.like.adapter.LikeMusicManagerAdapter;
import free.music.player.tube.songs.musicbox.imusic.like.repository.LikeRepository;
import free.music.player.tube.songs.musicbox.imusic.like.repository.LikeDataSource;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiteLikeManagerActivity extends BaseFragment<SelectMusicBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Supplies the liked-item query and the update stream used for deletion; assigned in onCreate
     * only when type is 0.
     */
    private LikeDataSource presenter;

    private LikeManagerAdapter adapter;
    /**
     * Rebuilt as a new empty list on each load, then filled from the query result and handed to
     * the adapter.
     */
    protected List<IDownloadItem> musics;
    /**
     * Passed to the repository query, and picks downloaded versus downloading wording for the
     * summary and the delete dialog.
     */
    private boolean downloadManager;
    /**
     * 0 selects the liked-music repository and adapter. Any other value hides the add-to-playlist
     * row and switches downloaded-dialog texts to the video strings.
     */
    private int type;
    private boolean musicMode;

    /**
     * Both options travel in the fragment's arguments, so onCreate reads them from there,
     * including after the system recreates the fragment.
     */
    public static LiteLikeManagerActivity newInstance(boolean downloadManager, int type) {
        LiteLikeManagerActivity fragment = new LiteLikeManagerActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_download_manager", downloadManager);
        bundle.putInt("extra_download_manager_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        Bundle bundle = getArguments();
        // With no arguments there is no mode to run, so the screen closes before any field is set.
        if (bundle == null) {
            goBack();
            return;
        }
        downloadManager = bundle.getBoolean("extra_download_manager");
        type = bundle.getInt("extra_download_manager_type");
        if (type == 0) {
            presenter = new LikeRepository();
            musicMode = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs before loading because the load callback writes into the adapter created in
        // initRecyclerView.
        initToolbar();
        initRecyclerView();
        loadDownloadedMusic();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_playlist_btn:
                addToPlayList();
                break;
            case R.id.delete_selected:
                showDeleteDialog();
                break;
            case R.id.select_all:
                // The radio's state is read before it is flipped: checked means deselect every
                // row, unchecked means select every row. Example: three rows while unchecked all
                // become selected, selectCount becomes 3, and the radio turns checked.
                boolean checked = binding.selectAllRadioB.isChecked();
                List<IDownloadItem> musicList = adapter.getData();
                int selectCount = 0;
                long selectedFileLength = 0;
                if (musicList.size() > 0) {
                    for (IDownloadItem download : musicList) {
                        download.setSelect(!checked);
                        File file = new File(download.getDownloadPath());
                        // The on-disk length of every row's file is summed in both directions. It
                        // is shown only when selecting, since deselecting leaves selectCount at 0
                        // and hides the summary.
                        selectedFileLength = selectedFileLength + file.length();
                    }
                    adapter.notifyDataSetChanged();
                    binding.selectAllRadioB.setChecked(!checked);
                    if (!checked) {
                        selectCount = musicList.size();
                    }
                }
                if (selectCount == 0) {
                    binding.tvSelected.setText("");
                    binding.tvSelected.setVisibility(View.GONE);
                } else {
                    if (downloadManager) {
                        binding.tvSelected.setText(getString(musicMode ? R.string.download_downloaded_selected_lite : R.string.download_downloaded_videos_selected_lite, selectCount, Formatter.formatFileSize(getAppContext(), selectedFileLength)));
                    } else {
                        binding.tvSelected.setText(getString(musicMode ? R.string.download_downloading_selected_lite : R.string.download_downloading_videos_selected_lite, selectCount));
                    }
                    binding.tvSelected.setVisibility(View.VISIBLE);
                }
                // The buttons follow the new state. They are enabled after select-all and disabled
                // after clearing; with an empty list they still follow !checked while the radio
                // stays as it was.
                binding.addPlaylistBtn.setEnabled(!checked);
                binding.deleteSelected.setEnabled(!checked);
                break;
        }
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_like_manager;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IDownloadItem music = (IDownloadItem) this.adapter.getItem(position);
        if (music == null) {
            return;
        }
        // One row is toggled, then every row is recounted, so the summary reflects the whole list.
        // Example: rows of 2 MB and 3 MB with the first selected; tapping the second gives
        // selectCount 2 and 5 MB.
        boolean isSelect = music.isSelected();
        music.setSelect(!isSelect);
        this.adapter.notifyItemChanged(position);
        List<IDownloadItem> list = this.adapter.getData();
        int selectCount = 0;
        long selectedFileLength = 0;
        for (IDownloadItem download : list) {
            if (download.isSelected()) {
                selectCount++;
                // Here the size comes from each item's getFileSize, not from the file's length on
                // disk as in select-all.
                selectedFileLength = selectedFileLength + download.getFileSize();
            }
        }
        if (selectCount == 0) {
            binding.tvSelected.setText("");
            binding.tvSelected.setVisibility(View.GONE);
        } else {
            if (downloadManager) {
                binding.tvSelected.setText(getString(musicMode ? R.string.download_downloaded_selected_lite : R.string.download_downloaded_videos_selected_lite, selectCount, Formatter.formatFileSize(getAppContext(), selectedFileLength)));
            } else {
                binding.tvSelected.setText(getString(musicMode ? R.string.download_downloading_selected_lite : R.string.download_downloading_videos_selected_lite, selectCount));
            }
            binding.tvSelected.setVisibility(View.VISIBLE);
        }
        this.adapter.notifyDataSetChanged();
        // The radio is checked only when every row is selected: 3 of 3 checks it, and 2 of 3
        // clears it.
        binding.selectAllRadioB.setChecked(selectCount == this.adapter.getItemCount());
        binding.addPlaylistBtn.setEnabled(selectCount > 0);
        binding.deleteSelected.setEnabled(selectCount > 0);
    }

    /**
     * Dialog title from type and downloadManager; the not-downloaded case shares one string for
     * music and video, and getDeleteMessageRes mirrors this mapping.
     */
    private int getDeleteTitleRes() {
        if (type == 0) {
            return downloadManager ? R.string.play_music_delete_title_lite : R.string.downloading_music_delete_title_lite;
        } else {
            return downloadManager ? R.string.video_delete_downloaded_title_lite : R.string.downloading_music_delete_title_lite;
        }
    }
    private int getDeleteMessageRes() {
        if (type == 0) {
            return downloadManager ? R.string.play_music_delete_content_lite : R.string.downloading_music_delete_des_lite;
        } else {
            return downloadManager ? R.string.video_delete_downloaded_message_lite : R.string.downloading_music_delete_des_lite;
        }
    }

    private void loadDownloadedMusic() {
        musics = new ArrayList<>();
        // The query runs on the io scheduler and results arrive on the main thread, where the
        // adapter is touched. A null or empty result leaves the list unchanged.
        presenter.queryLikedMusic(downloadManager)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<IDownloadItem>>() {
                    @Override
                    public void onNext(List<IDownloadItem> downloadItems) {
                        super.onNext(downloadItems);
                        if (downloadItems != null && downloadItems.size() > 0) {
                            musics.addAll(downloadItems);
                            adapter.replaceData(musics);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Binds the adapter, registers this screen for row and button clicks, and starts delete and
     * add-to-playlist disabled until a row is selected.
     */
    private void initRecyclerView() {
        if (type == 0) {
            adapter = new LikeMusicManagerAdapter(null);
        }

        adapter.bindToRecyclerView(binding.addMusicList);

        adapter.setOnItemClickListener(this);

        binding.addMusicList.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.addMusicList.addItemDecoration(
                new DividerItemDecoration2(getActivity(), 1));
        binding.addMusicList.setAdapter(adapter);

        binding.selectAll.setOnClickListener(this);

        setToolbarTitle(getString(R.string.download_batch_manager_title_lite));

        binding.deleteSelected.setOnClickListener(this);
        binding.deleteSelected.setEnabled(false);

        // Only type 0 offers add-to-playlist. For other types the whole parent is hidden and no
        // listener is attached.
        if (type != 0) {
            binding.addPlaylistBtnParent.setVisibility(View.GONE);
        } else {
            binding.addPlaylistBtn.setOnClickListener(this);
            binding.addPlaylistBtn.setEnabled(false);
        }
    }

    private void addToPlayList() {
        List<IDownloadItem> data = adapter.getData();
        if (data.size() <= 0) {
            return;
        }
        ArrayList<Music> musics = new ArrayList<>();
        // Only selected rows that are Music entities are collected, so other IDownloadItem kinds
        // are skipped even when selected. If none remain, no picker opens.
        for (IDownloadItem download : data) {
            if (download instanceof Music) {
                if (download.isSelected()) {
                    musics.add((Music) download);
                }
            }
        }
        if (musics.size() > 0) {
            startFragment(LitePlayListSelectFragment.newInstance(musics));
        }
    }

    private void showDeleteDialog() {
        // Four guards run in order: a live activity, an adapter, non-empty data, and at least one
        // selected row. If any fails, no dialog appears.
        if (!DialogHelper.isActivityAlive(getActivity())) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List<IDownloadItem> data = adapter.getData();
        if (data.size() <= 0) {
            return;
        }
        // The selection is captured in a final list, which the delete button's listener later
        // passes to deleteMusics.
        final ArrayList<IDownloadItem> selectedItems = new ArrayList<>();
        for (IDownloadItem download : data) {
            if (download.isSelected()) {
                selectedItems.add(download);
            }
        }
        if (selectedItems.size() <= 0) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getDeleteTitleRes())
                .setMessage(getDeleteMessageRes())
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMusics(selectedItems);
                    }
                }).show();
    }

    private void deleteMusics(final ArrayList<IDownloadItem> selectedItems) {
        // Each item the update stream emits is unliked on the main thread. An error is routed to
        // onCompleted, so the screen still posts its result and closes.
        presenter.updateMusicList(selectedItems)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<IDownloadItem>() {
                    @Override
                    public void onNext(IDownloadItem downloadItem) {
                        super.onNext(downloadItem);
                        presenter.unlike(downloadItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The result is set before goBack, so it is in place when this fragment is
                        // popped.
                        LiteLikeManagerActivity.this.setFragmentResult(2005, (Bundle) null);
                        LiteLikeManagerActivity.this.goBack();
                    }
                });
    }

    private void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void initToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
}
