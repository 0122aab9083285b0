/*
 * Runs paged YouTube video searches for a query string. The constructor builds one search request
 * limited to videos and to the listed response fields. Each loadVideos call sets the query and the
 * stored page token, executes the request on an io thread, converts the results and advances
 * nextPageToken. Converted videos are appended to the inherited items, while subscribers receive
 * the list passed through PlaylistAdInserter. refresh with the indicator shown starts a new search
 * from the first page.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.util.Log;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import free.music.player.tube.songs.musicbox.imusic.ads.PlaylistAdInserter;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeClientFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Search youTube videos from youTube
 */
public class YouTubeSearchInteractor extends BaseMusicInteractor<String, YouTubeVideo>
        implements RefreshableInteractor<YouTubeVideo> {

    /**
     * Built once and reused by every page request; the query, page token and result limit are set
     * again before each execution.
     */
    private YouTube.Search.List searchRequest;

    /**
     * token of the next result page, null when there are no more pages
     */
    private String nextPageToken = "";
    private YouTube youTube;
    private String playListId;

    YouTubeSearchInteractor(String object) {
        super(object);
        youTube = YouTubeClientFactory.createYouTube();
        // An IOException while building the request is only logged, which leaves searchRequest
        // null.
        initSearchRequest();
    }

    private void initSearchRequest() {
        try {
            searchRequest = youTube.search().list("id,snippet");
            searchRequest.setType("video");
            searchRequest.setMaxResults(50L);
            // Limits the response to the video id, title, description, channel title, four
            // thumbnail URLs and the paging fields that the loop below reads.
            searchRequest.setFields("items(id/videoId,snippet/title,snippet/description,snippet/thumbnails/default/url,snippet/channelTitle,snippet/thumbnails/maxres/url,snippet/thumbnails/high/url,snippet/thumbnails/standard/url),nextPageToken,pageInfo,prevPageToken");
            searchRequest.setKey(PrefsHelper.getYoutubeApiKey());
        } catch (IOException e) {
            Log.d("YoutubeConnector", "Could not initialize: " + e);
        }
    }

    @Override
    public boolean hasMore() {
        return nextPageToken != null;
    }


    @Override
    public String getPlayListId() {
        if (playListId == null) {
            // The enum constant's name followed by a fixed suffix, computed once and reused.
            playListId = OnlinePlayList.OnlinePlayListType.LOCAL.name() + "NONE_PLAY_LIST_ID";
        }
        return playListId;
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> loadVideos() {
        // The emitted value is unused; the request reads the data field at call time, so a setData
        // before subscribing changes the query.
        return rx.Observable.just(data)
                .map(new rx.functions.Func1<String, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(String s) {
                        if (nextPageToken == null) return new ArrayList<>(); // past the last page
                        searchRequest.setQ(data);
                        searchRequest.setPageToken(nextPageToken);
                        searchRequest.setMaxResults(50L);

                        SearchListResponse response = null;
                        try {
                            response = searchRequest.execute();
                            List<SearchResult> searchResultList = response.getItems();
                            // The first request uses the empty initial token; the token from each
                            // response, null on the last page, is stored for the next call.
                            nextPageToken = response.getNextPageToken();

                            List<YouTubeVideo> videos = new ArrayList<>();
                            for (SearchResult video : searchResultList) {
                                YouTubeVideo item = new YouTubeVideo();
                                item.setSimpleTitle(video.getSnippet().getTitle());
                                ThumbnailDetails thumbnailDetails = video.getSnippet().getThumbnails();
                                // The large thumbnail falls back from maxres to high to standard
                                // and finally to the default URL, so a video with only a default
                                // thumbnail still gets a large URL.
                                if (thumbnailDetails != null) {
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
                                    } else if (thumbnailDetails.getDefault() != null) {
                                        item.setThumbnailLargeUrl(thumbnailDetails.getDefault().getUrl());
                                    }
                                }
                                item.setVideoId(video.getId().getVideoId());
                                item.setDuration(100);
                                videos.add(item);
                            }
                            // items holds the plain search results from all pages, while the
                            // returned list comes from PlaylistAdInserter.
                            YouTubeSearchInteractor.this.items.addAll(videos);
                            return PlaylistAdInserter.insertAds(videos);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An IOException reaches subscribers as an error, and nextPageToken
                            // stays as it was.
                            throw rx.exceptions.Exceptions.propagate(e);
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> refresh(boolean isIndicatorShown, String data) {
        //reset data and nextPageToken
        if (isIndicatorShown) {
            nextPageToken = "";
            setData(data);
        }
        return loadVideos();
    }
}
