/*
 * Shows a checkable list of songs passed in as arguments and queues the chosen ones for download.
 * newInstance stores the list in the fragment arguments; onViewCreated sets up the DAOs, toolbar
 * and list, then loadSelectedMusics filters that list on an io thread and gives it to the adapter
 * once the stream completes. Row taps and the select-all control keep the row selection, the
 * toolbar count and the OK button in step. Pressing OK runs checkNetworkAndDownload, which may
 * show a Wi-Fi dialog and then a quality dialog before downloadWithQuality adds each new song to
 * the download playlist and enqueues it with LikeManager.
 */
package free.music.player.tube.songs.musicbox.imusic.like.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.ActivityLiteYoutubeLikeAllBinding;
import free.music.player.tube.songs.musicbox.imusic.like.adapter.LikeListAdapter;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.like.fragment.StreamQualityDialog;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.ads.AdManager;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntityStore;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseFragment bound to the like-all layout; it listens for clicks on the select-all row and the
 * OK button, and for row clicks from its own adapter.
 */
public class LitePlayListLikeAllActivity extends BaseFragment<ActivityLiteYoutubeLikeAllBinding>
    implements View.OnClickListener, BaseAdapter.OnItemClickListener {

  private LikeListAdapter adapter;
  /**
   * Collects the filtered batches in loadSelectedMusics; when the stream completes, this same list
   * object is given to the adapter.
   */
  protected List<MusicEntity> musicList = new ArrayList<>();
  private MusicEntityStore interactor;

  private PlayListDao playListDao;
  private PlayMusicTableDao playMusicTableDao;
  /**
   * Loaded from the database on the first song that reaches the download pipeline, then reused for
   * every later song in the run.
   */
  private PlayList playList;

  /**
   * The list is stored under "extra_download_all", the same key loadSelectedMusics reads back.
   */
  public static LitePlayListLikeAllActivity newInstance(
      ArrayList<? extends MusicEntity> downloadAllList) {
    LitePlayListLikeAllActivity fragment = new LitePlayListLikeAllActivity();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("extra_download_all", downloadAllList);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setThemeAware(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // initDaos and initViews must run before loadSelectedMusics, because its completion handler
    // writes into adapter.
    initDaos();
    initToolbar();
    initViews();

    loadSelectedMusics();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_lite_youtube_like_all;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ok_btn:
        checkNetworkAndDownload();
        break;
      case R.id.select_all:
        // isChecked is read before the toggle, so it holds the old state. If it was checked, every
        // row is cleared and the title shows 0. Otherwise every row is selected, so 12 rows give a
        // count of 12 and OK is enabled.
        boolean isAllSelected = binding.selectAllCheck.isChecked();
        List<MusicEntity> list = adapter.getData();
        // With no rows, the checkbox and the OK button are left as they are.
        if (list == null || list.size() <= 0) {
          break;
        }
        for (MusicEntity entity : list) {
          entity.setSelect(!isAllSelected);
        }
        adapter.notifyDataSetChanged();
        setToolbarTitle(getString(R.string.play_list_song_selected_lite,
            isAllSelected ? 0 : list.size()));
        binding.selectAllCheck.setChecked(!isAllSelected);
        binding.okBtn.setEnabled(!isAllSelected);
        break;
      default:
        break;
    }
  }

  /**
   * Flips the tapped row, then recounts every row instead of keeping a running total. With 3 of 5
   * rows selected, the title shows 3, select-all stays unchecked and OK is enabled; select-all is
   * checked only when all 5 are selected.
   */
  @Override public void onItemClick(View view, int position) {
    adapter.getItem(position)
        .setSelect(!adapter.getItem(position).isSelected());
    adapter.notifyItemChanged(position);
    int selectCount = 0;
    for (MusicEntity sub : adapter.getData()) {
      if (sub.isSelected()) {
        selectCount += 1;
      }
    }
    adapter.notifyDataSetChanged();
    setToolbarTitle(getString(R.string.play_list_song_selected_lite,
        selectCount));
    binding.selectAllCheck.setChecked(selectCount == adapter.getItemCount());
    binding.okBtn.setEnabled(selectCount > 0);
  }

  /**
   * The base class receives the toolbar here, not the whole layout.
   */
  @Override protected View getContentView() {
    return binding.toolbar;
  }

  /**
   * With automatic quality on, the download starts at once with a null quality, which leaves each
   * song's quality untouched. Otherwise the dialog opens with index 1 preselected, and its
   * listener passes the user's choice to downloadWithQuality.
   */
  private void showStreamQualityDialog() {
    if (!PrefsHelper.isStreamLikeAutoQuality()) {
      StreamQualityDialog dialog = new StreamQualityDialog();
      dialog.setSelectedIndex(1);
      dialog.show(getFragmentManager());
      dialog.setOnQualitySelectedListener(this::downloadWithQuality);
    } else {
      downloadWithQuality(null);
    }
  }

  /**
   * Takes the shared DAO session once; these DAOs and the interactor are used later by the
   * download pipeline on the io thread.
   */
  private void initDaos() {
    DaoSession daoSession = DaoManager.getInstance().getDaoSession();
    playListDao = daoSession.getPlayListDao();
    playMusicTableDao = daoSession.getPlayMusicTableDao();
    interactor = MusicEntitySaver.create();
  }

  /**
   * With no arguments nothing is loaded; with arguments that lack the list, the screen closes
   * through back().
   */
  private void loadSelectedMusics() {
    Bundle bundle = getArguments();
    if (bundle == null) {
      return;
    }

    List<MusicEntity> dataList = bundle.getParcelableArrayList("extra_download_all");
    if (dataList == null) {
      back();
      return;
    }
    // keep only online songs that are not downloaded yet
    rx.Observable.from(dataList)
        .onBackpressureBuffer()
        .filter(new rx.functions.Func1<MusicEntity, Boolean>() {
          @Override
          public Boolean call(MusicEntity musicEntity) {
            // Every entity is deselected here, kept or not, so no row starts selected, matching
            // the count of 0 set in initViews.
            musicEntity.setSelect(false);
            return musicEntity.getMusicType() != Music.MusicType.LOCAL_MP3
                && !DownloadUtils.isDownloaded(musicEntity);
          }
        })
        .buffer(100)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .subscribe(new SimpleSubscriber<List<MusicEntity>>() {
          @Override
          public void onNext(List<MusicEntity> musicEntityList) {
            super.onNext(musicEntityList);
            // Batches hold up to 100 entities each.
            if (musicEntityList != null && musicEntityList.size() > 0) {
              // Rows are collected in musicList and only given to the adapter in onCompleted.
              musicList.addAll(musicEntityList);
            }
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
            // The adapter receives the list only after every batch has arrived, so an empty result
            // still sets an empty list.
            adapter.setData(musicList);
            adapter.notifyDataSetChanged();
          }
        });
  }

  /**
   * The count starts at 0 and OK starts disabled; afterwards only onClick and onItemClick change
   * them.
   */
  private void initViews() {
    adapter = new LikeListAdapter();
    adapter.setOnItemClickListener(this);

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(),
        LinearLayoutManager.VERTICAL,
        false));

    binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(),
        1));
    binding.recyclerView.setAdapter(adapter);

    binding.selectAll.setOnClickListener(this);
    setToolbarTitle(getString(R.string.play_list_song_selected_lite,
        0));
    binding.okBtn.setOnClickListener(this);
    binding.okBtn.setEnabled(false);
  }

  /**
   * When the dialog is confirmed, the Wi-Fi-only preference is turned off and this method runs
   * again from the start before it reaches the quality step.
   */
  private void checkNetworkAndDownload() {
    int type = NetworkUtils.getNetworkType(getAppContext());
    // with Wi-Fi only downloads on, network type 4 asks for confirmation first
    if (PrefsHelper.isWifiDownloadOnly() && type == 4) {
      DialogHelper.showWifiTipsDialog(getActivity(), (dialog, which) -> {
        PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
        checkNetworkAndDownload();
      });
      return;
    }
    showStreamQualityDialog();
  }

  /**
   * Shows an ad, then runs the selected rows through a pipeline on the io thread. Entities that
   * are not yet Music are saved, songs already in the download playlist are dropped, and each
   * remaining song gets a PlayMusicTable row. Batches of up to 100 are then enqueued on the main
   * thread. back() runs right after subscribing, so the screen closes while this work continues.
   */
  private void downloadWithQuality(VideoResolution2 quality) {
    AdManager.getInstance()
        .showRandomAd(getAppContext(),
            "reward_mutiple_rate",
            R.array.down_intervatial_ad_ids);
    rx.Observable.from(adapter.getData())
        .onBackpressureBuffer()
        .filter(new rx.functions.Func1<MusicEntity, Boolean>() {
          @Override
          public Boolean call(MusicEntity song) {
            return song.isSelected();
          }
        })
        .map(new rx.functions.Func1<MusicEntity, Music>() {
          @Override
          public Music call(MusicEntity musicEntity) {
            // Music instances pass through unchanged; any other entity is saved through the
            // interactor with the flag true, and the stored Music is used from then on.
            if (musicEntity instanceof Music) {
              return (Music) musicEntity;
            } else {
              return interactor.save(musicEntity, true);
            }
          }
        })
        .filter(new rx.functions.Func1<Music, Boolean>() {
          @Override
          public Boolean call(Music music) {
            // The first lookup finds the playlist whose type column equals the ordinal of
            // DOWNLOAD.
            if (playList == null) {
              playList = playListDao.queryBuilder()
                  .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                  .unique();
            } else {
              // Clears the cached song list so getMusics reads it again, which lets the check see
              // songs inserted for earlier elements of this run.
              playList.resetMusics();
            }
            List<Music> musicList = playList.getMusics();
            // A null song list drops the song; contains relies on Music equality.
            return musicList != null && !musicList.contains(music);
          }
        })
        .map(new rx.functions.Func1<Music, Music>() {
          @Override
          public Music call(Music music) {
            // Links the song's music id to the download playlist's id and stores the current time;
            // the other fields are 0 or null.
            PlayMusicTable musicTable = new PlayMusicTable(null,
                playList.getPlayListId(),
                0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L);
            playMusicTableDao.insert(musicTable);
            // apply the chosen quality where the music supports it
            if (quality != null && music.isSupportQuality()) {
              music.setQuality(quality.videoResolution);
            }
            return music;
          }
        })
        .buffer(100)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new DbChangeEvent<List<Music>>() {
          @Override
          public void onNext(List<Music> musicList) {
            super.onNext(musicList);
            // Each song in the batch is handed to LikeManager in order.
            for (Music m : musicList) {
              LikeManager.getInstance().enqueue(m);
            }
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
            // The toast appears once, after every batch has been enqueued.
            ToastUtils2.showLongToast(R.string.download_add_to_download_lite);
          }
        });
    back();
  }

  private void setToolbarTitle(String title) {
    binding.toolbar.setTitle(title);
  }

  private void initToolbar() {
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        back();
      }
    });
  }

  @Override
  protected boolean needsStatusBarPadding() {
    return true;
  }
}
