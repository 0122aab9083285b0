/*
 * Lists playlists in select mode so the user can pick a target playlist for the playlist id passed
 * in as an argument; picking one opens LiteAddSelectedMusicActivity with both ids. Playlists load
 * on the io scheduler from LocalPlayListProvider and are delivered on the main thread. A held
 * Subscription is cancelled before each reload and on destroy. The screen goes back when an
 * "ADD_MUSIC_EVENT" DbChangeEvent arrives, and the adapter's edit mode follows whether the player
 * service is playing or preparing.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.free.music.lite.business.rx.SimpleSubscriber;

import rx.Subscriber;
import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.databinding.SelectPlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.LocalPlayListProvider;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.MusicStoreSource;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiteSelectPlayListActivity extends BasePlayerFragment<SelectPlayListBinding>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The playlist id from the arguments, 0 when the arguments or the key are missing, passed as
     * the first id when a target is picked.
     */
    private long playListId;
    private PlayListAdapter adapter;
    private MusicStoreSource dataSource;
    private Subscription subscription;

    public static LiteSelectPlayListActivity newInstance(long playListId) {
        LiteSelectPlayListActivity fragment = new LiteSelectPlayListActivity();
        Bundle arguments = new Bundle();
        arguments.putLong("playListId", playListId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        dataSource = new LocalPlayListProvider();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before the views and data are set up, so playListId is already set by
        // the time any row can be clicked.
        readArguments();
        setupViews();
        loadPlayLists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        // This can be called from the service callback before setupViews has created the adapter,
        // or before the service is bound, so both are checked.
        if (playService == null || adapter == null) {
            return;
        }
        adapter.setEditMode(playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are MultiItemEntity values, so only rows that hold a PlayList react to a click.
        Object object = adapter.getItem(position);

        if (object instanceof PlayList) {
            PlayList playList = (PlayList) object;
            startFragment(LiteAddSelectedMusicActivity.newInstance(playListId, playList.getPlayListId()));
        }
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Subscribe
    public void onEvent(DbChangeEvent event) {
        // Only the add-music event closes the screen; other database change events are ignored.
        if ("ADD_MUSIC_EVENT".equals(event.getEventName())) {
            goBack();
        }
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is created only once per instance, so a recreated view reuses it and its
        // data.
        if (adapter == null) {
            adapter = new PlayListAdapter(PlayListAdapter.PlayListMode.SELECT);
            adapter.setOnItemClickListener(this);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    private void loadPlayLists() {
        // Any earlier load is cancelled first, so only the newest result reaches the adapter.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = rx.Observable.create(new rx.Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitPlayLists((Subscriber) o);
            }

            // Emits the whole list once and then completes; loadItems runs on the io thread
            // because of subscribeOn.
            public void emitPlayLists(Subscriber<? super List<MultiItemEntity>> subscriber) {
                subscriber.onNext(dataSource.loadItems());
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<MultiItemEntity>>() {

            @Override
            public void onNext(List<MultiItemEntity> items) {
                super.onNext(items);
                // A null or empty result leaves the adapter's current rows in place; expandAll
                // opens every group after the data is replaced.
                if (items != null && items.size() > 0) {
                    adapter.replaceData(items);
                    adapter.expandAll();
                }
            }
        });
    }

    /**
     * 获取参数
     */
    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        playListId = arguments.getLong("playListId", 0L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_play_list;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }
}
