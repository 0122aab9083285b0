/*
 * Shows one online playlist of YouTube videos with a collapsing header, floating play, download
 * and favorite buttons, and a menu of actions for each row. onViewCreated must run three steps in
 * order: readArguments picks the playlist, title and music type; setupContent builds the header,
 * the adapter and the presenter; loadVideos asks that presenter for the list. The presenter
 * answers through the PlaylistView callbacks, mainly showVideos, hideLoading, showMusicList,
 * onMusicAdded and showPage. Row actions pass through onVideoAction, where a download first goes
 * through the storage permission flow and is parked in pendingVideo. The fields playList,
 * secondType, musicType, mode, coverUrl and the adapter hold the state that these steps share.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.NativeAdHelper;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentLiteYoutubeVideoListBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlaylistCustomHeaderBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlaylistNormalHeaderBinding;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.event.ShareDialogEvent;
import free.music.player.tube.songs.musicbox.imusic.event.TextCount;
import free.music.player.tube.songs.musicbox.imusic.like.activity.LitePlayListLikeAllActivity;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideoAd;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.CustomizedSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.adapter.YouTubeVideoAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.PlaylistContract;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter.OnlinePlayListPresenter;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter.PlaylistPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkTipCache;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;
import free.music.player.tube.songs.musicbox.imusic.util.WindowUtils;
import free.music.player.tube.songs.musicbox.imusic.util.image.BlurTransformation;

import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.business.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's PlaylistView and as the adapter's click, child-click and load-more
 * listener, and handles clicks on the header and floating buttons.
 */
public class LiteYoutubePlayListFragment extends BasePlayerFragment<FragmentLiteYoutubeVideoListBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PlaylistContract.PlaylistView {

    /**
     * Holds the delayed start of a load. loadVideos starts a new one only when this is null or
     * already unsubscribed, so pressing reload during the delay does not queue a second load.
     * onDestroy cancels it.
     */
    private Subscription loadSubscription;

    private YouTubeVideoAdapter adapter;
    /**
     * Only the first backing list handed to the adapter; showVideos swaps the rows through
     * replaceData, so current rows are read from adapter.getData() rather than from this field.
     */
    private List<YouTubeVideo> videos = new ArrayList<>();
    /**
     * Stays null until setupContent creates it, which is why most callers check it for null first.
     */
    private PlaylistContract.PlaylistNavigator presenter;

    /**
     * Read from KEY_UI_TYPE with a default of 0. The value 0 passes true to the presenter
     * constructor, and the value 1 shows the day of the month in the normal header; the adapter
     * also receives it.
     */
    private int uiType;

    private String musicType;
    private String title;
    private OnlineSecondType secondType;
    /**
     * In customized mode this is a local PlayListData built with LOCAL_CUSTOM_SERVICE_ID.
     * Otherwise it is taken from secondType's list at the position argument, and it stays null
     * when that position is -1 or out of range.
     */
    private PlayListData playList;
    /**
     * Set by loadCover from the first loaded video or the type image; refreshPlayList prefers it
     * over secondType's image as the display cover.
     */
    private String coverUrl;

    /**
     * Written only by onVideoAction for flag 4 and read by onImported.
     */
    private YouTubeVideo pendingVideo; // waiting for storage permission

    /**
     * setupContent overwrites this default; loadVideos reads it to choose how the presenter loads
     * the list.
     */
    private LiteYoutubePlayListFragment.Mode mode = LiteYoutubePlayListFragment.Mode.MODE_VIDEO_ID;

    /**
     * Only one of the two header bindings is ever bound, depending on isSpecialList, and the other
     * stays null. showPage, the app bar offset listener and loadCover check which one is set.
     */
    private PlaylistCustomHeaderBinding customHeader;
    private PlaylistNormalHeaderBinding normalHeader;

    /**
     * readArguments reads the keys from this bundle; with no arguments the fragment goes back
     * immediately.
     */
    public static LiteYoutubePlayListFragment newInstance(Bundle args) {
        LiteYoutubePlayListFragment fragment = new LiteYoutubePlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_youtube_video_list;
    }

    @Override
    protected void onPlayServiceConnected() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        Map<String, String> viewParams = new HashMap<>();
    }

    /**
     * readArguments must run before setupContent, which needs playList, title and musicType.
     * setupContent must run before loadVideos, which returns early while presenter is null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readArguments();

        setupErrorView();
        setupContent();
        loadVideos();
    }


    @Override
    public void onDestroyView() {
        // Drops the service reference so the delayed runnables posted by showMusicList and
        // onMusicAdded find it null and do nothing after the view is gone.
        super.onDestroyView();
        if (playService != null) {
            playService = null;
        }
        if (null != presenter) {
            presenter.restoreState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the pending delay keeps its onCompleted from calling the presenter once the
        // fragment is destroyed.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        // Gives back the native ads for all four playlist ad id arrays that this screen may have
        // used.
        NativeAdHelper.getInstance().recycleAd(R.array.playlist_item_native_ad_ids);
        NativeAdHelper.getInstance().recycleAd(R.array.playlist_second_native_ad_ids);
        NativeAdHelper.getInstance().recycleAd(R.array.playlist_three_native_ad_ids);
        NativeAdHelper.getInstance().recycleAd(R.array.playlist_four_native_ad_ids);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage permission result is handed to StoragePermissionHelper, which receives this
        // fragment together with the request code and the grant results.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The floating bar and the shuffle text do the same thing: they play the adapter's
            // rows starting at index 0.
            case R.id.floating_bar:
            case R.id.shuffle_text: {
                playFromPosition(0);
                PlayListData playedPlayList = playList;
                break;
            }
            case R.id.floating_download:
                // runIfPermitted gets the request runnable and the write-storage permission, and
                // its boolean result is stored on the activity through applyActivityFlag. The
                // dialog methods below reset that flag to false.
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            StoragePermissionHelper.requestPlayListPermission(LiteYoutubePlayListFragment.this);
                        }

                    }, "android.permission.WRITE_EXTERNAL_STORAGE"));

                break;
            case R.id.add_favorite: {
                // Selected means the list is currently a favorite, since setupContent sets this
                // state from DaoManager.isFavorite. Removing a favorite asks for confirmation
                // first, while adding one happens at once.
                if (binding.floatingLayout.addFavorite.isSelected()) {
                    // If the activity is no longer alive, no dialog is shown and the favorite
                    // state is left as it was.
                    if (!DialogHelper.isActivityAlive(getActivity()))
                        return;
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.cancel_favorite_list_title_lite)
                        .setMessage(R.string.cancel_favorite_list_des_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The floating button and the app bar button always change together,
                            // because only one of them is visible depending on whether online
                            // playback is blocked.
                            binding.floatingLayout.addFavorite.setSelected(false);
                            binding.addFavorite.setSelected(false);

                            refreshPlayList();
                        }
                    }).show();
                } else {
                    binding.floatingLayout.addFavorite.setSelected(true);
                    binding.addFavorite.setSelected(true);
                    refreshPlayList();
                }
                PlayListData favoritePlayList = playList;
                break;
            }

            // These two views get this listener only in customized mode, in setupContent.
            case R.id.drawer_liked_music_tv:
            case R.id.drawer_liked_music_btn:
                // my list
                start(LiteCustomizedMusicFragment.newInstance(1));
                break;

            default:
                break;
        }
    }

    @Override
    public void showVideos(List<YouTubeVideo> videoFeed) {
        if (null != videoFeed) {
            if (null != adapter) {
                adapter.replaceData(videoFeed);
                adapter.notifyDataSetChanged();
            }
            if (!videoFeed.isEmpty()) {
                loadCover(videoFeed.get(0));

                if (null != presenter) {
                    presenter.releaseResources();
                }
            }
            binding.loadingLayout.loadingView.setVisibility(View.GONE);
            setErrorVisible(videoFeed.size() <= 0);
            playList.setMusicCount(videoFeed.size());
        }
        // setButtonsEnabled takes a "disabled" flag, so passing "no rows" disables play and
        // download whenever the adapter is empty.
        setButtonsEnabled(adapter != null && adapter.getData().size() <= 0);

    }

    @Override
    public void hideLoading() {
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
        setErrorVisible(true);
        setButtonsEnabled(adapter != null && adapter.getData().size() <= 0);

    }

    @Override
    public void showMusicList(final int pos, final List<Music> musicList) {
        if (musicList.size() != 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playService != null && presenter != null) {
                        playService.playFromSource(presenter.getInteractor(), musicList, pos);
                    }

                }
            }, 300);
            if (getActivity() != null) {
                EventBusHelper.getInstance().post(new IntentHolder());
            }
        }

    }

    @Override
    public void onMusicAdded(final Music music, int flag) {
        if (flag == 0) {
            if (LocalMusicUtils.isPlayableMusic((MusicEntity) music)) {
                if (getActivity() != null) {
                    EventBusHelper.getInstance().post(new IntentHolder());
                }
                // The insert is delayed by 300 ms, just as in showMusicList, and it is skipped if
                // the service has been released by then.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playService != null) {
                            playService.insertBeforeCurrent(music);
                        }
                    }
                }, 300);
            } else {
                IntentNavigator.openUri(getContext(), android.net.Uri.parse("https://m.youtube.com/watch?v=" + music.getPath()));
            }
            return;
        }

        switch (flag) {
            case 1:
                if (playService != null) {
                    playService.insertAfterCurrent(music);
                }
                break;
            case 3:
                start(LitePlayListSelectFragment.newInstance(music));
                break;
            case 4:
                LikeManager.getInstance().startDownload(getActivity(), music);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPage(final int count) {
        if (normalHeader != null) {
            normalHeader.countText.setText(getString(R.string.play_list_count_lite, count));
        } else if (customHeader != null) {
            customHeader.countText.setText(getString(R.string.play_list_count_lite, count));
        }
    }

    @Override
    public void showEmpty() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null == playService) {
            return;
        }
        YouTubeVideo youTubeVideo = this.adapter.getItem(position);
        if (youTubeVideo == null) {
            return;
        }

        if (LocalMusicUtils.isPlayableMusic(youTubeVideo)) {
            playFromPosition(this.adapter.getDataPosition(position));
        } else {
            if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                IntentNavigator.openBrowseWithSongs(getActivity(), this.adapter.getDataPosition(position), new ArrayList<>(getPlayableVideos()));
            } else {
                IntentNavigator.openBrowseWithCallback(getActivity(), this.adapter.getDataPosition(position), presenter.getInteractor());
            }

        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Negative positions are dropped before getItem is called.
        if (position < 0) {
            return;
        }
        final YouTubeVideo video = this.adapter.getItem(position);

        if (view.getId() == R.id.yt_item_menu) {
            final BottomMenuDialog dialog = new BottomMenuDialog();
            ArrayList<RepeatRunnable> items = new ArrayList<>();

            if (PrefsHelper.isDownloadEnabled() || (LocalMusicUtils.isPlayableMusic(video))) {
                items.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                    @Override
                    public void run() {
                        if (playService != null) {
                            onVideoAction(video, 1);
                        }
                    }
                });
            }

            items.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                @Override
                public void run() {
                    onVideoAction(video, 3);
                }
            });
            if (PrefsHelper.isDownloadEnabled()) {
                items.add(new RepeatRunnable(R.string.common_download_lite, R.mipmap.ic_dialog_download_lite) {
                    @Override
                    public void run() {
                        onVideoAction(video, 4);
                    }
                });
            }
            items.add(new RepeatRunnable(R.string.share, R.mipmap.ic_dialog_share_lite) {
                @Override
                public void run() {
                    ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite, "https://link.example/app"));
                }
            });

            dialog.show(getString(R.string.bottom_sheet_song_title_lite, video.getShowTitle()), items, getFragmentManager());
        } else if (view.getId() == R.id.yt_item_download) {
            onVideoAction(video, 4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiteMethod(ShareDialogEvent event) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkShareDialog();
        }
    }

    @Subscribe
    public void onEventLiteMethod(MusicHolder event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe
    public void onEventLiteMethod(TextCount event) {
        if (TextUtils.equals(event.name, "CUSTOM_MUSIC_CHANGED") && null != presenter) {
            presenter.openPlaylist(getAppContext(), playList, false);
        }
    }





    /**
     * Resets the activity flag, then opens the like-all screen with the non-ad rows, but only when
     * there is at least one such row.
     */
    public void likeAll() {
        PermissionUtils.applyActivityFlag(getActivity(), false);

        if (null != presenter) {
            ArrayList<YouTubeVideo> videos = getPlayableVideos();
            if (videos.size() > 0) {
                start(LitePlayListLikeAllActivity.newInstance(videos));
            }
        }
    }

    /**
     * Finishes a download that was waiting for permission by sending pendingVideo to the presenter
     * with flag 4. Nothing happens if no video is pending.
     */
    public void onImported() {
        PermissionUtils.applyActivityFlag(getActivity(), false);

        if (null != presenter && null != pendingVideo) {
            presenter.openVideo(pendingVideo, 4);
        }

    }


    /**
     * Cancelling resets the activity flag. Confirming runs the permission check again and requests
     * the download permission, storing the check's result as the flag, just as onVideoAction does.
     */
    public void showStoragePermissionDialog() {
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object resturn) {
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestDownloadPermission(LiteYoutubePlayListFragment.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Either button resets the activity flag, and confirming also opens the app's settings screen.
     */
    public void showPermissionDeniedDialog() {
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);

            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object resturn) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
                IntentNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }







    /**
     * Without arguments the fragment goes back and every field keeps its default. For customized
     * music an existing playList is reused, so a rebuilt view keeps it, and the type image is
     * replaced by the bundled asset. Example for other types: with 3 lists and position 1,
     * playList is the second list and the title is its own; with position 3 nothing is set and the
     * toolbar shows "YouTube".
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            goBack();
            return;
        }

        secondType = args.getParcelable("KEY_LIST_CONTENT_ACTIVITY");

        int pos = args.getInt("KEY_LIST_POSITION_ACTIVITY", -1);

        uiType = args.getInt("KEY_UI_TYPE", 0);
        musicType = args.getString("Second_MUSIC_Type");

        if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
            title = getResources().getString(R.string.customized_music_playlist_des_lite);
            if (playList == null) {
                playList = new PlayListData(title, null, IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);
            }
            if (secondType != null) {
                secondType.setImg("file:///android_asset/custom_music1_4_4.jpg");
            }



        } else {
            ArrayList<PlayListData> playLists = secondType.getPlayListData();

            if (playLists != null && pos != -1 && pos < playLists.size()) {
                // With exactly one list, the toolbar shows the category title from secondType
                // rather than the list's own title.
                if (playLists.size() == 1) {
                    playList = playLists.get(pos);
                    title = secondType.getTitle();
                } else if (playLists.size() > 0) {
                    playList = playLists.get(pos);
                    title = playList.getTitle();
                }

            }

        }
    }

    /**
     * Only writes into customHeader, so it must be called after that header is bound, as
     * setupContent does. The service ids are compared as strings and take precedence over the
     * customized check. If nothing matches, the description text is left unchanged.
     */
    private void updateDescription() {
        if (null != playList) {
            if ("31".equals(playList.getServiceId())) {
                customHeader.description.setText(getResources().getString(R.string.hotsong_title_description_lite));
            } else if ("32".equals(playList.getServiceId())) {
                customHeader.description.setText(getResources().getString(R.string.lastsong_title_description_lite));
            } else if ("341".equals(playList.getServiceId())) {
                customHeader.description.setText(getResources().getString(R.string.daliy_title_description_lite));
            } else if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                customHeader.description.setText(getResources().getString(R.string.customized_title_description_lite));
            }

        }
    }


    /**
     * Runs after every favorite toggle. It sets the display cover to coverUrl or, failing that,
     * the type image. For a non-customized type with exactly one list, it passes a retitled copy
     * so the title matches the toolbar without changing playList itself, then hands the list to
     * presenter.openSecondType.
     */
    private void refreshPlayList() {
        if (null != presenter) {
            if (!TextUtils.isEmpty(coverUrl)) {
                playList.setDisPlayCover(coverUrl);
            } else if (secondType != null) {
                playList.setDisPlayCover(secondType.getImg());
            }

            PlayListData play_list = playList;
            if (secondType != null && !(secondType instanceof CustomizedSecondType)) {
                ArrayList<PlayListData> playListData = secondType.getPlayListData();
                if (playListData != null && playListData.size() == 1) {
                    play_list = playList.copy();
                    play_list.setTitle(secondType.getTitle());
                }
            }

            presenter.openSecondType(secondType, play_list);
        }
    }

    private void setupContent() {
        // An empty or null title falls back to "YouTube", both in the toolbar and in the header.
        String videoTitle = TextUtils.isEmpty(title) ? "YouTube" : title;
        binding.toolbar.setTitle(videoTitle);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        if (OnlinePlayListPresenter.isSpecialList(playList, musicType)) {
            // The inflate listener is set before inflate() is called because ViewStub calls it
            // during inflation; that is what makes customHeader non-null right after the call.
            binding.customHeaderStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    customHeader = DataBindingUtil.bind(inflated);
                }
            });
            binding.customHeaderStub.getViewStub().inflate();

            if (null != customHeader) {
                if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                    customHeader.drawerLikedMusicBtn.setVisibility(View.VISIBLE);
                    customHeader.drawerLikedMusicTv.setVisibility(View.VISIBLE);
                    customHeader.drawerLikedMusicBtn.setOnClickListener(this);
                    customHeader.drawerLikedMusicTv.setOnClickListener(this);
                    // Only the customized type shows the liked-music shortcuts and loads through
                    // openPlaylist. Every other special list gets a wrap-content app bar and loads
                    // by video id.
                    mode = LiteYoutubePlayListFragment.Mode.MODE_CUSTOMIZED_MUSIC;

                } else {
                    mode = LiteYoutubePlayListFragment.Mode.MODE_VIDEO_ID;
                    CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    binding.appBar.setLayoutParams(params);
                }
                customHeader.titleText.setText(videoTitle);
                updateDescription();

            }
        } else {
            binding.normalHeaderStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    normalHeader = DataBindingUtil.bind(inflated);
                }
            });

            binding.normalHeaderStub.getViewStub().inflate();
            if (null != normalHeader) {
                normalHeader.titleText.setText(videoTitle);
            }
            // A normal header always uses a full-width, wrap-content app bar and the video-id
            // loading mode.
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.appBar.setLayoutParams(params);

            mode = LiteYoutubePlayListFragment.Mode.MODE_VIDEO_ID;
        }

        PlaylistPresenterImpl interactor = new PlaylistPresenterImpl(getAppContext());
        // The presenter gets this view, a new interactor built on the application context, and
        // true when uiType is 0.
        presenter = new OnlinePlayListPresenter(this, interactor, uiType == 0);

        // fade the header and the title color while the app bar collapses
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 down to minus the total scroll range. Example: with a
                // range of 400 and an offset of -100, the title alpha is 0.25 while the cover and
                // header alpha are 0.75.
                binding.toolbar.setTitleTextColor(WindowUtils.adjustColorAlpha(Color.WHITE, Math.abs((float) verticalOffset) / appBarLayout.getTotalScrollRange()));
                float co = 1 - Math.abs((float) verticalOffset) / appBarLayout.getTotalScrollRange();
                binding.coverBackground.setAlpha(co);
                if (normalHeader != null) {
                    normalHeader.headerContent.setAlpha(co);
                } else if (customHeader != null) {
                    customHeader.headerContent.setAlpha(co);
                }
            }
        });
        // The download button appears only when downloads are enabled. Both favorite buttons start
        // from the stored favorite state of playList.
        binding.floatingLayout.floatingDownload.setVisibility(PrefsHelper.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        binding.floatingLayout.addFavorite.setVisibility(View.VISIBLE);
        binding.floatingLayout.addFavorite.setSelected(DaoManager.getInstance().isFavorite(playList));
        binding.addFavorite.setSelected(DaoManager.getInstance().isFavorite(playList));
        binding.floatingLayout.floatingBar.setOnClickListener(this);
        binding.floatingLayout.shuffleText.setOnClickListener(this);
        binding.floatingLayout.floatingDownload.setOnClickListener(this);
        binding.floatingLayout.addFavorite.setOnClickListener(this);
        binding.addFavorite.setOnClickListener(this);

        // When online playback is blocked, the floating buttons are hidden and the app bar
        // favorite button is shown instead; otherwise it is the other way round.
        binding.floatingLayout.floatingContent.setVisibility(LocalMusicUtils.isOnlinePlaybackBlocked() ? View.GONE : View.VISIBLE);
        binding.addFavorite.setVisibility(LocalMusicUtils.isOnlinePlaybackBlocked() ? View.VISIBLE : View.GONE);

        // The adapter starts from the empty videos list, and rows arrive later through showVideos.
        adapter = new YouTubeVideoAdapter(videos, uiType);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        adapter.bindToRecyclerView(binding.recyclerView);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupErrorView() {
        binding.errorLayout.reloadButton.setText(R.string.common_reload);
        binding.errorLayout.errorImage.setBackground(null);
        binding.errorLayout.errorImage.setImageResource(R.mipmap.img_network_error_lite);
        binding.errorLayout.messageText.setText(R.string.load_error_try_later_lite);
        binding.errorLayout.hintView.setVisibility(View.GONE);
        // Reload calls loadVideos again, which shows the loading view and hides this error view.
        binding.errorLayout.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos();
            }
        });

        // The offline download tip appears only when downloads are enabled, and its text comes
        // from NetworkTipCache.
        if (PrefsHelper.isDownloadEnabled()) {

            binding.errorLayout.downloadTip.setText(NetworkTipCache.getInstance().getTipText(getAppContext(), "R.drawable.icon_no_network_download"));
            binding.errorLayout.downloadTip.setVisibility(View.VISIBLE);
        }
    }

    private void setErrorVisible(boolean visible) {
        binding.errorLayout.errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The floating buttons show only when there is no error and online playback is not
        // blocked.
        binding.floatingLayout.floatingContent.setVisibility(visible || LocalMusicUtils.isOnlinePlaybackBlocked() ? View.GONE : View.VISIBLE);
    }

    /**
     * The parameter means disabled: true turns off both the play bar and the download button.
     */
    private void setButtonsEnabled(boolean disabled) {
        binding.floatingLayout.floatingBar.setEnabled(!disabled);
        binding.floatingLayout.floatingDownload.setEnabled(!disabled);
    }

    /**
     * Without secondType no cover is loaded. A type with more than one list uses this video's
     * cover for the header and its thumbnail for the background. A customized type uses the
     * bundled asset for both, and any other type uses the type image for both.
     */
    private void loadCover(YouTubeVideo video) {
        if (null == secondType) {
            return;
        }
        List<PlayListData> playListData = secondType.getPlayListData();
        String coverPath;
        if (playListData != null && playListData.size() > 1) {
            coverPath = video.getCoverPath();
            coverUrl = video.getThumbnailUrl();
        } else if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
            coverPath = "file:///android_asset/custom_music1_4_4.jpg";
            coverUrl = "file:///android_asset/custom_music1_4_4.jpg";
        } else {
            coverPath = secondType.getImg();
            coverUrl = coverPath;
        }

        RequestBuilder requestBuilder = GlideHelper.with(binding.coverBackground).load(coverUrl)
            .transition(new DrawableTransitionOptions().crossFade());
        RequestOptions options;
        // Both branches blur the background with the same settings and differ only in load
        // priority: NORMAL for customized lists or service id "341", LOW for the rest. RGB_565
        // uses half the memory per pixel of ARGB_8888.
        if (OnlinePlayListPresenter.isCustomizedType(musicType) || "341".equals(playList.getServiceId())) {
            options = new RequestOptions().priority(Priority.NORMAL).skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new BlurTransformation(getAppContext(), 50, 4));
        } else {
            options = new RequestOptions().priority(Priority.LOW).skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new BlurTransformation(getAppContext(), 50, 4));
        }

        requestBuilder.apply(options).into(binding.coverBackground);
        // The header cover is not blurred and shows a placeholder while it loads; it exists only
        // when the normal header was inflated.
        if (null != normalHeader) {
            options = new RequestOptions()
                .priority(Priority.LOW)
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.img_secound_default_img_lite);
            GlideHelper.with(normalHeader.cover).load((Object) coverPath)
            .transition(new DrawableTransitionOptions().crossFade()).apply(options).into(normalHeader.cover);

            if (uiType == 1) {
                normalHeader.dateText.setVisibility(View.VISIBLE);
                // Shows today's day of the month as a plain number, for example "7" on the
                // seventh.
                normalHeader.dateText.setText(String.format(Locale.getDefault(), "%d", Calendar.getInstance().get(Calendar.DATE)));
            } else {
                normalHeader.dateText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Hands the presenter every adapter row, ad rows included, along with the current service,
     * which may be null. The first call also turns the stored QUIT_RECOMMEND_ONLINE_MUSIC
     * preference, which defaults to true, to false.
     */
    public void playFromPosition(int pos) {
        List<YouTubeVideo> list = adapter.getData();
        if (null != presenter) {
            presenter.playQueue(playService, pos, list);
        }

        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true)) {
            PreferenceUtils.putBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", false);

        }

    }

    /**
     * Nothing runs before setupContent has created the presenter. The single empty item only
     * serves as a timer: it is delayed 0 ms with network or 2000 ms without, and the real work
     * happens in onCompleted on the main thread.
     */
    public void loadVideos() {
        if (null == presenter) {
            return;
        }

        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        binding.errorLayout.errorView.setVisibility(View.GONE);

        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {

            // without network the load is started a little later
            loadSubscription = Observable.just("")
                .delay(NetworkUtils.isNetworkAvailable(getAppContext()) ? 0 : 2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The video-id mode asks for the playlist itself, and the customized mode
                        // loads through openPlaylist with true.
                        switch (mode) {
                            case MODE_VIDEO_ID:
                                presenter.showPlaylist(playList);
                                break;
                            case MODE_CUSTOMIZED_MUSIC:
                                presenter.openPlaylist(getAppContext(), playList, true);
                                break;
                            default:
                                break;
                        }


                    }
                });
        }

    }

    /**
     * Downloads (flag 4) are not sent to the presenter here. They are stored in pendingVideo and
     * go through the storage permission check, and onImported later finishes them. All other flags
     * go straight to presenter.openVideo.
     */
    private void onVideoAction(YouTubeVideo video, int flag) {
        if (flag == 4) {
            pendingVideo = video;
            PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                @Override
                public void run() {
                    StoragePermissionHelper.requestDownloadPermission(LiteYoutubePlayListFragment.this);
                }

            }, "android.permission.WRITE_EXTERNAL_STORAGE"));
            return;
        }

        if (null != presenter) {
            presenter.openVideo(video, flag);
        }

    }

    /**
     * Returns a new list holding every row that is not a YouTubeVideoAd; it does not check whether
     * a row is playable. An empty adapter gives an empty list.
     */
    private ArrayList<YouTubeVideo> getPlayableVideos() {
        List<YouTubeVideo> videos = adapter.getData();
        ArrayList<YouTubeVideo> ret = new ArrayList<>();
        for (YouTubeVideo v : videos) {
            if ((v instanceof YouTubeVideoAd)) {
                continue;
            }

            ret.add(v);
        }

        return ret;
    }

    /**
     * Chooses how loadVideos asks the presenter for data; setupContent sets it based on the
     * musicType argument.
     */
    public enum Mode {
        MODE_VIDEO_ID, MODE_CUSTOMIZED_MUSIC
    }
}
