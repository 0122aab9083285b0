/*
 * Base type for ads kept by the ad managers: it stores the listener, the string parameters, a tag
 * and the load time, and gives no-op display hooks (show, render, present, attach, destroy) for a
 * provider subclass to override; only isLoaded must be supplied.
 */
package free.music.player.tube.songs.musicbox.imusic.ads.base;

import android.content.Context;
import android.view.ViewGroup;

public abstract class Ad {
    protected AdListener listener;
    protected String[] params;
    /**
     * Starts true, so isUsable holds for a new ad unless a subclass clears it.
     */
    protected boolean ready = true;
    protected boolean cached = false;
    protected String tag;
    /**
     * Stays 0 unless a subclass sets it; callers pass it to isExpired.
     */
    public long loadTime;

    public abstract boolean isLoaded();

    public long getLoadTime() {
        return loadTime;
    }

    public void setListener(AdListener adListener) {
        this.listener = adListener;
    }

    public void setParams(String[] strArr) {
        this.params = strArr;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public boolean isUsable() {
        return this.ready || this.cached;
    }

    public void show() {

    }

    public void render(int layoutId, ViewGroup group){

    }

    public void present(Context context){

    }

    public void destroy(){

    }

    public void attach(ViewGroup viewGroup){

    }

    public static class AdListener {
        public void onShow() {

        }

        public void onClose() {

        }

        public void onClick() {

        }

        public void onFail() {

        }

        public void onReward() {

        }
    }
}
