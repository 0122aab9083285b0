/*
 * Shows the songs of one playlist in a fragment: a blurred cover header, a favorite toggle,
 * floating play and download buttons, and a paged list. The playlist is read from the
 * "PLAY_LIST_DATA" argument, and a SearchListPresenterImpl is built for it. This class registers
 * itself with setPresenter, so the presenter can call back into onSongsLoaded. loadData pulls
 * pages from presenter.getMusicObservable into a BaseQuickAdapter; the adapter type depends on the
 * playlist type. Taps either start playback through presenter.showSongs and the bound playService,
 * or open a bottom menu. Downloads keep their target in pendingMusic while the storage permission
 * is handled through PermissionUtils and PlayListPermissionHelper. EventBus handlers reload the
 * list or the header when the database changes.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.LoadMoreView;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListActivityBinding;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.event.ShareDialogEvent;
import free.music.player.tube.songs.musicbox.imusic.like.data.DownloadUtils;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.like.activity.LitePlayListLikeAllActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.SearchAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.adapter.YouTubeSearchMusicAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListContract;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;
import free.music.player.tube.songs.musicbox.imusic.util.WindowUtils;
import free.music.player.tube.songs.musicbox.imusic.util.image.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * show songs
 */

public class PlayListActivity extends BasePlayerFragment<PlayListActivityBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SearchListContract.SearchListPresenter {

    /**
     * The entity picked for download, kept so addMusicToPlayList can still reach it after the
     * asynchronous storage-permission flow finishes; it stays null until downloadMusic runs.
     */
    private MusicEntity pendingMusic;
    protected BaseQuickAdapter<MusicEntity, BaseViewHolder> adapter;

    private IOnlinePlayList playList;
    /**
     * Rebuilt in initPlayList and again on local database change events. A new instance gives
     * fresh paging state, so hasMore and getMusicObservable start over from the first page.
     */
    private SearchListContract.SearchListView presenter;
    /**
     * Set when the cover is null or an empty string. The next forced load reloads the header when
     * it completes, because the cover may only be known once the songs have loaded.
     */
    private boolean needHeaderRefresh;

    /**
     * Nothing is needed on connect: playService is checked for null at each use (playMusicAt,
     * onSongsLoaded, playNext).
     */
    @Override
    protected void onPlayServiceConnected() {
        // do nothing
    }

    public static PlayListActivity newInstance(Bundle extras) {
        PlayListActivity lite = new PlayListActivity();
        lite.setArguments(extras);
        return lite;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    /**
     * initPlayList must run first. When no playlist is found it calls finishPage and returns, so
     * the adapter, header and listeners are never touched with a null playlist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayList();
        if (playList == null) {
            return;
        }
        initToolbarAndListeners();
        initRecyclerView();
        // The empty view is set up but hidden here; it is shown only after a load completes with
        // zero items.
        showEmptyState();
        loadHeader();
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_audio_btn:
                loadData(true);
                break;
            // Plays the whole list starting with the first item.
            case R.id.floating_bar:
                playMusicAt(0);
                break;
            // The value from runIfPermitted is passed to applyActivityFlag. openLikeAllPage and
            // the permission dialog callbacks later reset it with false.
            case R.id.floating_download:
                PermissionUtils.applyActivityFlag(getActivity(),
                        PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                PlayListPermissionHelper.checkLoadPermission(PlayListActivity.this);
                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                break;
            case R.id.iv_favorites:
                // A selected icon means the playlist is already a favorite, so removing it asks
                // for confirmation first; adding happens at once. Both paths call addToPlayList
                // and then flip the icon's selected state locally, without reading it back from
                // DaoManager.
                if (binding.ivFavorites.isSelected()) {
                    // A dialog cannot be shown on a finishing or destroyed activity, so the click
                    // is dropped.
                    if (!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.cancel_favorite_list_title_lite)
                            .setMessage(R.string.cancel_favorite_list_des_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.addToPlayList(playList);
                                    binding.ivFavorites.setSelected(!binding.ivFavorites.isSelected());
                                }
                            })
                            .show();

                } else {
                    presenter.addToPlayList(playList);
                    binding.ivFavorites.setSelected(!binding.ivFavorites.isSelected());
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicEntity music = this.adapter.getItem(position);
        if (music == null) {
            return;
        }
        // Entities that LocalMusicUtils reports as playable start playback at this position. Any
        // other entity hands the position and the presenter's interactor to
        // IntentNavigator.openBrowseWithCallback.
        if (LocalMusicUtils.isPlayableMusic(music)) {
            playMusicAt(position);
        } else {
            IntentNavigator.openBrowseWithCallback(getActivity(),
                    position, presenter.getInteractor());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter can report a negative position, for example for a view whose holder is no
        // longer bound; no item can be looked up for it.
        if (position < 0) {
            return;
        }
        final MusicEntity entity = this.adapter.getItem(position);
        if (entity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_anim:
            case R.id.yt_item_download:
                downloadMusic(entity);
                break;
            case R.id.yt_item_menu:
            case R.id.ivMenu:
                // Menu entries are added conditionally. For a LOCAL_MP3 item that is playable
                // while downloads are disabled, the menu holds "next", "add to playlist" and
                // "share". For a playable online item that is not yet downloaded, with downloads
                // enabled, it also holds "download".
                BottomMenuDialog dialog = new BottomMenuDialog();
                ArrayList<RepeatRunnable> list = new ArrayList<>();
                if (PrefsHelper.isDownloadEnabled() ||
                        LocalMusicUtils.isPlayableMusic(entity)) {
                    list.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                        @Override
                        public void run() {
                            playNext(entity);
                        }
                    });
                }
                list.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                    @Override
                    public void run() {
                        addToPlaylist(entity);
                    }
                });
                // Local MP3 files and items DownloadUtils already reports as downloaded never get
                // a download entry.
                if (PrefsHelper.isDownloadEnabled() &&
                        entity.getMusicType() != Music.MusicType.LOCAL_MP3) {
                    if (!DownloadUtils.isDownloaded(entity)) {
                        list.add(new RepeatRunnable(R.string.common_download_lite, R.mipmap.ic_dialog_download_lite) {
                            @Override
                            public void run() {
                                downloadMusic(entity);
                            }
                        });
                    }
                }
                list.add(new RepeatRunnable(R.string.share, R.mipmap.ic_dialog_share_lite) {
                    @Override
                    public void run() {
                        ShareUtils.shareText(getActivity(),
                                getString(R.string.share_content_lite, "https://share.example/app"));
                    }
                });

                dialog.show(getString(R.string.bottom_sheet_song_title_lite, entity.getShowTitle()), list, getFragmentManager());
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    /**
     * Presenter callback for presenter.showSongs. An empty list is ignored, so playback never
     * starts on nothing.
     */
    @Override
    public void onSongsLoaded(final int position, final List<Music> musics) {
        if (musics.size() == 0) {
            return;
        }
        // Playback starts after a 300 ms delay on the root view. playService and presenter are
        // checked again inside the runnable because either can become null during the delay.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && presenter != null) {
                    playService.playFromSource(presenter.getInteractor(), musics, position);
                }
            }
        }, 300);
        // Posted at once, before the delayed playback runs.
        EventBusHelper.getDefault().post(new IntentHolder());
    }

    /**
     * Runs on the main thread because checkShareDialog works on the activity. It does nothing
     * unless the host is a BaseActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiteMethod(ShareDialogEvent event) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkShareDialog();
        }
    }

    /**
     * Only local playlists react. The four add, delete and recent-play events rebuild the
     * presenter and clear the list, so loading restarts from the first page. Any other non-empty
     * event name only refreshes the header, for example its cover, name, favorite state and count.
     */
    @Subscribe
    public void onEventLiteMethod(DbChangeEvent event) {
        if (playList == null || !playList.isLocalPlayList()) {
            return;
        }
        String eventName = event.getEventName();
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        switch (eventName) {
            case "RECENT_PLAY_UPDATE_EVENT":
            case "RECENT_PLAY_ADD_EVENT":
            case "ADD_MUSIC_EVENT":
            case "DELETE_MUSIC_EVENT":
                presenter = new SearchListPresenterImpl(playList);
                presenter.setPresenter(this);
                adapter.replaceData(new ArrayList<MusicEntity>());
                loadData(true);
                break;
            default:
                loadHeader();
                break;
        }
    }

    /**
     * Redraws all rows, for example so they pick up a changed playing state; the data itself is
     * not reloaded.
     */
    @Subscribe
    public void onEventLiteMethod(MusicHolder musicHolder) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the activity flag set during the permission request. Then it resolves pendingMusic to
     * a Music through the presenter and starts a LikeManager download for it. Nothing happens if
     * no download was pending.
     */
    public void addMusicToPlayList() {
        PermissionUtils.applyActivityFlag(getActivity(), false);
        if (pendingMusic == null) {
            return;
        }
        presenter.loadMusicInfo(pendingMusic, new DbChangeEvent<Music>() {
            @Override
            public void onNext(Music param) {
                super.onNext(param);
                LikeManager.getInstance().startDownload(getActivity(), param);
            }
        });
    }

    /**
     * Opens the like-all page with every item currently in the adapter, cast to ArrayList. An
     * empty list does not open the page.
     */
    public void openLikeAllPage() {
        PermissionUtils.applyActivityFlag(getActivity(), false);
        if (adapter != null) {
            List<MusicEntity> liked = adapter.getData();
            if (liked.size() > 0) {
                ArrayList arrayList = (ArrayList) liked;
                startFragment(LitePlayListLikeAllActivity.newInstance(arrayList));
            }
        }
    }

    /**
     * Rationale dialog for the download permission. Cancelling clears the activity flag.
     * Confirming requests the permission again and, through checkSavePermission, returns to the
     * download flow for pendingMusic.
     */
    public void requestStoragePermissionForDownload() {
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
                        PermissionUtils.applyActivityFlag(getActivity(),
                                PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                                    @Override
                                    public void run() {
                                        PlayListPermissionHelper.checkSavePermission(PlayListActivity.this);
                                    }
                                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                    }
                }, R.string.permission_dialog_storage_content_lite);

    }

    /**
     * Rationale after the like-all request (14) was denied: confirming asks again through
     * checkLoadPermission, so the like-all page opens once it is granted.
     */
    public void requestStoragePermissionForLikeAll() {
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
                        PermissionUtils.applyActivityFlag(getActivity(),
                                PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                                    @Override
                                    public void run() {
                                        PlayListPermissionHelper.checkLoadPermission(PlayListActivity.this);
                                    }
                                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                    }
                }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Storage rationale dialog whose confirm button clears the activity flag and opens the app's
     * system settings, where the permission can be granted by hand.
     */
    public void onImported() {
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
                }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Every permission result is forwarded to PlayListPermissionHelper together with this
     * fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlayListPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Configures the shared empty layout for a playlist. The button reloads with force=true. Local
     * playlists label it with the "add music" text; online playlists relabel it "retry".
     */
    protected void showEmptyState() {
        binding.emptyLayout.scanAudioBtn.setText(R.string.play_list_add_music_lite);
        binding.emptyLayout.scanAudioBtn.setOnClickListener(this);
        binding.emptyLayout.emptyView.setVisibility(View.GONE);

        binding.emptyLayout.emptyImage.setBackground(null);
        binding.emptyLayout.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);
        ((LinearLayout.LayoutParams) binding.emptyLayout.emptyText.getLayoutParams()).setMargins(0, 0, 0, 0);
        binding.emptyLayout.emptyText.setText(R.string.play_list_is_empty_lite);
        binding.emptyLayout.emptyHint.setVisibility(View.GONE);
        if (!playList.isLocalPlayList()) {
            binding.emptyLayout.scanAudioBtn.setText(R.string.retry);
        }
    }

    /**
     * Despite the name, this toggles the empty-state view, not the loading spinner; onCompleted
     * passes true only when the adapter holds no items.
     */
    protected void setProgressVisible(boolean visible) {
        binding.emptyLayout.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the playlist parcelable. Missing arguments and a missing key both lead to finishPage,
     * and they leave playList null, which onViewCreated checks next.
     */
    protected void initPlayList() {
        Bundle args = getArguments();
        if (args != null) {
            playList = args.getParcelable("PLAY_LIST_DATA");
        }
        if (playList == null) {
            finishPage();
            return;
        }
        presenter = new SearchListPresenterImpl(playList);
        presenter.setPresenter(this);
    }

    protected void loadHeader() {
        if (playList != null) {
            // Loaded twice, once as a blurred background and once as the sharp cover image. A null
            // cover falls back to a translucent black color for the blurred copy.
            Object coverObjLiteMethod = playList.getDisPlayCoverLiteMethod();
            if (coverObjLiteMethod == null || (coverObjLiteMethod instanceof String) && TextUtils.isEmpty((String) coverObjLiteMethod)) {
                needHeaderRefresh = true;
            }
            GlideHelper.with(this)
                    .load(coverObjLiteMethod == null ? R.color.black_10p_color : coverObjLiteMethod)
                    .apply(new RequestOptions()
                            .placeholder(R.color.black_10p_color)
                            .error(R.color.black_10p_color)
                            .transform(new BlurTransformation(getAppContext(), 50, 4))
                    )
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.blurCover);
            GlideHelper.with(this)
                    .load(playList.getDisPlayCoverLiteMethod())
                    .apply(new RequestOptions()
                            .error(R.color.black_10p_color)
                            .placeholder(R.color.black_10p_color)
                            .placeholder(R.mipmap.img_secound_default_img_lite)
                    )
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.header.coverImage);
            binding.header.nameText.setText(playList.getDisPlayNameLiteMethod());
            setToolbarTitle(playList.getDisPlayNameLiteMethod());
            binding.ivFavorites.setVisibility(View.VISIBLE);
            boolean liked = DaoManager.getInstance().isFavorite(playList);
            binding.ivFavorites.setSelected(liked);
            binding.ivFavorites.setOnClickListener(this);
            updateMusicCount();
        }
        // When LocalMusicUtils.isOnlinePlaybackBlocked() returns true, the action row is hidden.
        // The favorite button is then moved into the collapsing toolbar at bottom-end with 8dp
        // margins. It is removed from both possible parents first, because Android throws if
        // addView gets a view that already has a parent. That also makes a repeated loadHeader
        // call safe.
        boolean isLicensedAPK = LocalMusicUtils.isOnlinePlaybackBlocked();
        binding.actionLayout.setVisibility(isLicensedAPK ? View.GONE : View.VISIBLE);
        if (isLicensedAPK) {
            binding.actionLayout.removeView(binding.ivFavorites);
            binding.collapsingToolbar.removeView(binding.ivFavorites);
            CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
            int margin = (int) getContext().getResources().getDimension(R.dimen.common_size_8dp);
            lp.setMargins(margin, 0, margin, margin);
            binding.ivFavorites.setLayoutParams(lp);
            binding.collapsingToolbar.addView(binding.ivFavorites);
        }
    }


    /**
     * force marks a user- or event-driven reload, which shows the loading spinner; load-more calls
     * pass false. Paging state lives in the presenter.
     */
    protected void loadData(final boolean force) {
        if (playList == null) {
            return;
        }
        boolean hasMore = presenter.hasMore();
        // With no further pages, loadMoreEnd is called with gone=true when the list holds 5 or
        // fewer items. For example, 3 items hide the end footer, while 12 items keep it visible.
        if (!hasMore) {
            adapter.loadMoreEnd(adapter.getItemCount() <= 5 ? true : false);
        } else {
            if (force) {
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.emptyLayout.emptyView.setVisibility(View.GONE);
            }
            presenter.getMusicObservable()
                    .subscribe(new SimpleSubscriber<List<MusicEntity>>() {

                        @Override
                        public void onNext(List<MusicEntity> musics) {
                            super.onNext(musics);
                            // A non-empty page is appended and ends the load-more spinner. An
                            // empty or null page marks the end of the list.
                            if (musics != null && musics.size() > 0) {
                                adapter.addData(musics);
                                if (adapter.isLoading()) {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }

                        // Marks the page as failed so the user can retry it, then calls
                        // onCompleted itself so the spinner and empty state are settled on errors
                        // too.
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (adapter.isLoading()) {
                                adapter.loadMoreFail();
                            }
                            adapter.notifyDataSetChanged();
                            onCompleted();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The subscription can finish after the fragment is detached, when
                            // touching the views or resources would fail.
                            if (!isAdded()) {
                                return;
                            }
                            setProgressVisible(adapter.getItemCount() <= 0);
                            binding.loadingLayout.loadingView.setVisibility(View.GONE);
                            updateMusicCount();
                            // The header reload runs only after forced loads, and
                            // needHeaderRefresh is cleared, so a still-empty cover causes one
                            // retry per forced load, not a reload on every page.
                            if (needHeaderRefresh && force) {
                                loadHeader();
                                needHeaderRefresh = false;
                            }
                        }

                    });
        }
    }

    protected void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    /**
     * A Music instance is opened in the playlist picker directly. Any other MusicEntity is first
     * resolved to a Music through presenter.loadMusicInfo, and the picker opens in that
     * subscriber's onNext.
     */
    private void addToPlaylist(MusicEntity entity) {
        if (entity instanceof Music) {
            startFragment(LitePlayListSelectFragment.newInstance((Music) entity));
        } else {
            presenter.loadMusicInfo(entity, new DbChangeEvent<Music>() {
                @Override
                public void onNext(Music param) {
                    super.onNext(param);
                    startFragment(LitePlayListSelectFragment.newInstance(param));
                }
            });
        }
    }


    /**
     * SOUND_CLOUD playlists use SearchAdapter with the holder_search_item layout. Every other type
     * uses YouTubeSearchMusicAdapter. Both start with no data.
     */
    private BaseQuickAdapter<MusicEntity, BaseViewHolder> createAdapter(IOnlinePlayList playList) {
        if (playList == null) {
            throw new IllegalStateException("playlist can't null");
        }
        if (playList.getPlayListType() == OnlinePlayList.OnlinePlayListType.SOUND_CLOUD) {
            return new SearchAdapter(R.layout.holder_search_item, null);
        } else {
            return new YouTubeSearchMusicAdapter(null);
        }
    }

    /**
     * A count of -1 leaves the count text as it is. Any other value, 0 included, is shown.
     */
    private void updateMusicCount() {
        int musicCount = playList.getMusicCount();
        if (musicCount != -1) {
            binding.header.countText.setText(getString(R.string.play_list_count_lite,
                    musicCount));
        }
    }

    /**
     * Places the count text below the name text in the header's ConstraintLayout.
     */
    private void initToolbarAndListeners() {
        ((ConstraintLayout.LayoutParams) binding.header.countText.getLayoutParams()).topToBottom = binding.header.nameText.getId();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // As the app bar collapses, the ratio r = |offset| / totalScrollRange goes from 0
                // to 1. The title becomes more opaque with r, while the blurred cover and the info
                // block fade with 1 - r. With a range of 300 and an offset of -150, all three sit
                // at half opacity.
                binding.toolbar.setTitleTextColor(WindowUtils.adjustColorAlpha(Color.WHITE, Math.abs(1f * verticalOffset) / appBarLayout.getTotalScrollRange()));
                float alpha = 1 - (Math.abs(1f * verticalOffset) / appBarLayout.getTotalScrollRange());
                binding.blurCover.setAlpha(alpha);
                binding.header.infoLayout.setAlpha(alpha);
            }
        });
        binding.floatingBar.setOnClickListener(this);
        // The floating download button stays in its layout state and gets no listener unless
        // downloads are enabled.
        if (PrefsHelper.isDownloadEnabled()) {
            binding.floatingDownload.setVisibility(View.VISIBLE);
            binding.floatingDownload.setOnClickListener(this);
        }
    }

    /**
     * The adapter is bound to the RecyclerView before the load-more listener is attached.
     * Load-more is enabled only for online playlists, so a local playlist is filled by its single
     * forced load.
     */
    private void initRecyclerView() {
        adapter = createAdapter(playList);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(!playList.isLocalPlayList());
    }

    /**
     * Does nothing before the play service is connected or for an out-of-range position. Otherwise
     * the full adapter list goes to the presenter, which answers through onSongsLoaded.
     */
    private void playMusicAt(int position) {
        if (playService != null) {
            if (adapter.getItem(position) == null) {
                return;
            }
            presenter.showSongs(position, adapter.getData());
        }
    }

    /**
     * Stores the entity first, so it is still there when the permission flow comes back, then
     * starts the storage-permission check through checkSavePermission.
     */
    private void downloadMusic(MusicEntity music) {
        pendingMusic = music;
        PermissionUtils.applyActivityFlag(getActivity(),
                PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        PlayListPermissionHelper.checkSavePermission(PlayListActivity.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    /**
     * Queues the song right after the current track. Entities that are not already Music are first
     * resolved through the presenter, and the insert then happens in the subscriber's onNext.
     */
    private void playNext(MusicEntity music) {
        if (playService != null) {
            if (music instanceof Music) {
                playService.insertAfterCurrent((Music) music);
            } else {
                presenter.loadMusicInfo(music, new DbChangeEvent<Music>() {
                    @Override
                    public void onNext(Music param) {
                        super.onNext(param);
                        playService.insertAfterCurrent(param);
                    }
                });
            }
        }
    }

    /**
     * Required by SearchListContract.SearchListPresenter; this class ignores the value.
     */
    @Override
    public void onValue(SearchListContract.SearchListView view) {

    }

}
