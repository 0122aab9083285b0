/*
 * Loads the videos of an online play list from YouTube, using ids gathered by a CustomVideoSource.
 * loadVideos first waits for the custom video list. It then either serves the videos cached for
 * the play list's online address or requests up to 50 of those ids from the YouTube Data API. A
 * successful fetch fills the cache, appends to the inherited items, ends paging and may update the
 * stored song count of the play list. refresh sets refreshFlag, which decides whether the cache
 * may be used.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import com.free.music.lite.business.rx.SimpleSubscriber;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.CustomVideoData;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeClientFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeVideoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * online Play List handler
 *
 */

public class OnlinePlayListInteractor extends BaseMusicInteractor<IOnlinePlayList, YouTubeVideo> {

    /**
     * used to query customized video ids
     */
    private CustomVideoSource customVideoSource;


    /**
     * Stays true until one network fetch succeeds; the cache path leaves it unchanged.
     */
    private boolean hasMore = true;
    private YouTube youTube;
    /**
     * control if cached videos may be used.
     */
    private boolean refreshFlag = true;

    public OnlinePlayListInteractor(IOnlinePlayList object) {
        super(object);
        youTube = YouTubeClientFactory.createYouTube();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public String getPlayListId() {
        return data.getPlayingListIdLiteMethod();
    }

    @Override
    public rx.Observable<List<YouTubeVideo>> loadVideos() {
        return getCustomVideoSource()
                .getCustomVideos()
                .map(new rx.functions.Func1<List<CustomVideoData>, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(List<CustomVideoData> dbVideos) {
                        // The cache is used only when refreshFlag is set, data exists and the
                        // cache holds videos for its address; the custom video list is still
                        // loaded first but is then ignored.
                        if (refreshFlag
                                && data != null
                                && YouTubeVideoCache.getInstance().hasVideos(data.getOnlineAddress())) {

                            //read from cache
                            List<YouTubeVideo> previousVideos = YouTubeVideoCache.getInstance().getVideos(data.getOnlineAddress());
                            items.addAll(previousVideos);
                            return previousVideos;
                        } else {
                            //read from net
                            refreshFlag = true;
                            // The network call runs inside map on the io thread chosen below, so a
                            // failure reaches the subscriber as an error.
                            return fetchVideos(joinVideoIds(dbVideos));
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public rx.Observable<List<YouTubeVideo>> refresh(boolean isIndicatorShown) {
        // Passing false makes the next load skip the cache and go to the network; true keeps
        // cached videos allowed.
        this.refreshFlag = isIndicatorShown;
        return loadVideos();
    }


    /**
     * fetch video information from
     * YouTube
     */
    private List<YouTubeVideo> fetchVideos(String videoIdText) {
        try {
            VideoListResponse videoListResponse;
            // Requests only the snippet part, selected by id, with the same 50-item limit that
            // joinVideoIds applies to the id list.
            YouTube.Videos.List videoRequest = youTube.videos().list("snippet");
            videoRequest.setId(videoIdText);
            videoRequest.setMaxResults(50L);
            videoRequest.setKey(PrefsHelper.getYoutubeApiKey());
            videoListResponse = videoRequest.execute();

            List<Video> searchResultList = videoListResponse.getItems();

            List<YouTubeVideo> videos = new ArrayList<>();
            for (Video video : searchResultList) {
                YouTubeVideo item = new YouTubeVideo();
                item.setSimpleTitle(video.getSnippet().getTitle());
                ThumbnailDetails thumbnailDetails = video.getSnippet().getThumbnails();
                // A video without thumbnail details is still kept, only without thumbnail URLs;
                // the large URL stays unset when maxres, high and standard are all missing.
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
                    }
                }

                item.setVideoId(video.getId());
                item.setDuration(100);
                videos.add(item);
            }
            if (data instanceof OnlinePlayList) {
                //如果个数改变，刷新
                OnlinePlayList oldList = ((OnlinePlayList) data);
                int newSize = videos.size();
                // The stored count changes only for a non-empty result that differs from it; for
                // example, a list recorded with 20 songs that now returns 18 is updated to 18. The
                // update runs on its own io subscription and is not awaited.
                if (newSize > 0 && oldList.getMusicCount() != newSize) {
                    oldList.setMusicCount(newSize);

                    DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().rx().update(oldList)
                            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                            .subscribe(new SimpleSubscriber<>());
                }
            }

            // One fetch covers the whole list, so paging stops after it.
            hasMore = false;

            if (data != null) {
                // Caching under the online address lets the next loadVideos with refreshFlag set
                // skip the request.
                YouTubeVideoCache.getInstance().putVideos(data.getOnlineAddress(), videos);
            }

            items.addAll(videos);
            return videos;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from the request is passed on to the subscriber as an error before
            // hasMore, the cache or items change.
            throw new RuntimeException(e);
        }

    }

    private String joinVideoIds(List<CustomVideoData> videos) {
        StringBuilder stringBuilder = new StringBuilder();
        // Ids are joined with commas and capped at 50; for example, videos a, b and c give
        // "a,b,c", and an empty list gives an empty string.
        int size = videos.size();
        if (size > 50) {
            size = 50;
        }
        for (int i = 0; i < size; i++) {
            if (i == (size - 1)) {
                stringBuilder.append(videos.get(i).getVideoId());
            } else {
                stringBuilder.append(videos.get(i).getVideoId());
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    private CustomVideoSource getCustomVideoSource() {
        if (customVideoSource == null) {
            // Created lazily and reused by every later load of this interactor.
            customVideoSource = new CustomizedVideoSource();
        }
        return customVideoSource;
    }

}
