package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import free.music.player.tube.songs.musicbox.imusic.R;

import java.util.HashMap;

/**
 * Caches built tip text per key for the life of the process, until clearCache is called.
 */
public class NetworkTipCache {
    private HashMap<String, CharSequence> tipCache;
    private static NetworkTipCache instance;

    private NetworkTipCache() {
        this.tipCache = new HashMap<>();
    }

    public static NetworkTipCache getInstance() {
        if (instance == null) {
            synchronized (NetworkTipCache.class) {
                if (instance == null)
                    instance = new NetworkTipCache();
            }
        }
        return instance;
    }

    /**
     * tipText serves only as the cache key. Every key builds the same resource text, and each span
     * keeps the application context from its first call.
     */
    public CharSequence getTipText(Context context, String tipText) {
        if (tipCache.containsKey(tipText)) {
            return tipCache.get(tipText);
        } else {
            String string = context.getResources().getString(R.string.no_network_download_tips_lite, "R.drawable.icon_no_network_download");
            SpannableString ss = new SpannableString(string);
            // The placeholder is passed as the format argument so it can be found again and
            // covered by the image. The resource must print that argument, or start becomes -1.
            int start = string.indexOf("R.drawable.icon_no_network_download");
            ss.setSpan(new ImageSpan(context.getApplicationContext(), R.drawable.ic_no_network_download_lite, ImageSpan.ALIGN_BASELINE),
                    start,
                    start + "R.drawable.icon_no_network_download".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipCache.put(tipText, ss);
            return ss;
        }
    }

    public void clearCache() {
        if(tipCache != null) {
            tipCache.clear();
        }
    }

    /**
     * Uses 1000-based units: 1500 gives exp 1, so 1.5 with 'k'. Long.MAX_VALUE reaches exp 6,
     * which is 'E'.
     */
    public static String formatCount(Context context, long count) {
        if (count < 1000) return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        return context.getString(R.string.float_format, count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }
}
