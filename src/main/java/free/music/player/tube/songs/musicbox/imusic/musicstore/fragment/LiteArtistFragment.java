/*
 * Lists the artists in the local database that have at least one local MP3 or downloaded song, and
 * marks the artist of the song the player holds. loadArtists queries the artist DAO on the IO
 * scheduler, filters the list, then fills the adapter or shows the empty view on the main thread.
 * A DbChangeEvent reloads at once when the fragment is visible; otherwise it sets needsRefresh,
 * and onStart or setUserVisibleHint reload later. A long press opens a bottom menu of play, play
 * next, add to playlist, edit and delete actions. Delete asks for confirmation, removes each song
 * from the play service, the database and storage, and then deletes the artist row.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import rx.functions.Func1;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.LiteArtistBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.ArtistDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LiteArtistEditActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.ArtistAdapter;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment.LiteLocalFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiteArtistFragment extends BasePlayerFragment<LiteArtistBinding>
        implements BaseAdapter.BaseItemListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnItemLongClickListener {

    /**
     * Created in onViewCreated, which must run before any player callback or load result touches
     * it.
     */
    private ArtistAdapter artistAdapter;
    /**
     * Set when a DbChangeEvent arrives while the fragment is not visible, and cleared at the start
     * of each loadArtists call.
     */
    private boolean needsRefresh = false;

    /**
     * Taken in onViewCreated and used only by deleteArtist; loadArtists fetches its own session
     * from DaoManager.
     */
    private DaoSession daoSession;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        artistAdapter = new ArtistAdapter();
        // The adapter reports item clicks and long clicks back to this fragment, which builds the
        // menu and navigation itself.
        artistAdapter.setBaseListener(this);
        artistAdapter.setOnItemClickListener(this);
        artistAdapter.setOnItemLongClickListener(this);

        // The empty view gets 32dp padding on the left and right, 20dp at the bottom and none at
        // the top.
        binding.emptyLayout.emptyView.setPadding(ScreenUtils.dpToPx(32.0F), 0, ScreenUtils.dpToPx(32.0F), ScreenUtils.dpToPx(20.0F));

        // The scan button in the empty view opens the local music screen so the user can add
        // songs.
        binding.emptyLayout.scanAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocalMusicFragment();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
        binding.recyclerView.setAdapter(artistAdapter);

        // Assigned before the first load so that a delete started from the list can reach the
        // artist DAO.
        daoSession = DaoManager.getInstance().getDaoSession();
        loadArtists();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A reload happens here only when an event was missed while the fragment was hidden, so a
        // plain restart does not query again.
        if (needsRefresh) {
            loadArtists();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this when the tab becomes the selected one, which is when a deferred
        // reload catches up.
        if (isVisibleToUser && needsRefresh) {
            loadArtists();
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Once the service is bound, the list is brought in line with whatever song it already
        // holds.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        // Without a service or a current song, the highlight is left as it was.
        if (playService == null || music == null) {
            return;
        }
        // Rows are marked only while the player is playing or paused, and the marked row is the
        // one matching the current song's artist id.
        artistAdapter.setSelectionMode(playService.isPlaying() || playService.isPaused());
        artistAdapter.setArtistId(music.getArtistId());
        artistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaylistLoaded() {
        if (playService != null) {
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlaylistChanged() {
        if (playService != null) {
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlaylistCleared() {
        if (playService != null) {
            artistAdapter.setSelectionMode(playService.isPlaying() || playService.isPaused());
            // With the playlist cleared there is no current song to take an artist id from, so
            // Long.MIN_VALUE is set in its place.
            artistAdapter.setArtistId(Long.MIN_VALUE);
            artistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A position with no item in the adapter gets no menu.
        final Artist artist = artistAdapter.getItem(position);
        if (artist == null) {
            return;
        }
        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<RepeatRunnable> list = new ArrayList<>();
        list.add(new RepeatRunnable(R.string.common_play_lite, R.mipmap.ic_dialog_play_lite) {
            @Override
            public void run() {
                // The service can be unbound by the time a menu item is tapped, and the action
                // then does nothing.
                if (playService != null) {
                    playService.playList(artist.getMusicList());
                }
            }
        });
        list.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
            @Override
            public void run() {
                if (playService != null) {
                    playService.addAllAfterCurrent(artist.getMusicList());
                }
            }
        });
        list.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                // Navigation needs a parent of type SupportFragment, and nothing happens
                // otherwise; the cast also needs getMusicList to return an ArrayList.
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof me.yokeyword.fragmentation.SupportFragment) {
                    ((me.yokeyword.fragmentation.SupportFragment) parentFragment).start(LitePlayListSelectFragment.newInstance((ArrayList<Music>) artist.getMusicList()));
                }
            }
        });
        list.add(new RepeatRunnable(R.string.common_edit_lite, R.mipmap.ic_dialog_edit_lite) {
            @Override
            public void run() {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof me.yokeyword.fragmentation.SupportFragment) {
                    ((me.yokeyword.fragmentation.SupportFragment) parentFragment).start(LiteArtistEditActivity.newInstance(artist));
                }
            }
        });

        list.add(new RepeatRunnable(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                // No confirmation dialog is built once the activity is gone, and nothing is
                // deleted in that case.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_music_delete_title_lite)
                        .setMessage(R.string.play_music_delete_content_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button deletes anything; cancel just dismisses
                                // the dialog.
                                deleteArtist(artist);
                            }
                        })
                        .show();
            }
        });
        // The sheet title is a format string filled with the artist's name.
        dialog.show(getString(R.string.bottom_sheet_artist_title_lite, artist.getArtist()), list, getFragmentManager());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is passed as it stands from the adapter position.
        IntentNavigator.openArtistDetail(getActivity(), artistAdapter.getItem(position));
    }

    /**
     * A database change reloads at once only while the fragment is visible; otherwise the reload
     * waits for onStart or the next visible hint.
     */
    @Subscribe
    public void onEvent(DbChangeEvent event) {
        if (getUserVisibleHint()) {
            loadArtists();
        } else {
            needsRefresh = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_artist;
    }

    private void loadArtists() {
        // The flag is cleared before the query starts, so an event that arrives during the load
        // sets it again and causes one more reload.
        needsRefresh = false;
        // Hidden again in the onCompleted override below, which the error path also calls.
        binding.loadingView.setVisibility(View.VISIBLE);
        // The query and the filter run on the IO scheduler because of subscribeOn below, and
        // onNext runs on the main thread.
        DaoManager.getInstance().getDaoSession().getArtistDao().queryBuilder().rx().list()
                .flatMap(new Func1<List<Artist>, rx.Observable<List<Artist>>>() {
                    @Override
                    public rx.Observable<List<Artist>> call(List<Artist> artistList) {
                        // Keep only artists that have at least one local or downloaded song
                        List<Artist> filterList = new ArrayList<>();
                        // The break keeps each artist in the list at most once. Songs [online,
                        // LOCAL_MP3, downloaded] add the artist at the second song. A null music
                        // list, or online songs that are not downloaded, leave the artist out.
                        for (Artist artist : artistList) {
                            List<Music> musicList = artist.getMusicList();
                            if (musicList != null) {
                                for (int i = 0; i < musicList.size(); i++) {
                                    Music music = musicList.get(i);
                                    if (music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded()) {
                                        filterList.add(artist);
                                        break;
                                    }
                                }
                            }
                        }
                        return rx.Observable.<List<Artist>>just(filterList);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Artist>>() {
                    @Override
                    public void onNext(List<Artist> artistList) {
                        super.onNext(artistList);
                        // An empty result shows the empty view and clears the adapter's own list
                        // in place, and it notifies only when rows were on screen.
                        if (artistList == null || artistList.size() <= 0) {
                            binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
                            List<Artist> artists = artistAdapter.getData();
                            if (artists != null && artists.size() > 0) {
                                artists.clear();
                                artistAdapter.notifyDataSetChanged();
                            }
                        } else {
                            binding.emptyLayout.emptyView.setVisibility(View.GONE);
                            // A non-empty result replaces the adapter data and hides the empty
                            // view.
                            artistAdapter.setData(artistList);
                            artistAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Calls onCompleted so the loading view is hidden on failure as well.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.loadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Removes each of the artist's songs through playService and LocalMusicUtils and deletes its
     * file. The artist row and the adapter entry are removed once, in onCompleted, not per song.
     */
    private void deleteArtist(Artist artist) {
        if (artist == null) {
            return;
        }

        // Read before the stream starts so that onCompleted can delete the row on the main thread.
        ArtistDao artistDao = daoSession.getArtistDao();
        // Each song goes through two maps on the IO scheduler. The first detaches it from the
        // player and the database, and the second deletes its file. The Boolean result of each
        // file delete is not checked.
        rx.Observable.from(artist.getMusicList()).asObservable().map(new Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                if (playService != null) {
                    playService.removeMusic(music);
                }
                LocalMusicUtils.deleteMusic(music);
                return music;
            }
        }).map(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                return LocalMusicUtils.deleteLocalFile(getAppContext(), music);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent<Boolean>() {
            @Override
            public void onCompleted() {
                // The artist row and the list entry are removed only after every song has been
                // processed, and an error before completion leaves both in place.
                super.onCompleted();
                artistDao.delete(artist);
                artistAdapter.removeArtist(artist);
                artistAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts LiteLocalFragment through a parent of type SupportFragment, and does nothing under
     * any other parent.
     */
    private void openLocalMusicFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof me.yokeyword.fragmentation.SupportFragment) {
            ((me.yokeyword.fragmentation.SupportFragment) parentFragment).start(new LiteLocalFragment());
        }
    }
}
