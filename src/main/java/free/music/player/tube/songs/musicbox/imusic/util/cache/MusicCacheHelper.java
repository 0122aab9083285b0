/*
 * Downloads one online song's stream into its cache file on a background thread while the device
 * is on an unmetered network. The player calls start with the song, then setStartTime once
 * playback begins, then stop when it ends; these calls hold the helper's lock, and task refers to
 * the single running CacheTask. The worker writes a ".part" file, renames it only when the
 * download is complete, and reports back through onTaskEnded.
 */
package free.music.player.tube.songs.musicbox.imusic.util.cache;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps a copy of an online song's stream in the play cache, the file that Music.isCached and
 * Music.getMusicPlayPath read, so the song plays again without the network. start names the song;
 * the copy is fetched once playback of it has started (setStartTime with a time) and dropped when
 * playback stops before the copy is complete.
 */
public class MusicCacheHelper {

    /** NetworkUtils.getNetworkType values of Wi-Fi and of other unmetered connections. */
    private static final int NETWORK_WIFI = 2;
    private static final int NETWORK_OTHER = 3;

    private final Music.MusicType musicType;
    /**
     * music, context and task are guarded by the helper's lock; task is non-null only while a
     * fetch for the current song has not ended.
     */
    private Music music;
    private Context context;
    private CacheTask task;

    MusicCacheHelper(Music.MusicType musicType) {
        this.musicType = musicType;
    }

    /** Caching runs only on Wi-Fi or another non-mobile connection, so it never spends mobile data. */
    public boolean isEnabled(Context context) {
        int type = NetworkUtils.getNetworkType(context);
        return type == NETWORK_WIFI || type == NETWORK_OTHER;
    }

    /** Makes music the song to cache. A fetch still running for the previous song is dropped. */
    public synchronized void start(Music music, Context context) {
        cancelTask();
        this.music = music;
        // Keeping the application context means this long-lived helper and its thread hold no
        // activity.
        this.context = context.getApplicationContext();
    }

    /** A time of 0 or more marks playback of the song as started and begins the fetch; -1 marks it not started. */
    public synchronized void setStartTime(long startTime) {
        // The task != null test stops a repeated setStartTime from starting a parallel fetch of
        // the same song.
        if (startTime < 0 || task != null || music == null || context == null) {
            return;
        }
        if (music.getMusicType() != musicType || music.isDownloaded() || music.isCached(context)) {
            return;
        }
        String url = music.getDownloadUrl();
        // Only http and https URLs are fetched; a local path or any other scheme leaves the song
        // uncached.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        task = new CacheTask(url, music.getCacheFile(context));
        new Thread(task, "MusicCache").start();
    }

    /** Playback stopped: an unfinished fetch is dropped together with its partial file. */
    public synchronized void stop() {
        cancelTask();
    }

    private void cancelTask() {
        if (task != null) {
            // The worker reads this volatile flag between reads. Clearing task at once lets a new
            // fetch start before the old thread has exited.
            task.cancelled = true;
            task = null;
        }
    }

    private synchronized void onTaskEnded(CacheTask ended) {
        // A task replaced by start may end after its successor has begun; the identity check keeps
        // it from clearing the newer task.
        if (task == ended) {
            task = null;
        }
    }

    private class CacheTask implements Runnable {
        private final String url;
        private final File target;
        private volatile boolean cancelled;

        CacheTask(String url, File target) {
            this.url = url;
            this.target = target;
        }

        @Override
        public void run() {
            // Writing to a side file means the cache file name only appears once a download has
            // passed the completeness check.
            File part = new File(target.getPath() + ".part");
            HttpURLConnection connection = null;
            boolean complete = false;
            try {
                File dir = target.getParentFile();
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(true);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                // getContentLength gives -1 when the server sends no length, and the completeness
                // check below then accepts any non-empty download.
                long expected = connection.getContentLength();
                long written = 0;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    // cancelled is checked before each read, so a cancellation takes effect after
                    // at most one 8 KB chunk or one read timeout.
                    while (!cancelled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        written += read;
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // For example, expected 4,000,000 with 3,990,000 written is incomplete, so the
                // part file is deleted; a cancelled fetch is never kept.
                complete = !cancelled && written > 0 && (expected < 0 || written == expected);
                if (complete) {
                    complete = part.renameTo(target);
                }
            } catch (IOException e) {
                complete = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (!complete) {
                    part.delete();
                }
                // This runs on every exit, the early returns included, so a failed fetch frees the
                // slot and a later setStartTime can try again.
                onTaskEnded(this);
            }
        }
    }
}
