/*
 * Loads one page of YouTube videos for a playlist whose address is a numeric id. The offline API
 * returns video ids, and the YouTube videos endpoint supplies their snippets. These become
 * YouTubeVideo objects appended to the inherited items list. Work runs on io and results arrive on
 * the main thread. firstLoad doubles as hasMore, so one successful load ends paging.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.model.PageResponse;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeClientFactory;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayListInteractor extends BaseMusicInteractor<IOnlinePlayList, YouTubeVideo> {

    /**
     * True until the id list arrives with code 200; set back to true if fetching the videos then
     * fails, so a retry is offered.
     */
    private boolean firstLoad = true;
    private YouTube youTubeService;

    /**
     * The YouTube client is built once here and reused for every load.
     */
    YouTubePlayListInteractor(IOnlinePlayList playList) {
        super(playList);
        youTubeService = YouTubeClientFactory.createYouTube();
    }

    @Override
    public boolean hasMore() {
        return firstLoad;
    }

    @Override
    public String getPlayListId() {
        return data.getPlayingListIdLiteMethod();
    }

    /**
     * The address is parsed when this is called, so a non-numeric one throws NumberFormatException
     * at once. A response other than code 200, or a failed video fetch, emits null instead of a
     * list.
     */
    @Override
    public Observable<List<YouTubeVideo>> loadVideos() {
        return ApiServiceFactory.getOfflineApi(LiteMusicApplication.getInstance())
                .getOnSongLocalList(Long.parseLong(data.getOnlineAddress()))
                .map(new Func1<PageResponse<List<String>>, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(PageResponse<List<String>> resp) {
                        if (resp != null && resp.getCode() == 200) {
                            // Cleared before the fetch so hasMore turns false; an exception in
                            // fetchVideosByIds sets it back.
                            firstLoad = false;
                            return fetchVideosByIds(resp.getData());
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Loads the video details for the given ids
    private List<YouTubeVideo> fetchVideosByIds(List<String> ids) {
        // Returns null for a null or empty id list or on any exception; otherwise the built list
        // is also appended to items before being returned.
        try {
            if (ids != null && ids.size() > 0) {
                String videoIds = joinIds(ids);
                if (TextUtils.isEmpty(videoIds)) {
                    return null;
                }
                YouTube.Videos.List videos = youTubeService.videos().list("snippet");
                videos.setId(videoIds);
                // At most 50 results are requested, matching the 50 ids that joinIds keeps.
                videos.setMaxResults((long) 50);
                videos.setKey(PrefsHelper.getYoutubeApiKey());
                VideoListResponse response = videos.execute();
                List<Video> items = response.getItems();
                List<YouTubeVideo> list = new ArrayList<>();
                for (Video video : items) {
                    YouTubeVideo ytVideo = new YouTubeVideo();
                    String videoName = video.getSnippet().getTitle();
                    ytVideo.setSimpleTitle(videoName);
                    ThumbnailDetails thumbnails = video.getSnippet().getThumbnails();
                    // Videos without thumbnails are left out of the result.
                    if (thumbnails == null) {
                        continue;
                    }
                    if (thumbnails.getDefault() != null) {
                        ytVideo.setThumbnailUrl(thumbnails.getDefault().getUrl());
                    }
                    // The large thumbnail prefers maxres, then high, then standard; if none exists
                    // it stays unset.
                    if (thumbnails.getMaxres() != null) {
                        ytVideo.setThumbnailLargeUrl(thumbnails.getMaxres().getUrl());
                    } else if (thumbnails.getHigh() != null) {
                        ytVideo.setThumbnailLargeUrl(thumbnails.getHigh().getUrl());
                    } else if (thumbnails.getStandard() != null) {
                        ytVideo.setThumbnailLargeUrl(thumbnails.getStandard().getUrl());
                    }
                    ytVideo.setVideoId(video.getId());
                    // Every video gets a fixed duration of 100; no duration is read from the
                    // response.
                    ytVideo.setDuration(100L);
                    list.add(ytVideo);
                }
                YouTubePlayListInteractor.this.items.addAll(list);
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            firstLoad = true;
        }
        return null;
    }

    // Builds the id parameter from the list's string form, without the brackets
    private String joinIds(List<String> ids) {
        // Keeps only the first 50 ids and relies on List.toString, so [a, b, c] becomes "a, b, c"
        // with a space after each comma; a null or empty list gives an empty string.
        if (ids != null && ids.size() > 0) {
            List<String> subList = ids.size() > 50 ? ids.subList(0, 50) : ids;
            String str = subList.toString();
            return str.startsWith("[") && str.endsWith("]") ? str.substring(1, str.length() - 1) : str;
        }
        return "";
    }
}
