/*
 * Looks up full YouTube video details for the ids that a play list data object carries. loadVideos
 * takes the comma-separated id text from the data and skips the request when it is empty.
 * Otherwise it calls the YouTube Data API video list on an io thread. Each returned video with
 * thumbnail details becomes a YouTubeVideo, and the batch is appended to the inherited items and
 * emitted on the main thread. The response's page token drives hasMore.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeClientFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Play list video provider
 *
 */

public class PlayListVideoInteractor extends BaseMusicInteractor<PlayListData, YouTubeVideo> {

    /**
     * Starts empty rather than null so that hasMore reports true before the first load; a response
     * without a next page token sets it to null.
     */
    private String nextPageToken = "";
    private YouTube youTube;
    private String playListId;

    public PlayListVideoInteractor(PlayListData object) {
        super(object);
        youTube = YouTubeClientFactory.createYouTube();
    }

    @Override
    public boolean hasMore() {
        return nextPageToken != null;
    }

    @Override
    public String getPlayListId() {
        // Cached once data is set; while data is null it stays null and is tried again on the next
        // call.
        if (playListId == null && data != null) {
            playListId = data.getPlayingListIdLiteMethod();
        }
        return playListId;
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> loadVideos() {
        // A null data object becomes an empty string, which the filter drops, so the Observable
        // completes without emitting a list.
        return rx.Observable.just(data != null ? data.getVideoIdsText() : "")
                .filter(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String ids) {
                        return !TextUtils.isEmpty(ids);
                    }
                })
                .map(new rx.functions.Func1<String, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(String ids) {
                        try {

                            VideoListResponse videoListResponse;
                            YouTube.Videos.List videoRequest = youTube.videos().list("snippet");
                            videoRequest.setId(ids);
                            // At most 50 videos come back per request.
                            videoRequest.setMaxResults(50L);
                            videoRequest.setKey(PrefsHelper.getYoutubeApiKey());
                            videoListResponse = videoRequest.execute();

                            nextPageToken = videoListResponse.getNextPageToken();
                            List<Video> searchResultList = videoListResponse.getItems();

                            List<YouTubeVideo> videos = new ArrayList<>();
                            for (Video video : searchResultList) {
                                YouTubeVideo item = new YouTubeVideo();
                                item.setSimpleTitle(video.getSnippet().getTitle());
                                ThumbnailDetails thumbnailDetails = video.getSnippet().getThumbnails();
                                // Videos without thumbnail details are left out of the result
                                // entirely.
                                if (thumbnailDetails == null) {
                                    continue;
                                }
                                // The default thumbnail fills the small URL; the large URL takes
                                // the first of maxres, high and standard that exists.
                                if (thumbnailDetails.getDefault() != null) {
                                    item.setThumbnailUrl(thumbnailDetails.getDefault().getUrl());
                                }
                                //由大到小取
                                if (thumbnailDetails.getMaxres() != null) {
                                    item.setThumbnailLargeUrl(thumbnailDetails.getMaxres().getUrl());
                                } else if (thumbnailDetails.getHigh() != null) {
                                    item.setThumbnailLargeUrl(thumbnailDetails.getHigh().getUrl());
                                } else if (thumbnailDetails.getStandard() != null) {
                                    item.setThumbnailLargeUrl(thumbnailDetails.getStandard().getUrl());
                                }

                                item.setVideoId(video.getId());
                                item.setDuration(100);
                                videos.add(item);
                            }
                            // Only a successful response reaches items; on failure the catch below
                            // returns null, so subscribers get a null list instead of an error,
                            // and nextPageToken keeps its last value.
                            PlayListVideoInteractor.this.items.addAll(videos);
                            return videos;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
