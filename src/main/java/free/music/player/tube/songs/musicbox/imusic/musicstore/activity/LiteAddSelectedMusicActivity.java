/*
 * Lets the user pick songs from a source and add them to a target play list. setupListView loads
 * the target list into the playList field and the source songs into selectedItems on an IO thread,
 * then hands the songs to the adapter on the main thread. loadItems builds the RecyclerView, the
 * select-all control and the add button. Row clicks and select-all toggle each Music's isSelected
 * flag and keep the toolbar count and checkbox in step. The add button runs setupToolbar, which
 * inserts rows for the selected songs not already in the target list and then closes the page.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import rx.functions.Func1;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.databinding.LitePlayListSortBinding;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListItemAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;

import com.free.music.lite.business.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

public class LiteAddSelectedMusicActivity extends LiteBaseSelectedMusicActivity<Music> implements View.OnClickListener, BaseAdapter.OnItemClickListener {
    private PlayList playList;
    private PlayListItemAdapter adapter;

    /**
     * Packs the target play list id and the source play list id into the arguments; a
     * selectPlayListId of -1 means all local songs are offered.
     */
    public static LiteAddSelectedMusicActivity newInstance(long playListId,
                                                           long selectPlayListId) {
        LiteAddSelectedMusicActivity fragment = new LiteAddSelectedMusicActivity();
        Bundle bundle = new Bundle();
        bundle.putLong("playListId", playListId);
        bundle.putLong("selectPlayListId", selectPlayListId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void setupListView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            closePage();
            return;
        }
        long playListId = bundle.getLong("playListId", 0);
        long selectPlayListId = bundle.getLong("selectPlayListId", -1);
        // A missing selectPlayListId also reads as -1, so select is true; a missing playListId
        // reads as 0.
        boolean select = selectPlayListId == -1;
        // Cleared first so that running setup again does not append a second copy of the songs.
        selectedItems.clear();

        final PlayListDao playListDao = DaoManager.getInstance().getDaoSession().getPlayListDao();

        // unique() emits the source list, or null when no row matches. The map step also loads the
        // target list into the playList field on the same IO thread, so the field is set before
        // the songs reach the adapter.
        playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListId.eq(selectPlayListId)).rx().unique().map(new Func1<PlayList, PlayList>() {
            @Override
            public PlayList call(PlayList playListNew) {
                playList = playListDao.queryBuilder()
                        .where(PlayListDao.Properties.PlayListId.eq(playListId)).unique();
                return playListNew;
            }
        }).flatMap(new Func1<PlayList, rx.Observable<List<Music>>>() {
            @Override
            public rx.Observable<List<Music>> call(PlayList playList) {
                if (select) {
                    // No source play list given: offer all local songs
                    return LocalMusicUtils.loadPlayListMusics("LOCAL_PLAY_LIST_ID");
                } else if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                    // A recent-add source is read through the RECENT_PLAY_LIST_ID loader instead
                    // of the list's own musics.
                    return LocalMusicUtils.loadPlayListMusics("RECENT_PLAY_LIST_ID");
                } else {
                    return rx.Observable.<List<Music>>just(playList.getMusics());
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musicList) {
                super.onNext(musicList);
                // Every loaded song starts unselected, whatever flag it carried before.
                for (Music music : musicList) { music.isSelected = false; }
                selectedItems.addAll(musicList);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // An empty result leaves the adapter untouched. The adapter must already exist
                // from loadItems by the time this runs on the main thread.
                if (selectedItems.size() > 0) {
                    adapter.setData(selectedItems);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                // Runs the same code as the onCompleted override, so songs added before an error are still
                // shown.
                onCompleted();
            }
        });
    }

    @Override
    public void loadItems() {
        adapter = new PlayListItemAdapter();
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);

        binding.selectAllButton.setOnClickListener(this);
        // The toolbar starts at zero selected, and onClick and onItemClick rewrite it with the
        // live count.
        setToolbarTitle(getString(R.string.play_list_song_selected_lite, 0));

        binding.deleteSelected.setOnClickListener(this);
        // The delete button is reused as the add action: its icon and label are swapped here, and
        // its click runs setupToolbar.
        binding.deleteSelected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_to_play_list_wrapper_lite, 0, 0);
        binding.deleteSelected.setText(R.string.common_add_lite);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all: {
                // selectedAll is the checkbox state before the click, and every row is set to the
                // opposite. Example: with 5 rows and the box unchecked, all rows become selected,
                // the title shows 5 and the box is checked; a second click clears them all and
                // shows 0.
                boolean selectedAll = binding.selectAllCheckBox.isChecked();
                List<Music> musics = adapter.getData();
                // With no rows, nothing changes, including the checkbox.
                if (musics != null && musics.size() > 0) {
                    for (Music section : musics) {
                        section.isSelected = !selectedAll;
                    }
                    adapter.notifyDataSetChanged();
                    setToolbarTitle(getString(R.string.play_list_song_selected_lite, selectedAll ? 0 : musics.size()));
                    binding.selectAllCheckBox.setChecked(!selectedAll);
                }
            }
            break;
            case R.id.delete_selected: {
                // Adds the selected songs to the target list; it does not delete them.
                setupToolbar();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
        adapter.notifyItemChanged(position);
        // Recounts over all rows instead of keeping a running total, so the count stays right
        // after a select-all. Example: with 3 rows, 2 of them selected, clicking the third gives
        // 3, which equals getItemCount, so the select-all box becomes checked.
        int selectedCount = 0;
        for (Music section : adapter.getData()) {
            selectedCount = section.isSelected ? selectedCount + 1 : selectedCount;
        }
        adapter.notifyDataSetChanged();
        setToolbarTitle(getString(R.string.play_list_song_selected_lite, selectedCount));
        binding.selectAllCheckBox.setChecked(selectedCount == adapter.getItemCount());
    }


    private void setupToolbar() {
        // Only rows whose isSelected is true are collected; a null or empty adapter list gives an
        // empty selection.
        final List<Music> selectedMusics = new ArrayList<>();
        List<Music> list = adapter.getData();
        if (list != null && list.size() > 0) {
            for (Music section : list) {
                if (section.isSelected) {
                    selectedMusics.add(section);
                }
            }
        }

        // The chain below sets no scheduler, so subscribe runs the duplicate checks, the cover
        // update and the inserts on the calling thread before it returns. That is why closePage
        // can follow straight after.
        final PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();

        // Skip songs already in the target play list
        rx.Observable.from(selectedMusics).asObservable().filter(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                // One query per song looks for a row that has both this target list id and this
                // music id, and any hit drops the song.
                List<PlayMusicTable> existTables = playMusicTableDao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                return existTables == null || existTables.size() <= 0;
            }
        }).map(new Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                // Only CUSTOM and YOUTUBE target lists with no picture yet take a cover. Once one
                // song supplies a path, getPicPath is no longer empty and later songs skip this
                // step. refresh reloads the list from the database first, so update writes the new
                // path over current values rather than stale fields.
                if ((playList.getPlayListType() == PlayList.PlayListType.CUSTOM || playList.getPlayListType() == PlayList.PlayListType.YOUTUBE)
                        && TextUtils.isEmpty(playList.getPicPath())) {
                    String picPath = LocalMusicUtils.getMusicCoverPath(getHostContext(), music);
                    if (!TextUtils.isEmpty(picPath)) {
                        playList.refresh();
                        playList.setPicPath(picPath);
                        playList.update();
                    }
                }
                return music;
            }
        }).flatMap(new Func1<Music, rx.Observable<PlayMusicTable>>() {
            @Override
            public rx.Observable<PlayMusicTable> call(Music music) {
                // Each remaining song becomes one new row linking its music id to the target list,
                // stamped with the current time in milliseconds.
                return rx.Observable.just(new PlayMusicTable(null, playList.getPlayListId(), 0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L));
            }
        }).buffer(100).map(new Func1<List<PlayMusicTable>, Void>() {
            @Override
            public Void call(List<PlayMusicTable> tables) {
                // buffer(100) groups the rows into batches of up to 100, and each batch is
                // inserted in one transaction. For example, 250 new rows give inserts of 100, 100
                // and 50. The size check skips empty batches.
                if (tables != null && tables.size() > 0) {
                    DaoManager.getInstance().getDaoSession().getPlayMusicTableDao().insertInTx(tables);
                }
                return null;
            }
        }).subscribe(new DbChangeEvent<Void>("ADD_MUSIC_EVENT") {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The toast depends on how many songs were selected, not on how many rows passed
                // the filter, so it also shows when every song was already in the list.
                if (selectedMusics.size() > 0) {
                    ToastUtils2.showShortToast(R.string.add_songs_success_lite);
                }
            }
        });

        // Closed here, right after the chain is set up, not from the onCompleted override.
        closePage();
    }
}
