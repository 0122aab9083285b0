/*
 * Reads and removes liked songs for the like screens and returns RxJava observables. Songs come
 * either from Music rows flagged as downloaded or from LikeManager's pending set. Removal deletes
 * a song's downloaded record and local file inside a map step, so nothing is deleted until someone
 * subscribes. Unliking only drops the task from LikeManager and leaves the database alone.
 */
package free.music.player.tube.songs.musicbox.imusic.like.repository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LikeRepository implements LikeDataSource<Music> {

    @Override
    public void unlike(Music music) {
        unlikeMusic(music);
    }

    /**
     * Only the LikeManager task is removed here; no file or database row is touched.
     */
    public void unlikeMusic(Music data) {
        LikeManager.getInstance().removeTask(data);
    }

    @Override
    public Observable<List<Music>> queryLikedMusic(boolean fromDatabase) {
        // With true, greenDAO's rx query returns the Music rows where Downloaded equals true, and
        // the caller chooses the threads.
        if (fromDatabase) {
            return DaoManager.getInstance().getDaoSession()
                    .getMusicDao().queryBuilder()
                    .where(MusicDao.Properties.Downloaded.eq(true)).rx().list();
        }
        // The cast expects the pending set to hold Music. The map copies it into a new list and
        // clears each item's select flag, so a null or empty set gives an empty list. This branch
        // already runs on IO and delivers on the main thread.
        return Observable.just((Set<Music>) LikeManager.getInstance().getPending())
                .map(new Func1<Set<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(Set<Music> downloadTasks) {
                        return toMusicList(downloadTasks);
                    }

                    public List<Music> toMusicList(Set<Music> tasks) {
                        List<Music> data = new ArrayList<>();
                        if (tasks == null || tasks.size() <= 0) {
                            return data;
                        }
                        for (Music task : tasks) {
                            task.setSelect(false);
                            data.add(task);
                        }
                        return data;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Music> updateMusicList(List<Music> tasks) {
        // Each song is emitted after its downloaded record and local file are deleted. Items are
        // processed one at a time as they flow, and onBackpressureBuffer holds any that a slow
        // subscriber has not yet requested.
        return Observable.from(tasks)
                .onBackpressureBuffer()
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music data) {
                        deleteMusicFiles(data);
                        return data;
                    }

                    public Music deleteMusicFiles(Music data) {
                        LocalMusicUtils.removeDownloadedMusic(data);
                        LocalMusicUtils.deleteLocalFile(AppContextHolder.getAppContext(), data);
                        return data;
                    }
                });
    }

    public Observable<Music> updateMusic(Music task) {
        // This single-song form of updateMusicList does the same two deletions. It runs on
        // whatever scheduler the subscriber picks; the liked-music fragment uses IO.
        return Observable.just(task)
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music data) {
                        deleteMusicFiles(data);
                        return data;
                    }

                    public Music deleteMusicFiles(Music data) {
                        LocalMusicUtils.removeDownloadedMusic(data);
                        LocalMusicUtils.deleteLocalFile(AppContextHolder.getAppContext(), data);
                        return data;
                    }
                });
    }
}
