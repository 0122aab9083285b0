/*
 * Base class for the deep links the factory builds from a topic: it keeps the title, body, topic,
 * in-app flag and a string parameter map, plus the class each subclass records as its target
 * through setTargetClass.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase.link;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class DeepLink<T> implements Serializable {

    /**
     * Created in the constructor, so subclass loaders find it non-null unless a subclass reassigns
     * it; they read their ids from it.
     */
    protected Map<String, String> mMap;
    private String mTitle;
    private String mContent;
    private String mTopic;
    private boolean mInApp;
    private Class mClass;

    public void addParam(String key, String value) {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        // Blank keys or values are dropped, so addParam("videoid", null) stores nothing and leaves
        // the key absent.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mMap.put(key, value);
        }
    }

    public DeepLink(String title, String content, String topic, boolean inApp) {
        mTitle = title;
        mContent = content;
        mTopic = topic;
        mInApp = inApp;
        mMap = new HashMap<>();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public Class getTargetClass() {
        return mClass;
    }

    public void setTargetClass(Class clazz) {
        this.mClass = clazz;
    }

    public boolean isInApp() {
        return mInApp;
    }
}
