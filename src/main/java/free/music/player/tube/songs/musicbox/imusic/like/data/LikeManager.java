/*
 * Process-wide singleton specialisation of BaseDownloadManager for liked music. Each public
 * override only calls its super method, so behaviour lives in the base class. This class supplies
 * the configuration, built around a LikeMusicStore, and wraps each item in a MusicHolder record.
 */
package free.music.player.tube.songs.musicbox.imusic.like.data;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;
import free.music.player.tube.songs.musicbox.imusic.event.DataHolder;
import free.music.player.tube.songs.musicbox.imusic.event.MusicHolder;
import free.music.player.tube.songs.musicbox.imusic.like.listener.DownloadListener;
import free.music.player.tube.songs.musicbox.imusic.like.listener.LikeListener;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;

import java.util.Set;

public class LikeManager extends BaseDownloadManager {
    /**
     * The constructor is private, so getInstance is the only way to create this instance.
     */
    private static LikeManager instance;

    private LikeManager(Context context) {
        super(context);
    }

    @Override
    public void addStatusListener(LikeListener listener) {
        super.addStatusListener(listener);
    }

    @Override
    public void addProgressListener(DownloadListener listener) {
        super.addProgressListener(listener);
    }

    @Override
    public void stopAll(boolean isOffLine) {
        super.stopAll(isOffLine);
    }

    @Override
    public boolean isBusy() {
        return super.isBusy();
    }

    @Override
    public boolean isDownloaded(String downloadId) {
        return super.isDownloaded(downloadId);
    }

    @Override
    public void removeStatusListener(LikeListener listener) {
        super.removeStatusListener(listener);
    }

    @Override
    public void removeProgressListener(DownloadListener listener) {
        super.removeProgressListener(listener);
    }

    @Override
    public void onNetworkChanged(boolean isAvailable) {
        super.onNetworkChanged(isAvailable);
    }

    @Override
    public boolean hasCompletedDownloads() {
        return super.hasCompletedDownloads();
    }

    @Override
    public void toggle() {
        super.toggle();
    }

    @Override
    public String getCurrentTitle() {
        return super.getCurrentTitle();
    }

    @Override
    public Set getPending() {
        return super.getPending();
    }

    @Override
    public int getDownloadedCount() {
        return super.getDownloadedCount();
    }

    @Override
    public void loadDownloaded() {
        super.loadDownloaded();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each building one.
     */
    public static LikeManager getInstance() {
        if (instance == null) {
            synchronized (LikeManager.class) {
                if (instance == null) {
                    instance = new LikeManager(AppContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected DownloadConfig createConfig() {
        // Each call creates a new LikeMusicStore; the store has no instance fields, only a static
        // playlist id.
        return new DownloadConfig(
                new LikeMusicStore(),
                6,
                5,
                0
        );
    }

    @Override
    protected DataHolder createDownloadRecord(IDownloadItem download) {
        // Every item must be a Music; any other IDownloadItem throws ClassCastException at this
        // cast.
        return createMusicLikeItem((Music) download);
    }

    protected DataHolder<Music> createMusicLikeItem(Music music) {
        return new MusicHolder(music);
    }

}
