/*
 * Pages through one artist's songs. Each loadVideos call asks the offline API for 20 video ids at
 * the current page. fetchVideoDetails then resolves those ids into titles and thumbnails with a
 * single YouTube Data API videos.list request. The page and hasMore fields carry the paging state
 * between calls. An empty page sets hasMore to false, and a failed detail request moves page back
 * by one. Successful results are also appended to the inherited items list.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.repository;

import android.text.TextUtils;

import com.free.music.lite.business.api.model.ApiResponse;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeClientFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.BaseMusicInteractor;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class YouTubeArtistSongsInteractor extends BaseMusicInteractor<OnlineArtist, YouTubeVideo> {

    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    /**
     * Becomes false once the API returns no ids, and is never set back to true here.
     */
    private boolean hasMore = true;

    /**
     * Created once in the constructor and reused for every detail request.
     */
    private YouTube youTubeClient;

    public YouTubeArtistSongsInteractor(OnlineArtist artist) {
        super(artist);
        this.youTubeClient = YouTubeClientFactory.createYouTube();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public String getPlayListId() {
        // Formed from the fixed prefix and the artist id, so each artist gets its own id.
        return "ONLINE_ARTIST_" + data.getArtistId();
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> loadVideos() {
        // The YouTube request in fetchVideoDetails calls execute(), which blocks inside this map,
        // on whatever thread the caller subscribes on.
        return ApiServiceFactory.getOfflineApi(AppContextHolder.getAppContext()).getSingerSongList(data.getArtistId(), page, 20).map(new rx.functions.Func1<ApiResponse<ArrayList<String>>, List<YouTubeVideo>>() {
            @Override
            public List<YouTubeVideo> call(ApiResponse<ArrayList<String>> data) {
                // A null response, null data or an empty list ends paging, and null is emitted
                // instead of a list.
                if (data == null || data.getData() == null || data.getData().size() <= 0) {
                    hasMore = false;
                    return null;
                }
                // The page number advances before the detail request; a failed request steps it
                // back so the same page is loaded again.
                page++;
                return fetchVideoDetails(data.getData());
            }
        });
    }

    private List<YouTubeVideo> fetchVideoDetails(List<String> videoIds) {
        try {
            // A null or empty id list skips the request and returns null.
            if (videoIds != null && videoIds.size() > 0) {
                String videoIdString = joinIds(videoIds);
                if (TextUtils.isEmpty(videoIdString)) {
                    return null;
                }

                // Only the snippet part is requested, which supplies the title and the thumbnails
                // used below.
                YouTube.Videos.List videosRequest = youTubeClient.videos().list("snippet");
                videosRequest.setId(videoIdString);
                // 50 matches the cap that joinIds applies to the id count.
                videosRequest.setMaxResults(50L);
                videosRequest.setKey(PrefsHelper.getYoutubeApiKey());

                VideoListResponse videos = videosRequest.execute();
                List<Video> videoItems = videos.getItems();
                List<YouTubeVideo> youTubeVideos = new ArrayList<>();
                YouTubeVideo youTubeVideo;
                ThumbnailDetails thumbnailDetails;
                // A video with no thumbnail details is skipped entirely, even though its title was
                // already set.
                for (Video video : videoItems) {
                    youTubeVideo = new YouTubeVideo();
                    youTubeVideo.setSimpleTitle(video.getSnippet().getTitle());
                    thumbnailDetails = video.getSnippet().getThumbnails();
                    if (thumbnailDetails == null) {
                        continue;
                    }
                    if (thumbnailDetails.getDefault() != null) {
                        youTubeVideo.setThumbnailUrl(thumbnailDetails.getDefault().getUrl());
                    }
                    // The large thumbnail prefers maxres, then high, then standard. If none exist,
                    // it is left unset.
                    if (thumbnailDetails.getMaxres() != null)
                    {
                        youTubeVideo.setThumbnailLargeUrl(thumbnailDetails.getMaxres().getUrl());
                    } else if (thumbnailDetails.getHigh() != null)
                    {
                        youTubeVideo.setThumbnailLargeUrl(thumbnailDetails.getHigh().getUrl());
                    } else if (thumbnailDetails.getStandard() != null)
                    {
                        youTubeVideo.setThumbnailLargeUrl(thumbnailDetails.getStandard().getUrl());
                    }

                    youTubeVideo.setVideoId(video.getId());
                    // The duration is a fixed 100L and is not read from the response.
                    youTubeVideo.setDuration(100L);
                    youTubeVideos.add(youTubeVideo);
                }
                // Only successfully built videos reach the inherited items list.
                this.items.addAll(youTubeVideos);
                return youTubeVideos;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including one thrown partway through the loop, rolls the page back
            // and makes the method return null.
            page--;
        }
        return null;
    }

    // Joins the ids into one comma-separated string for the videos request
    private String joinIds(List<String> videoIds) {
        String result = "";
        if (videoIds != null && videoIds.size() > 0) {
            // Lists longer than 50 are cut to the first 49 ids. With 60 ids, 49 are joined; with
            // exactly 50, all are used.
            List<String> ids = videoIds.size() > 50 ? videoIds.subList(0, 49) : videoIds;
            // List.toString gives "[a, b]", so removing the brackets leaves the ids separated by a
            // comma and a space.
            result = ids.toString();
            if (result.startsWith("[") && result.endsWith("]")) {
                result = result.substring(1, result.length() - 1);
            }
        }
        return result;
    }
}
