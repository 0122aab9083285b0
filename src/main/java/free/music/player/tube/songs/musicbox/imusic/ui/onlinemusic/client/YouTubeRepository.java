/*
 * Reads YouTube data and stores imported playlists, each call wrapped in an RxJava Observable.
 * getPlaylists lists the authorized user's playlists and emits them as OnlinePlayList entities, or
 * the IOException itself when the request fails. savePlaylists gives each entity a database id,
 * inserting new rows and reusing existing ones. getVideos and fetchVideos load video snippets
 * through the client built by YouTubeClientFactory.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import rx.Observable;
import rx.Subscriber;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayListDao;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YouTubeRepository {

    /**
     * Used only by fetchVideos; getPlaylists uses the client passed in, whose parameter hides this
     * field.
     */
    private YouTube youtube;

    public YouTubeRepository() {
        youtube = YouTubeClientFactory.createYouTube();
    }

    /**
     * The Observable does no work until subscribed and runs the request on whatever thread the
     * subscriber chooses.
     */
    public Observable<Object> getPlaylists(final YouTube youtube) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                subscribeTo((Subscriber) subscriber);
            }

            public void subscribeTo(final Subscriber<? super Object> subscriber) {
                try {
                    YouTube.Playlists.List listPlaylists =
                            youtube.playlists()
                                    .list("snippet");
                    // Only the authorized user's own playlists
                    listPlaylists.setMine(true);
                    // No page token is followed, so at most the first 25 playlists are returned.
                    listPlaylists.setMaxResults(25L);
                    PlaylistListResponse response = listPlaylists.execute();
                    List<Playlist> playlists = response.getItems();
                    List<OnlinePlayList> onlinePlayLists = new ArrayList<>();
                    for (Playlist playlist : playlists) {
                        // Stays empty when the snippet, its thumbnails or the default thumbnail is
                        // missing, since the exception is swallowed.
                        String thumbUrl = "";
                        try {
                            thumbUrl = playlist.getSnippet().getThumbnails().getDefault().getUrl();
                        } catch (Exception ignored) {
                        }
                        // The database id is left null here and filled in by savePlaylists; the
                        // YouTube playlist id is kept in its own argument.
                        onlinePlayLists.add(new OnlinePlayList(
                                null,
                                playlist.getSnippet().getTitle(),
                                System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                thumbUrl,
                                OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT,
                                0L, 0L, playlist.getId(), -1));

                    }
                    subscriber.onNext(onlinePlayLists);
                } catch (IOException e) {
                    // Emitted as a value so the subscriber can react to auth recovery exceptions
                    subscriber.onNext((Object) e);
                }
                // Reached after either the list or the exception has been emitted, so subscribers
                // always get exactly one value and then completion.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Uses playlist name and the YOUTUBE_IMPORT type as the match key. For example, importing
     * "Road Trip" twice finds the first row and reuses its id instead of inserting a second row;
     * the stored row's other fields are not changed.
     */
    public Observable<List<OnlinePlayList>> savePlaylists(final List<OnlinePlayList> onlinePlayLists) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                subscribeTo((Subscriber) subscriber);
            }

            public void subscribeTo(final Subscriber<? super List<OnlinePlayList>> subscriber) {
                for (OnlinePlayList onlinePlayList : onlinePlayLists) {
                    OnlinePlayListDao onlinePlayListDao = DaoManager.getInstance().getDaoSession().getOnlinePlayListDao();
                    OnlinePlayList onlinePlayList1 = onlinePlayListDao.queryBuilder()
                            .where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                            .where(OnlinePlayListDao.Properties.PlayListName.eq(onlinePlayList.getPlayListName()))
                            .unique();
                    if (onlinePlayList1 == null) {
                        onlinePlayList.setOnlinePlayListId(onlinePlayListDao.insert(onlinePlayList));
                    } else {
                        onlinePlayList.setOnlinePlayListId(onlinePlayList1.getOnlinePlayListId());
                    }
                }
                // Emits the same list that was passed in, now carrying database ids, so the caller
                // can use it directly.
                subscriber.onNext((onlinePlayLists));
                subscriber.onCompleted();

            }
        });
    }


    /**
     * Fetching runs on the IO scheduler and the result is delivered on the main thread; a failed
     * fetch arrives as a null list.
     */
    public Observable<List<YouTubeVideo>> getVideos(String playlistId, final long max) {
        return Observable.just(playlistId).map(new rx.functions.Func1() {
            @Override
            public Object call(Object id) {
                return fetchVideos((String) id, max);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The id is sent as the videos.list id filter, so it selects videos by their own id, and max
     * caps the number of results.
     */
    public List<YouTubeVideo> fetchVideos(String id, long max) {
        try {
            YouTube.Videos.List list =
                    youtube.videos()
                            .list("snippet");
            list.setId(id);
            list.setMaxResults(max);
            // The API key from preferences is sent as a query parameter on top of the headers the
            // factory client adds.
            list.setKey(PrefsHelper.getYoutubeApiKey());
            VideoListResponse execute = list.execute();
            List<Video> playlistItemList = execute.getItems();
            List<YouTubeVideo> videoList = new ArrayList<>();
            for (Video video : playlistItemList) {
                YouTubeVideo tempVideo = new YouTubeVideo();
                tempVideo.setSimpleTitle(video.getSnippet().getTitle());
                // The small thumbnail is the default size; the large one falls back from maxres to
                // high to standard and stays unset when none exist.
                ThumbnailDetails thumbnail = video.getSnippet().getThumbnails();
                if (thumbnail != null) {
                    if (thumbnail.getDefault() != null) {
                        tempVideo.setThumbnailUrl(thumbnail.getDefault().getUrl());
                    }
                    if (thumbnail.getMaxres() != null) {
                        tempVideo.setThumbnailLargeUrl(thumbnail.getMaxres().getUrl());
                    } else if (thumbnail.getHigh() != null) {
                        tempVideo.setThumbnailLargeUrl(thumbnail.getHigh().getUrl());
                    } else if (thumbnail.getStandard() != null) {
                        tempVideo.setThumbnailLargeUrl(thumbnail.getStandard().getUrl());
                    }
                }
                tempVideo.setVideoId(video.getId());
                // Every video gets the same fixed duration of 100, because the snippet part
                // carries no duration.
                tempVideo.setDuration(100L);
                videoList.add(tempVideo);
            }
            System.out.println(execute);

            return videoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
