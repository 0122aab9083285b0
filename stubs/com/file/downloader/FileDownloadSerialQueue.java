// Stand-in for the FileDownloader library (repackaged as com.file.downloader): runs its tasks one
// after another, in enqueue order, on a thread of its own.
package com.file.downloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Unlike the library's serial queue, this stub has no pause or resume of the whole queue.
 */
public class FileDownloadSerialQueue {

    private final LinkedList<DownloadTask> waiting = new LinkedList<>();
    private DownloadTask working;
    private Thread worker;
    private boolean shutdown;

    /** A task whose id is already working or waiting here only gets warn. */
    public synchronized void enqueue(DownloadTask task) {
        if (shutdown) {
            return;
        }
        if (contains(task.getId())) {
            task.warn();
            return;
        }
        waiting.add(task);
        if (worker == null) {
            worker = new Thread(this::loop, "FileDownloadSerialQueue");
            worker.setDaemon(true);
            worker.start();
        }
        notifyAll();
    }

    /** Removes the waiting task with this id; false if none waits (the working one is not removed). */
    public synchronized boolean remove(int id) {
        for (Iterator<DownloadTask> it = waiting.iterator(); it.hasNext(); ) {
            if (it.next().getId() == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public synchronized boolean contains(int id) {
        if (working != null && working.getId() == id) {
            return true;
        }
        for (DownloadTask task : waiting) {
            if (task.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** 0 when no task is working. */
    public synchronized int getWorkingTaskId() {
        return working == null ? 0 : working.getId();
    }

    public synchronized int getWaitingTaskCount() {
        return waiting.size();
    }

    public synchronized DownloadTask getWorkingTask() {
        return working;
    }

    /** Pauses the working task, drops the waiting ones (returned) and ends the queue's thread. */
    public synchronized List<DownloadTask> shutdown() {
        shutdown = true;
        if (working != null) {
            working.pause();
        }
        List<DownloadTask> dropped = new ArrayList<>(waiting);
        waiting.clear();
        notifyAll();
        return dropped;
    }

    private void loop() {
        while (true) {
            DownloadTask task;
            synchronized (this) {
                while (waiting.isEmpty() && !shutdown) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (shutdown) {
                    return;
                }
                task = waiting.removeFirst();
                working = task;
            }
            FileDownloader.getInstance().onTaskStarted(task);
            Runnable last = task.execute();
            synchronized (this) {
                working = null;
            }
            FileDownloader.post(last);
        }
    }
}
