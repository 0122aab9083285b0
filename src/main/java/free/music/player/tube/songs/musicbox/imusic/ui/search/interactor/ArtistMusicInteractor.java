/*
 * Loads the songs of one artist from the local database in a single load, keeping only local MP3
 * files and downloaded songs. loadVideos reads the artist's music list on an io thread. It tags
 * each kept song with a fixed play list id and appends it to the inherited items cache. The list
 * is then delivered on the Android main thread.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Query musics of a specified artist
 */
public class ArtistMusicInteractor extends BaseMusicInteractor<Artist, Music> {

    public ArtistMusicInteractor(Artist object) {
        super(object);
        // Attaches the DAO session so that the artist's relation getter getMusicList can query the
        // database when loadVideos runs.
        object.__setDaoSession(DaoManager.getInstance().getDaoSession());
    }

    @Override
    public rx.Observable<List<Music>> loadVideos() {
        return rx.Observable.just(data)
                .map(new rx.functions.Func1<Artist, List<Music>>() {
                    @Override
                    public List<Music> call(Artist artist) {
                        return artist.getMusicList();
                    }
                })
                .map(new rx.functions.Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musicList) {
                        List<Music> items = new ArrayList<>();
                        for (Music music : musicList) {
                            // only local files and downloaded musics
                            if (music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded()) {
                                // Stamping the fixed id marks each song as part of the local play
                                // list that getPlayListId reports.
                                music.playListId = getPlayListId();
                                items.add(music);
                            }
                        }
                        ArtistMusicInteractor.this.items.addAll(items);
                        return items;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public boolean hasMore() {
        // The first load returns every matching song, so no further page exists.
        return false;
    }

    @Override
    public String getPlayListId() {
        return "LOCAL_PLAY_LIST_ID";
    }
}
