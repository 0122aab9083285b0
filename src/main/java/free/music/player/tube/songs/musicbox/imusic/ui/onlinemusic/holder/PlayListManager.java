/*
 * Holds one shared play queue of MusicEntity items and the index of the current item, and builds
 * m.youtube.com watch URLs from each entity's path. The queue is filled either from a fixed list
 * or from a paged source whose first page is copied in. loadPlayList appends further pages from
 * that source. Setting a fixed list drops the paged source, so no more pages load.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;

import com.free.music.lite.business.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

public class PlayListManager {
    /**
     * Always the same list object, cleared and refilled; getPlayList hands out this live list.
     */
    private List<MusicEntity> playList = new ArrayList<>();
    private PlayListInteractor2<MusicEntity> pagedSource;
    /**
     * Not checked when set; currentVideoUrl moves it back to 0 when out of range.
     */
    private int currentIndex;

    private static PlayListManager instance;

    /**
     * Lazily creates the single instance, checking again inside the lock so only one is built.
     */
    public static PlayListManager getInstance() {
        if (instance == null) {
            synchronized (PlayListManager.class) {
                if (instance == null) {
                    instance = new PlayListManager();
                }
            }
        }
        return instance;
    }

    private PlayListManager() {

    }

    /**
     * Copies whatever the source already holds as the first page; the index is stored as given,
     * even if the list is empty.
     */
    public void setPagedSource(int currentIndex, PlayListInteractor2<MusicEntity> source) {
        pagedSource = source;
        this.currentIndex = currentIndex;
        playList.clear();
        if (pagedSource != null) {
            final List<MusicEntity> list = pagedSource.getVideos();
            if (list != null && list.size() > 0) {
                playList.addAll(list);
            }
        }
    }

    /**
     * Dropping the paged source makes hasPagedSource false and loadPlayList complete at once.
     */
    public void setPlayList(int currentIndex, final List<MusicEntity> list) {
        pagedSource = null;
        this.currentIndex = currentIndex;
        playList.clear();
        if (list != null && list.size() > 0) {
            playList.addAll(list);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Moves to the next item and wraps around: with 3 items, index 1 becomes 2 and index 2 becomes
     * 0. An empty queue returns null and leaves the index alone.
     */
    public String nextVideoUrl() {
        if (playList != null && playList.size() > 0) {
            if (currentIndex < playList.size() - 1) {
                return "https://m.youtube.com/watch?v=" + playList.get(++currentIndex).getPath();
            } else {
                currentIndex = 0;
                return "https://m.youtube.com/watch?v=" + playList.get(currentIndex).getPath();
            }
        }
        return null;
    }

    /**
     * An index at or past the end is ignored; currentIndex is not moved after a removal.
     */
    public void removeAt(int index) {
        if (playList.size() > index) {
            playList.remove(index);
        }
    }

    public List<MusicEntity> getPlayList() {
        return playList;
    }

    public String currentVideoUrl() {
        if (playList.size() <= 0) {
            return null;
        }
        // For example, with 2 items and index 5 the index becomes 0 and the first item's URL is
        // returned.
        if (currentIndex < 0 || playList.size() <= currentIndex) {
            currentIndex = 0;
        }
        return "https://m.youtube.com/watch?v=" + playList.get(currentIndex).getPath();
    }

    /**
     * True only while a paged source is set and reports more pages.
     */
    public boolean hasPagedSource() {
        return pagedSource != null && pagedSource.hasMore();
    }

    public void loadPlayList(SimpleSubscriber<List<MusicEntity>> subscriber) {
        // With no paged source, the subscriber's onCompleted is called at once and nothing is loaded.
        if (pagedSource == null) {
            subscriber.onCompleted();
            return;
        }
        // observeOn comes before map, so the new page is appended to playList on the main thread;
        // the load itself runs on io, and the subscriber gets only the new page.
        pagedSource.loadVideos().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(new rx.functions.Func1() {
            @Override
            public Object call(Object o) {
                return appendToPlayList((List) o);
            }

            public List<MusicEntity> appendToPlayList(List<MusicEntity> subs) {
                playList.addAll(subs);
                return subs;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(subscriber);
    }

    /**
     * A paged source counts as data even while the queue is still empty.
     */
    public boolean hasData() {
        return pagedSource != null || playList.size() > 0;
    }

}
