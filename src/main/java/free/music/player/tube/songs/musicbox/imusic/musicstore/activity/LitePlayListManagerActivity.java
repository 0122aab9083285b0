/*
 * Lets the user reorder the songs of one play list by dragging them. setupRecyclerView loads the
 * list's PlayMusicTable rows into a DraggableSongAdapter and attaches an ItemTouchHelper through
 * SimpleItemTouchCallback. onStartDrag hands drag handles to that helper. onStop writes the rows
 * back in one transaction when the adapter reports a change. readArguments runs before the toolbar
 * and list setup because both read playList.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListManagerBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.DragStartListener;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.SimpleItemTouchCallback;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.DraggableSongAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;

import java.util.List;

/**
 * Play list manager
 */
public class LitePlayListManagerActivity extends BaseFragment<PlayListManagerBinding> implements DragStartListener {
    /**
     * Read from the arguments; when it is null the page closes, but the later setup steps still
     * run and check it for null.
     */
    private PlayList playList;
    private DraggableSongAdapter adapter;

    /**
     * Created in setupRecyclerView, and it must exist before onStartDrag is called.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Stores the play list under the same "PLAY_LIST_DATA" key that readArguments reads back.
     */
    public static LitePlayListManagerActivity newInstance(PlayList playList) {
        LitePlayListManagerActivity managerActivity = new LitePlayListManagerActivity();
        Bundle data = new Bundle();
        data.putParcelable("PLAY_LIST_DATA", playList);
        managerActivity.setArguments(data);

        return managerActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readArguments();
        setupToolbar();
        setupRecyclerView();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Saves only when the adapter reports a change and still holds rows, so an emptied list is
        // never written. The update runs in one transaction on the IO scheduler, and the result is
        // delivered on the main thread.
        if (adapter != null && adapter.isChanged() && adapter.getItemCount() > 0) {
            List<PlayMusicTable> tableList = adapter.getData();
            DaoManager.getInstance().getDaoSession().getPlayMusicTableDao().rx().updateInTx(tableList)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist_manager;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    private void setupToolbar() {
        if (playList != null) {
            binding.toolbar.setTitle(playList.getDisPlayName(getAppContext()));
        }

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    private void readArguments() {
        Bundle data = getArguments();
        if (data != null) {
            playList = data.getParcelable("PLAY_LIST_DATA");
        }

        // closePage does not stop onViewCreated, so setupToolbar and setupRecyclerView still run
        // and guard on playList themselves.
        if (playList == null) {
            closePage();
        }
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DraggableSongAdapter(this);

        DividerItemDecoration2 dividerItemDecoration = new DividerItemDecoration2(getActivity(), 1);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);

        SimpleItemTouchCallback itemTouchCallback = new SimpleItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        if (playList != null) {
            // Rows are sorted by play order ascending, and ties go to the higher id first. For
            // example, two rows with order 0 and ids 5 and 7 list id 7 first.
            DaoManager.getInstance().getDaoSession().getPlayMusicTableDao().queryBuilder()
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
                    .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder)
                    .orderDesc(PlayMusicTableDao.Properties.PlayMusicId)
                    .rx().list().subscribe(new SimpleSubscriber<List<PlayMusicTable>>() {
                @Override
                public void onNext(List<PlayMusicTable> playMusicTableList) {
                    super.onNext(playMusicTableList);
                    adapter.setData(playMusicTableList);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
