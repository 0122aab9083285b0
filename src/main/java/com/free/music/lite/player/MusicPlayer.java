/*
 * Holds the listener slots and the progress timer that every player shares; subclasses do the
 * playback and call the protected notify methods when their engine reports an event. Each notify
 * method calls its listener directly on the thread it runs on, while progress reports go through a
 * Handler on the main looper. startProgress begins the STATE_STARTED then STATE_PROGRESS sequence;
 * stopProgress, notifyCompletion and notifyError all end it.
 */
package com.free.music.lite.player;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * A player of one track at a time. Implementations report back on the main thread through the
 * listeners below; while playing they report {@link #STATE_PROGRESS} about once a second.
 */
public abstract class MusicPlayer {

    /** Playback started or resumed. */
    public static final int STATE_STARTED = 1;
    /** Playback paused. */
    public static final int STATE_PAUSED = 2;
    /** Periodic report while playing; read the position with getCurrentPosition(). */
    public static final int STATE_PROGRESS = 3;

    /**
     * In milliseconds: the gap before the first STATE_PROGRESS and between later ones.
     */
    private static final long PROGRESS_INTERVAL = 1000L;

    public interface OnPreparedListener {
        void onPrepared(MusicPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(MusicPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(MusicPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MusicPlayer player, int what, int extra);
    }

    public interface OnSeekListener {
        void onSeekComplete(MusicPlayer player);
    }

    public interface OnBufferingListener {
        void onBufferingUpdate(MusicPlayer player, int percent);
    }

    public interface OnStateChangeListener {
        void onStateChanged(MusicPlayer player, int playbackState);
    }

    public interface OnVideoSizeListener {
        void onVideoSizeChanged();
    }

    /**
     * Bound to the main looper, so progressTask always runs on the main thread, whichever thread
     * called startProgress.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each event has one slot: setting a listener replaces the previous one, and setting null
     * silences that event.
     */
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekListener onSeekListener;
    private OnBufferingListener onBufferingListener;
    private OnStateChangeListener onStateChangeListener;
    private OnVideoSizeListener onVideoSizeListener;

    /**
     * Reposts itself after each report, so it keeps running until removeCallbacks. Starting at t=0
     * gives STATE_STARTED at 0 ms, then STATE_PROGRESS at about 1000, 2000 and 3000 ms.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            notifyStateChanged(STATE_PROGRESS);
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public abstract void setDataSource(String path) throws IOException;

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(int position);

    /** Position in ms. */
    public abstract int getCurrentPosition();

    /** Duration in ms, 0 when unknown. */
    public abstract int getDuration();

    public abstract void setLooping(boolean looping);

    /** Audio session the effects attach to, 0 when the player has none. */
    public abstract int getSessionId();

    /** Volume from 0 to 1. */
    public abstract void setLevel(float level);

    /**
     * Gives the player the view group its picture may be shown in; only an active player shows
     * its picture there.
     */
    public abstract void attachView(ViewGroup container, boolean active);

    public abstract void hideView();

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.onSeekListener = listener;
    }

    public void setOnBufferingListener(OnBufferingListener listener) {
        this.onBufferingListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    public void setOnVideoSizeListener(OnVideoSizeListener listener) {
        this.onVideoSizeListener = listener;
    }

    protected void notifyPrepared() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    protected void notifyCompletion() {
        // The timer stops before the listener runs, so no pending STATE_PROGRESS is left after a
        // completion report.
        stopProgress();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    protected boolean notifyError(int what, int extra) {
        // Progress stops on any error; the result is true only when a listener exists and reports
        // the error handled, and false otherwise.
        stopProgress();
        return onErrorListener != null && onErrorListener.onError(this, what, extra);
    }

    protected boolean notifyInfo(int what, int extra) {
        // Returns false when no listener is set, as notifyError does.
        return onInfoListener != null && onInfoListener.onInfo(this, what, extra);
    }

    protected void notifySeekComplete() {
        if (onSeekListener != null) {
            onSeekListener.onSeekComplete(this);
        }
    }

    protected void notifyBufferingUpdate(int percent) {
        if (onBufferingListener != null) {
            onBufferingListener.onBufferingUpdate(this, percent);
        }
    }

    protected void notifyStateChanged(int state) {
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(this, state);
        }
    }

    protected void notifyVideoSizeChanged() {
        if (onVideoSizeListener != null) {
            onVideoSizeListener.onVideoSizeChanged();
        }
    }

    /** Reports STATE_STARTED and then STATE_PROGRESS once a second until stopProgress(). */
    protected void startProgress() {
        // Removing first keeps at most one pending progressTask, so calling startProgress twice
        // never doubles the report rate.
        handler.removeCallbacks(progressTask);
        notifyStateChanged(STATE_STARTED);
        // The first STATE_PROGRESS comes one interval later, not right away.
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    protected void stopProgress() {
        // Only cancels the pending report and notifies no one, so a pause needs its own
        // notifyStateChanged(STATE_PAUSED).
        handler.removeCallbacks(progressTask);
    }
}
