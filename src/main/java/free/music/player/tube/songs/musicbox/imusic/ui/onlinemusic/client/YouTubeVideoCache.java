/*
 * Keeps lists of YouTubeVideo in memory under string keys, in a single shared instance. The map is
 * created lazily on first use and dropped again by clear, so every method either creates it first
 * or checks it for null. Null lists and null or empty keys are not stored.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client;

import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;

import java.util.HashMap;
import java.util.List;

public class YouTubeVideoCache {

    private HashMap<String, List<YouTubeVideo>> videoCache;

    /**
     * Package-private so code outside this package goes through getInstance.
     */
    YouTubeVideoCache() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and once, with no explicit locking.
     */
    private static class InstanceHolder {
        private static final YouTubeVideoCache INSTANCE = new YouTubeVideoCache();
    }

    public static YouTubeVideoCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void ensureMap() {
        if (videoCache == null) {
            videoCache = new HashMap<>();
        }
    }

    /**
     * Putting again with the same key replaces the earlier list.
     */
    public void putVideos(String key, List<YouTubeVideo> videos) {
        if (videos == null || TextUtils.isEmpty(key)) {
            return;
        }
        ensureMap();
        videoCache.put(key, videos);
    }


    /**
     * Returns null both for an unknown key and for a null or empty key.
     */
    public List<YouTubeVideo> getVideos(String key) {
        ensureMap();
        return videoCache.get(key);
    }


    /**
     * Checks for the key rather than the value, but put never stores null lists, so true means a
     * list is present.
     */
    public boolean hasVideos(String key) {
        ensureMap();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return videoCache.containsKey(key);
    }

    public void removeVideos(String key) {
        if (videoCache == null) {
            return;
        }
        videoCache.remove(key);
    }

    /**
     * Setting the map to null frees it; the next use creates a fresh empty one.
     */
    public void clear() {
        if (videoCache != null) {
            videoCache.clear();
            videoCache = null;
        }
    }
}
