/*
 * Builds a copy of a video list with native ad placeholders spliced in at fixed intervals, picking
 * the ad-id array for each placeholder by its order, and offers a 25-minute age check for ad
 * timestamps.
 */
package free.music.player.tube.songs.musicbox.imusic.ads;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideoAd;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdInserter {

    /**
     * True once at least 25 minutes (1,500,000 ms) have passed since the given timestamp; a future
     * timestamp gives a negative difference and therefore false.
     */
    public static boolean isExpired(long adExpiredTime) {
        return (System.currentTimeMillis() - adExpiredTime) >= 25 * 60 * 1000;
    }

    /**
     * 广告插入策略：
     * 首条插在第四个位置，之后每隔六个位置插入一条
     */
    public static List<YouTubeVideo> insertAds(List<YouTubeVideo> videos) {
        // Works on a new list, so the caller's list is left unmodified; null input yields an empty
        // list.
        List<YouTubeVideo> ads = new ArrayList<>();
        if (videos == null) {
            return ads;
        }
        ads.addAll(videos);
        int adIndex = 0;
        final int firstPosition = 3;
        final int gapLine = 6;
        int lastAdResId = R.array.playlist_item_native_ad_ids;
        int presetAdId = 0;

        if (ads.size() >= firstPosition) {
            // Each insertion grows the list and the bound is re-read on every pass; for 10 videos,
            // ads land at index 3 (size becomes 11) and index 9 (size 12), then 15 exceeds 12 and
            // the loop stops, leaving five videos between the ads. With exactly 3 videos the body
            // never runs, so no ad is added.
            for (int i = firstPosition; i < ads.size(); i += gapLine) {

                // The first ad uses the item array and the second uses the second array; after
                // that, even counts use the three array and odd counts the four array, so counts
                // 0, 1, 2, 3, 4 give item, second, three, four, three.
                if (i == firstPosition) {
                    lastAdResId = R.array.playlist_item_native_ad_ids;
                } else if (adIndex == 1) {
                    lastAdResId = R.array.playlist_second_native_ad_ids;
                } else if (adIndex % 2 == 0) {
                    lastAdResId = R.array.playlist_three_native_ad_ids;
                } else {
                    lastAdResId = R.array.playlist_four_native_ad_ids;
                }
                adIndex++;
                presetAdId = lastAdResId;
                ads.add(i, new YouTubeVideoAd(presetAdId));
            }
        }

        return ads;
    }
}
