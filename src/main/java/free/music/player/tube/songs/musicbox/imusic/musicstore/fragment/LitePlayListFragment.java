/*
 * Shows the user's playlists in a RecyclerView whose header holds fixed entries for downloads,
 * local music, recent plays and recent adds. The list comes from a MusicStoreSource on an IO
 * thread, and extractPlayLists takes the fixed rows out before the adapter gets it. Row clicks,
 * child-view clicks and header clicks lead to sub-pages pushed on the parent SupportFragment, to a
 * create-playlist input dialog, or to bottom menus for play, delete and edit. Playback callbacks,
 * preference changes and EventBus-annotated handlers keep the adapter current. A database change
 * that arrives while the fragment is hidden sets needsRefresh, which onResume and
 * setUserVisibleHint act on. The YouTube import runs through onActivityResult (request codes 1000
 * to 1002) and the accounts-permission result.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListFragmentBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.base.CustomDialog;
import free.music.player.tube.songs.musicbox.imusic.dialog.InputDialog;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.ToggleHolder;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LiteAddSelectedMusicActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LiteEditPlayListActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LitePlayListManagerActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LitePlayListSortActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.entity.HeaderItem;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.MusicStoreSource;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.MusicStoreSourceImpl;
import free.music.player.tube.songs.musicbox.imusic.net.model.SurveyEntry;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeImporter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractorFactory;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 播放列表页面
 */
public class LitePlayListFragment extends BasePlayerFragment<PlayListFragmentBinding> implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created once in initHeader and kept when the view is rebuilt; it stays null until the first
     * view exists, so the callbacks below check it before use.
     */
    private PlayListAdapter adapter;
    /**
     * The current or last load. loadPlayLists starts a new one only when this is null or
     * unsubscribed, so calls made while a load is running are dropped; RxJava's subscribe()
     * unsubscribes once the load completes, which allows the next load.
     */
    private Subscription subscription;

    /**
     * Created once in onCreate. Its loading flag gates startYoutubeImport and is cleared in
     * onActivityResult when an import step is cancelled.
     */
    private YouTubeImporter youtubeImporter;
    /**
     * Set when a database change arrives while the fragment is not both resumed and visible; only
     * a load that actually starts clears it.
     */
    private boolean needsRefresh = false;

    private MusicStoreSource repository;
    /**
     * The header's download entry. initHeader sets its visibility from
     * PrefsHelper.isDownloadEnabled(), and a change to the DOWN_ENABLE key updates it again.
     */
    private View downloadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so preference callbacks arrive for the
        // whole fragment lifetime, including while no view exists.
        PreferenceUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
        repository = new MusicStoreSourceImpl();
        if (youtubeImporter == null) {
            youtubeImporter = new YouTubeImporter(getAppContext());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs a reload that was postponed while this page was not visible.
        if (isVisibleToUser && needsRefresh) {
            loadPlayLists();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHeader must run first: it creates the adapter that the load's onNext writes into.
        initHeader();
        loadPlayLists();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches up on database changes that arrived while the fragment was paused.
        if (needsRefresh) {
            loadPlayLists();
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view: releasing it frees its header row for the next list.
        binding.recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a load that is still running, so its result is not delivered to a destroyed
        // fragment.
        PreferenceUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lite_play_list;
    }

    private View headerView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request codes are steps of the YouTube import. 1000 returns the chosen
        // account, while 1001 and 1002 only retry the import on success. Any other outcome clears
        // the importer's loading flag so that startYoutubeImport can run again.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        // Stores the picked account on the importer's credential, marks the import
                        // as pending, then starts the import again.
                        youtubeImporter.getCredential().setSelectedAccountName(accountName);
                        youtubeImporter.setImportPending(true);
                        youtubeImporter.startImport(LitePlayListFragment.this);
                    }
                } else {
                    youtubeImporter.setLoading(false);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    youtubeImporter.startImport(LitePlayListFragment.this);
                } else {
                    youtubeImporter.setLoading(false);
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    youtubeImporter.startImport(LitePlayListFragment.this);
                } else {
                    youtubeImporter.setLoading(false);
                }
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Rebinds adapter position 1 with payload 0, so RecyclerView rebinds only that row instead
        // of the whole list.
        if (adapter != null && TextUtils.equals(key, "PREFS_KEY_LIKING_TIPS")) {
            adapter.notifyItemChanged(1, 0);
        } else if ("DOWN_ENABLE".equals(key)) {
            // Shows or hides the header download entry live when the download setting changes.
            downloadView.setVisibility(PrefsHelper.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Brings the adapter in line with whatever the service is already doing once it connects.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions at or beyond the data size.
        if (this.adapter.getData().size() <= position) {
            return;
        }
        MultiItemEntity item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Negative item types mark special rows. -1 opens the create dialog; -3 requests the
        // accounts permission when GET_ACCOUNTS is granted and passes runIfPermitted's result to
        // applyActivityFlag; -4 opens local music; -5 is the survey row.
        if (item.getItemType() == -1) {
            showCreatePlayListDialog();
        } else if (item.getItemType() == -3) {
            PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                @Override
                public void run() {
                    AccountPermissionHelper.requestAccountsPermission(LitePlayListFragment.this);
                }

            }, Manifest.permission.GET_ACCOUNTS));
        } else if (item.getItemType() == -4) {
            startFragment(new LiteLocalMusicActivity());
        } else if (item.getItemType() == -5) {
            SurveyEntry surveyEntry = (SurveyEntry) item;
            // The survey row acts only when it has a URL. It then clears the show preference,
            // opens the URL, disables the survey in the repository and removes the row from the
            // adapter data.
            if (!TextUtils.isEmpty(surveyEntry.getQuickSurveyUrl())) {
                PreferenceUtils.putBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", false);
                IntentNavigator.openUri(getActivity(), Uri.parse(surveyEntry.getQuickSurveyUrl()));
                repository.setSurveyEnabled(false);
                if (this.adapter.getData().contains(item)) {
                    this.adapter.getData().remove(item);
                    this.adapter.notifyDataSetChanged();
                }
            }
        } else if (item instanceof PlayList) {
            PlayList playList = (PlayList) item;
            // A DOWNLOAD-type list opens the likes screen instead of the playlist screen. It also
            // clears the liking-tips flag and rebinds this row with payload 0.
            if (playList.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
                IntentNavigator.openLikes(getActivity());
                PreferenceUtils.putBoolean("PREFS_KEY_LIKING_TIPS", false);
                this.adapter.notifyItemChanged(position, 0);
            } else {
                IntentNavigator.openPlayList(getActivity(), playList);
            }
            if (((PlayList) item).getPlayListType() == null) {
                return;
            }
        } else if (item instanceof OnlinePlayList) {
            OnlinePlayList playList = (OnlinePlayList) item;
            IntentNavigator.openPlayList(getActivity(), playList);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The import button reuses onItemClick at the same position, so the row's item type
            // decides the action.
            case R.id.import_button: onItemClick(adapter, view, position); break;
            case R.id.add_playlist_btn:
                showCreatePlayListDialog();
                break;
            case R.id.playlist_sort_btn:
                // Passes the row item; openPlayListSort acts only when it is a HeaderItem.
                openPlayListSort(adapter.getItem(position));
                break;
            case R.id.iv_play_list_menu:
                // Picks the menu by entity class. Rows that are neither a PlayList nor an
                // OnlinePlayList get no menu.
                MultiItemEntity item = this.adapter.getItem(position);
                if (item instanceof PlayList) {
                    showPlayListMenu((PlayList) item);
                } else if (item instanceof OnlinePlayList) {
                    showOnlinePlayListMenu((OnlinePlayList) item);
                }
                break;
            case R.id.quick_survey_close:
                // Closing the survey does the same clean-up as opening it (preference, repository,
                // row removal) without launching the URL.
                if (this.adapter.getData().size() <= position) {
                    return;
                }
                PreferenceUtils.putBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", false);
                repository.setSurveyEnabled(false);
                // Reuses the item variable declared in the menu case, since switch cases share one
                // scope.
                item = this.adapter.getItem(position);
                if (this.adapter.getData().contains(item)) {
                    this.adapter.getData().remove(item);
                    this.adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onMusicChanged(Music on) {
        if (playService != null && adapter != null) {
            // Edit mode follows playback: it is on while the service is playing or preparing, and
            // off otherwise.
            adapter.setEditMode(playService.isPlaying() || playService.isPreparing());
            adapter.refreshPlayingList();
        }
    }

    @Override
    public void onPlayStart() {
        if (adapter != null) {
            adapter.setEditMode(true);
            adapter.refreshPlayingList();
        }
    }

    @Override
    public void onPlayPause() {
        if (adapter != null) {
            adapter.setEditMode(false);
            adapter.refreshPlayingList();
        }
    }

    @Override
    public void onPlayStop() {
        // On stop the whole list is rebound, rather than only the playing list as on start or
        // pause.
        if (adapter != null) {
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(ToggleHolder toggleHolder) {
        // A ToggleHolder event rebinds every row.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    public void startYoutubeImport() {
        // Runs only when no import is loading. It sets loading and clears the pending flag before
        // starting, so a second tap during an import does nothing.
        if (!youtubeImporter.isLoading()) {
            PermissionUtils.applyActivityFlag(getActivity(), false);
            youtubeImporter.setLoading(true);
            youtubeImporter.setImportPending(false);
            youtubeImporter.startImport(LitePlayListFragment.this);
        }
    }

    @Subscribe
    public void onEvent(DbChangeEvent event) {
        // RECENT_PLAY_ADD_EVENT only resets the adapter's recent-play data, and
        // RECENT_PLAY_UPDATE_EVENT is ignored. Any other event name reloads at once if the
        // fragment is resumed and visible, and otherwise defers the reload through needsRefresh.
        if (TextUtils.equals(event.getEventName(), "RECENT_PLAY_ADD_EVENT")) {
            if(adapter != null){
                adapter.resetRecentPlay();
            }
        } else if (TextUtils.equals(event.getEventName(), "RECENT_PLAY_UPDATE_EVENT")) {
        } else {
            if (isResumed() && LitePlayListFragment.this.getUserVisibleHint()) {
                loadPlayLists();
            } else {
                needsRefresh = true;
            }
        }
    }

    public void showAccountPermissionDialog() {
        // The first listener clears the activity flag. The confirm callback runs the GET_ACCOUNTS
        // check again and requests the accounts permission when it passes.
        DialogHelper.showPermissionDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.applyActivityFlag(getActivity(), false);
            }

        }, new DialogHelper.DialogCallback() {
            @Override
            public void onResult(Object object) {
                PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        AccountPermissionHelper.requestAccountsPermission(LitePlayListFragment.this);
                    }

                }, Manifest.permission.GET_ACCOUNTS));
            }

        }, R.string.permission_dialog_account_lite);
    }

    public void showAppSettingsDialog() {
        // Both paths clear the activity flag. Only the confirm callback goes on to open the app's
        // system settings.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to AccountPermissionHelper, which gets this fragment so it can
        // continue the import flow.
        AccountPermissionHelper.handleAccountsPermissionResult(this, requestCode, grantResults);
    }

    private void initHeader() {
        // A new header is inflated for each view; unlike the adapter, it is never reused.
        headerView = View.inflate(getActivity(), R.layout.play_list_header, null);
        // The adapter is created only once. Each new view gets the adapter, a layout manager and
        // the new header, then the header click listeners and the download visibility are bound.
        if (adapter == null) {
            adapter = new PlayListAdapter(PlayListAdapter.PlayListMode.LIST);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
        }
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setHeaderView(headerView);
        headerView.findViewById(R.id.play_list_dl).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_local).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_recentplay).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_recentadd).setOnClickListener(this);

        // The same view that got the play_list_dl click listener above, kept so its visibility can
        // change later.
        downloadView = headerView.findViewById(R.id.play_list_dl);
        downloadView.setVisibility(PrefsHelper.isDownloadEnabled() ? View.VISIBLE : View.GONE);
    }

    public void loadPlayLists() {
        // Skips the call while a load is still subscribed.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = Observable.create(new Observable.OnSubscribe<List<MultiItemEntity>>() {
                @Override
                public void call(Subscriber<? super List<MultiItemEntity>> subscriber) {
                    // Runs the repository query on the IO scheduler; the result is delivered on
                    // the main thread.
                    subscriber.onNext(repository.loadItems());
                    subscriber.onCompleted();
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<MultiItemEntity>>() {
                @Override
                public void onNext(List<MultiItemEntity> playLists) {
                    super.onNext(playLists);
                    // A null or empty result leaves the adapter's current rows as they are.
                    if (playLists != null && playLists.size() > 0) {
                        // Must run before replaceData, because it removes the fixed entries from
                        // the very list the adapter receives.
                        extractPlayLists(playLists);
                        adapter.replaceData(playLists);
                        adapter.expandAll();
                    }
                }
            });
            // Cleared when the load starts, not when it finishes.
            needsRefresh = false;
        }
    }

    /**
     * Set from the loaded rows by extractPlayLists and opened by the header buttons; both stay
     * null until the first non-empty load.
     */
    private IPlayList recentPlayList, recentAddList;

    // Takes the recent play / recent add lists out of the loaded items and drops the leading header entries
    private void extractPlayLists(List<MultiItemEntity> playLists) {
        // A survey entry sits at index 0 ahead of the fixed rows; it is set aside and put back.
        MultiItemEntity survey = playLists.size() > 0 && playLists.get(0) instanceof SurveyEntry ? playLists.remove(0) : null;
        // With downloads enabled the fixed rows are indices 0 to 3, with recent play at 2 and
        // recent add at 3. For example, [S, A, B, RP, RA, P1] becomes [S, P1]. With downloads
        // disabled, [A, RP, RA, P1] becomes [P1]. The list needs at least four or three such rows,
        // and those rows must be IPlayList.
        if (PrefsHelper.isDownloadEnabled()) {
            recentPlayList = (IPlayList) playLists.get(2);
            recentAddList = (IPlayList) playLists.get(3);
            playLists.remove(0);
            playLists.remove(0);
            playLists.remove(0);
            playLists.remove(0);
        } else {
            recentPlayList = (IPlayList) playLists.get(1);
            recentAddList = (IPlayList) playLists.get(2);
            playLists.remove(0);
            playLists.remove(0);
            playLists.remove(0);
        }
        if (survey != null) {
            playLists.add(0, survey);
        }
    }

    /**
     * 创建播放列表
     */
    public void showCreatePlayListDialog() {
        Activity activity = getActivity();
        // Does nothing when the fragment is detached or its activity is finishing.
        if (activity == null || activity.isFinishing())
            return;
        new InputDialog(getActivity()).setCallback(new CustomDialog.DialogCallback() {

            @Override
            public void onResult(Object object) {
                String playListName = String.valueOf(object);
                // Rejects empty and whitespace-only names with a toast. A name that passes is
                // stored untrimmed.
                if (!TextUtils.isEmpty(playListName) && !TextUtils.isEmpty(playListName.trim())) {
                    // Looks for a CUSTOM or FAVORITE list with exactly this name; greenDAO's
                    // unique() returns null when none match. The match is exact, so "Rock" and
                    // "rock " do not count as duplicates.
                    PlayList playList = DaoManager.getInstance().getDaoSession().getPlayListDao()
                            .queryBuilder()
                            .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                    PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                            .where(PlayListDao.Properties.PlayListName.eq(playListName))
                            .unique();
                    if (playList != null) {
                        ToastUtils2.showShortToast(R.string.play_list_already_existed_lite);
                    } else {

                        // A null id lets the DAO assign the key. insert returns the new row id,
                        // which is copied back into the entity.
                        playList = new PlayList(null, playListName, System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);

                        ToastUtils2.showShortToast(playListName);
                        long playListId = DaoManager.getInstance().getDaoSession().getPlayListDao()
                                .insert(playList);
                        playList.setPlayListId(playListId);
                        // Reloads so the new list shows up, then goes straight to adding songs to
                        // it.
                        loadPlayLists();
                        openAddSelectedMusic(playListId);
                    }
                } else {
                    ToastUtils2.showShortToast(R.string.play_list_name_null_lite);
                }
            }

        }).setCancelable(true).show(getActivity());
    }

    /**
     * 进入添加歌曲页面
     */
    public void openAddSelectedMusic(long playListId) {
        startFragment(LiteAddSelectedMusicActivity.newInstance(playListId, -1));
    }

    /**
     * 进入播放列表排序页面
     */
    public void openPlayListSort(Object header) {
        if (header instanceof HeaderItem) {
            // Tells the sort page whether this header is the custom-playlist section.
            startFragment(LitePlayListSortActivity.newInstance(((HeaderItem) header).value == R.string.play_list_custom_title_lite));
        }
    }

    private void showPlayListMenu(final PlayList playList) {
        if (playList == null) {
            return;
        }
        // Menu order is play (when allowed), add to playlist, add music and edit order. Delete and
        // edit info follow only for non-FAVORITE lists.
        ArrayList<RepeatRunnable> items = new ArrayList<>();
        // The play entry is offered only when LocalMusicUtils.isOnlinePlaybackBlocked() returns
        // false.
        if (!LocalMusicUtils.isOnlinePlaybackBlocked()) {
            items.add(new RepeatRunnable(R.string.common_play_lite, R.mipmap.ic_dialog_play_lite) {
                @Override
                public void run() {
                    // Loads the songs on the IO thread and stamps each with the list's
                    // playing-list id, then plays on the main thread. An empty list shows a
                    // no-music toast instead.
                    Observable.just(playList).map(new Func1<PlayList, List<Music>>() {
                        @Override
                        public List<Music> call(PlayList playList) {
                            List<Music> musics = playList.getMusics();
                            if (musics != null && musics.size() > 0) {
                                for (Music music : musics) {
                                    music.playListId = playList.getPlayingListIdLiteMethod();
                                }
                            }
                            return musics;
                        }

                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber<List<Music>>() {
                                @Override
                                public void onNext(List<Music> musics) {
                                    super.onNext(musics);
                                    if (musics != null && musics.size() > 0) {
                                        if (playService != null) {
                                            playService.playList(playList.getMusics());
                                        }
                                    } else {
                                        ToastUtils2.showShortToast(R.string.no_local_music_lite);
                                    }
                                }

                            });
                }
            });
        }
        items.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                // The songs are cast to a raw ArrayList for the select fragment's argument.
                startFragment(LitePlayListSelectFragment.newInstance(((ArrayList) playList.getMusics())));
            }
        });
        items.add(new RepeatRunnable(R.string.play_list_add_music_lite, R.mipmap.ic_dialog_add_music_lite) {
            @Override
            public void run() {
                startFragment(LiteAddSelectedMusicActivity.newInstance(playList.getPlayListId(), -1));
            }
        });
        items.add(new RepeatRunnable(R.string.play_list_edit_order_lite, R.mipmap.ic_dialog_change_order_lite) {
            @Override
            public void run() {
                startFragment(LitePlayListManagerActivity.newInstance(playList));
            }
        });
        // FAVORITE lists get neither delete nor edit info.
        if (playList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
            items.add(new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
                @Override
                public void run() {
                    FragmentActivity activity = getActivity();
                    if (activity == null || activity.isFinishing())
                        return;
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.play_list_delete_title_lite)
                            .setMessage(R.string.playlist_delete_content_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                            }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletes on the IO thread. onError calls super and then onCompleted,
                            // so the subscriber's completion path also runs after a failure.
                            LocalMusicUtils.deletePlayLists(new PlayList[]{playList}).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DbChangeEvent<Void>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            onCompleted();
                                        }

                                    });
                        }
                    }).show();
                }
            });
            items.add(new RepeatRunnable(R.string.play_list_edit_info_lite, R.mipmap.ic_dialog_edit_lite) {
                @Override
                public void run() {
                    // Only CUSTOM and YOUTUBE lists open the editor; for other types this entry
                    // does nothing.
                    if (playList.getPlayListType() == PlayList.PlayListType.CUSTOM
                            || playList.getPlayListType() == PlayList.PlayListType.YOUTUBE) {
                        startFragment(LiteEditPlayListActivity.newInstance(playList));
                    }
                }
            });
        }
        showBottomMenu(getString(R.string.play_list_dialog_title_lite, playList.getDisPlayName(getAppContext())), items);
    }

    private void showBottomMenu(String menuTitle, List<RepeatRunnable> repeatRunnables) {
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
        bottomMenuDialog.show(menuTitle, repeatRunnables, getFragmentManager());
    }


    private void showOnlinePlayListMenu(final OnlinePlayList playList) {
        if (playList == null) {
            return;
        }
        ArrayList<RepeatRunnable> items = new ArrayList<>();
        if (!LocalMusicUtils.isOnlinePlaybackBlocked()) {
            items.add(new RepeatRunnable(R.string.common_play_lite, R.mipmap.ic_dialog_play_lite) {
                @Override
                public void run() {
                    if (playService != null) {
                        // Plays the online list through an interactor built for it, starting at
                        // index 0.
                        playService.playFromSource(PlayListInteractorFactory.create(playList), null, 0);
                    }
                }
            });
        }
        items.add(new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing())
                    return;
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_list_delete_title_lite)
                        .setMessage(R.string.playlist_delete_content_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes on the IO thread. As with local lists, an error still runs
                        // onCompleted after super.onError.
                        LocalMusicUtils.deleteOnlinePlayLists(new OnlinePlayList[]{playList}).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DbChangeEvent<OnlinePlayList>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        onCompleted();
                                    }

                                });
                    }
                }).show();
            }
        });
        showBottomMenu(getString(R.string.play_list_dialog_title_lite, playList.getDisPlayNameLiteMethod()), items);
    }

    /**
     * 进入子页面
     */
    private void startFragment(SupportFragment fragment) {
        // Sub-pages are pushed on the parent's stack; when the parent is not a SupportFragment,
        // nothing opens.
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            ((SupportFragment) parent).start(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Matches the DOWNLOAD row's action (likes screen and clearing the tips flag), but no
            // adapter row is refreshed.
            case R.id.play_list_dl:
                IntentNavigator.openLikes(getActivity());
                PreferenceUtils.putBoolean("PREFS_KEY_LIKING_TIPS", false);
                break;
            case R.id.play_list_local:
                startFragment(new LiteLocalMusicActivity());
                break;
            case R.id.play_list_recentadd:
                // Opens the lists captured by the last extractPlayLists; before the first load
                // these are null.
                IntentNavigator.openPlayList(getActivity(), recentAddList);
                break;
            case R.id.play_list_recentplay:
                IntentNavigator.openPlayList(getActivity(), recentPlayList);
                break;
        }
    }
}
