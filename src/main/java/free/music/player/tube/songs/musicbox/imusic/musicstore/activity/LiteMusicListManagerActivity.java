/*
 * Lets the user multi-select songs from one playlist and then add them to another playlist or
 * delete them. newInstance stores the playlist id. setupListView loads the PlayList row and its
 * songs on the io thread, clears every isSelected flag and fills the shared selectedItems list,
 * which becomes the adapter data once loading completes or fails. Row clicks and the select-all
 * button flip isSelected on adapter rows and keep the toolbar count and the select-all checkbox in
 * step. Deleting either removes songs from the device (for the -1 local list or a recent-add list)
 * or only takes them out of the playlist, and then closes the page.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.free.music.lite.business.rx.SimpleSubscriber;

import rx.functions.Func1;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.databinding.LitePlayListSortBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListItemAdapter;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐列表 管理界面
 */

public class LiteMusicListManagerActivity extends LiteBaseSelectedMusicActivity<Music> implements BaseAdapter.OnItemClickListener {

    /**
     * Passing -1 opens the local music list; any other value is looked up as a PlayListId.
     */
    public static LiteMusicListManagerActivity newInstance(long playListId) {
        LiteMusicListManagerActivity fragment = new LiteMusicListManagerActivity();
        Bundle args = new Bundle();
        args.putLong("playListId", playListId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in loadItems. The click handlers read adapter rows directly, so loadItems must have
     * run before any click.
     */
    private PlayListItemAdapter adapter;

    /**
     * True when the id is -1. It decides both where the songs are loaded from and whether delete
     * removes files.
     */
    private boolean isLocalList;

    /**
     * Filled on the io thread during loading. If it stays null and the list is not local, delete
     * takes the playlist-removal branch.
     */
    private PlayList playList;

    @Override
    protected void setupListView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            closePage();
            return;
        }
        // A missing id defaults to 0, which is then looked up like any other id.
        final long playListId = bundle.getLong("playListId", 0);
        isLocalList = playListId == -1;
        // Cleared before loading, so a repeat call does not append the songs twice.
        selectedItems.clear();
        final PlayListDao playListDao = DaoManager.getInstance().getDaoSession().getPlayListDao();
        // The map step stores a separately queried row in the playList field, which the delete
        // logic later reads, and passes the emitted row on unchanged.
        playListDao.queryBuilder()
                .where(
                        PlayListDao.Properties.PlayListId.eq(playListId)
                ).rx().unique()
                .map(new Func1<PlayList, PlayList>() {
                    @Override
                    public PlayList call(PlayList playList) {
                        LiteMusicListManagerActivity.this.playList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListId.eq(playListId)).unique();
                        return playList;
                    }
                })
                .flatMap(new Func1<PlayList, rx.Observable<List<Music>>>() {
                    @Override
                    public rx.Observable<List<Music>> call(PlayList playList) {
                        // The local list and recent-add lists are loaded by fixed list keys, while
                        // any other playlist emits its own song list as a single item.
                        if (isLocalList) {
                            return LocalMusicUtils.loadPlayListMusics("LOCAL_PLAY_LIST_ID");
                        } else if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                            return LocalMusicUtils.loadPlayListMusics("RECENT_PLAY_LIST_ID");
                        } else {
                            // 整个列表作为单个元素发送
                            return rx.Observable.<List<Music>>just(playList.getMusics());
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        // Every song starts unselected, so the screen opens with nothing checked
                        // whatever flags the objects carried.
                        for (Music music : musics) { music.isSelected = false; }
                        selectedItems.addAll(musics);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // An empty result leaves the adapter untouched.
                        if (selectedItems.size() > 0) {
                            adapter.setData(selectedItems);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure still runs the completion path, so songs gathered before the
                        // error are still shown.
                        onCompleted();
                    }
                });
    }

    @Override
    protected void loadItems() {
        adapter = new PlayListItemAdapter();
        adapter.setOnItemClickListener(this);
        // A vertical list with divider lines between rows.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        // All three bottom bar buttons route to onClick below.
        binding.addPlaylistButton.setOnClickListener(this);
        binding.deleteSelected.setOnClickListener(this);
        binding.selectAllButton.setOnClickListener(this);
        binding.bottomBar.setVisibility(View.VISIBLE);
        // The title starts at 0 selected.
        setToolbarTitle(getString(R.string.play_list_song_selected_lite, 0));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_playlist_btn:
                addSelectedToPlayList();
                break;
            case R.id.select_all:
                // The checkbox's current state sets the direction: unchecked selects all rows and
                // checked clears them. With 5 rows and the box unchecked, all 5 become selected,
                // the title shows 5 and the box turns checked.
                boolean selected = binding.selectAllCheckBox.isChecked();
                List<Music> list = adapter.getData();
                if (list != null && list.size() > 0) {
                    for (Music song : list) {
                        song.isSelected = !selected;
                    }
                    adapter.notifyDataSetChanged();
                    setToolbarTitle(getString(R.string.play_list_song_selected_lite, selected ? 0 : list.size()));
                    binding.selectAllCheckBox.setChecked(!selected);
                }
                break;
            case R.id.delete_selected:
                // Java precedence groups the message condition as (recent-add playlist) or local
                // list. Those lists get the delete-files message, and every other list gets the
                // remove-from-playlist message.
                new AlertDialog
                        .Builder(getActivity())
                        .setTitle(R.string.play_music_delete_title_lite)
                        .setMessage(playList != null && playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD || isLocalList
                                ? R.string.play_music_delete_content_lite : R.string.play_list_remove_content_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming runs setupToolbar, which carries out the deletion.
                                setupToolbar();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Collects the flagged rows and returns if none are flagged. For the local list or a
     * recent-add playlist, each song's database record and then its file are deleted on the io
     * thread, with a DbChangeEvent tagged "DELETE_MUSIC_EVENT" as subscriber. For any other list
     * the songs are only removed from the playlist. The page closes right away, without waiting
     * for the background deletion.
     */
    private void setupToolbar() {
        ArrayList<Music> selectMusics = new ArrayList<>();
        List<Music> list = adapter.getData();
        if (list != null && list.size() > 0) {
            for (Music music : list) {
                if (music.isSelected) {
                    selectMusics.add(music);
                }
            }
        }
        if (selectMusics.size() <= 0) {
            return;
        }
        if (playList != null && playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD || isLocalList) {
            rx.Observable.from(selectMusics)
                    .map(new Func1<Music, Music>() {
                        @Override
                        public Music call(Music music) {
                            LocalMusicUtils.deleteMusic(music);
                            return music;
                        }
                    })
                    .map(new Func1<Music, Boolean>() {
                        @Override
                        public Boolean call(Music music) {
                            return LocalMusicUtils.deleteLocalFile(getHostContext(), music);
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DbChangeEvent("DELETE_MUSIC_EVENT"));
        } else {
            LocalMusicUtils.removeMusicsFromPlayList(playList, selectMusics, getHostContext());
        }
        closePage();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Toggles the tapped row, then recounts all rows to refresh the toolbar count. The
        // select-all box is checked only when every row is selected, for example 3 of 3.
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
        adapter.notifyItemChanged(position);
        int count = 0;
        for (Music music : adapter.getData()) {
            if (music.isSelected) {
                count++;
            }
        }
        adapter.notifyDataSetChanged();
        setToolbarTitle(getString(R.string.play_list_song_selected_lite, count));
        binding.selectAllCheckBox.setChecked(count == adapter.getItemCount());
    }


    /**
     * Opens the playlist picker with the flagged songs; when none are flagged, nothing happens.
     */
    private void addSelectedToPlayList() {
        ArrayList<Music> selectMusics = new ArrayList<>();
        List<Music> list = adapter.getData();
        if (list != null && list.size() > 0) {
            for (Music music : list) {
                if (music.isSelected) {
                    selectMusics.add(music);
                }
            }
        }
        if (selectMusics.size() > 0) {
            startFragment(LitePlayListSelectFragment.newInstance(selectMusics));
        }
    }
}
