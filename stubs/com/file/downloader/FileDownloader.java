// Stand-in for the FileDownloader library (repackaged as com.file.downloader): the entry point. It
// creates tasks, pauses them by id and reports their status; tasks run in-process on the thread of
// the FileDownloadSerialQueue they are enqueued in, and callbacks arrive on the main thread.
package com.file.downloader;

import android.os.Handler;
import android.os.Looper;

import com.file.downloader.util.FileUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();
    private static Handler mainHandler;

    /** The latest task started under each id. */
    private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final List<FileDownloadConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public DownloadTask create(String url) {
        return new DownloadTask(url);
    }

    /** Stops the started task with this id after its current block; it then reports paused. */
    public void pause(int id) {
        // Only a task started in this process is found here, and nothing is returned, whereas the
        // library's pause returns an int.
        DownloadTask task = tasks.get(id);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * The status of the task started under id in this process; otherwise completed when the file
     * at path exists, paused when only its temp file does, else FileDownloadStatus.INVALID_STATUS.
     */
    public int getStatus(int id, String path) {
        // The status comes back as an int here, whereas the library's getStatus returns a byte.
        DownloadTask task = tasks.get(id);
        boolean exists = path != null && new File(path).exists();
        if (task != null && task.status != FileDownloadStatus.INVALID_STATUS
                && (task.status != FileDownloadStatus.completed || exists)) {
            return task.status;
        }
        if (exists) {
            return FileDownloadStatus.completed;
        }
        if (path != null && new File(FileUtil.getTempPath(path)).exists()) {
            return FileDownloadStatus.paused;
        }
        return FileDownloadStatus.INVALID_STATUS;
    }

    public long getSoFar(int id) {
        DownloadTask task = tasks.get(id);
        return task == null ? 0 : task.getSoFarBytes();
    }

    public long getTotal(int id) {
        DownloadTask task = tasks.get(id);
        return task == null ? 0 : task.getTotalBytes();
    }

    public void addServiceConnectListener(FileDownloadConnectListener listener) {
        connectListeners.add(listener);
    }

    public void removeServiceConnectListener(FileDownloadConnectListener listener) {
        connectListeners.remove(listener);
    }

    /** Called as a task starts; the first start in the process tells the connect listeners. */
    void onTaskStarted(DownloadTask task) {
        tasks.put(task.getId(), task);
        if (!connected) {
            connected = true;
            for (final FileDownloadConnectListener listener : connectListeners) {
                post(listener::connected);
            }
        }
    }

    static synchronized void post(Runnable callback) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(callback);
    }
}
