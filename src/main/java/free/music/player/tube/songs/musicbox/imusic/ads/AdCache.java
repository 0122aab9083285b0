/*
 * Keeps a process-wide map from ad ids to AdIdInfo records and answers lookups with a fallback
 * default. setAds replaces the map from a fresh list; getValueOrDefault then returns the record's
 * admob id for a key.
 */
package free.music.player.tube.songs.musicbox.imusic.ads;

import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.net.model.AdIdInfo;

import java.util.HashMap;
import java.util.List;

public class AdCache {
    private static AdCache instance;
    private HashMap<String, AdIdInfo> adsByKey = new HashMap<>();

    private AdCache() {

    }

    /**
     * Creates the single instance lazily, checking again inside the class lock so that two racing
     * first callers end up with one object.
     */
    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the default unless the key is present, its record has a non-empty admob id, and the
     * record's own ad id equals the key; for example, key "x" mapped to a record with ad id "x"
     * and admob id "y" yields "y".
     */
    public String getValueOrDefault(String key, String defaultValue) {
        if (adsByKey.containsKey(key)) {
            AdIdInfo adInfo = adsByKey.get(key);
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getAdmobId())) {
                if (TextUtils.equals(key, adInfo.getAdId())) {
                    return adInfo.getAdmobId();
                }
            }
        }

        return defaultValue;
    }

    public void setAds(List<AdIdInfo> list) {
        // A null or empty list returns early and keeps the old map rather than clearing it; null
        // records and records with empty ad ids are skipped, and for a repeated ad id the last
        // record wins.
        if (list == null || list.size() <= 0) {
            return;
        }
        adsByKey.clear();
        for (AdIdInfo info : list) {
            if (info == null || TextUtils.isEmpty(info.getAdId())) {
                continue;
            }
            adsByKey.put(info.getAdId(), info);
        }
    }

}
