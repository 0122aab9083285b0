/*
 * Forwards every scroll change of the WebView to a single optional callback, with the new
 * horizontal and vertical offsets.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll position to one listener (the browse screen enables pull to
 * refresh only at the top of the page).
 */
public class LiteCompatWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public LiteCompatWebView(Context context) {
        super(context);
    }

    public LiteCompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteCompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener listener) {
        // Setting a listener replaces the previous one, and null stops the reports.
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so WebView keeps its own scroll handling; the callback then
        // gets l and t, where a t of 0 means the page is at its top.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t);
        }
    }
}
