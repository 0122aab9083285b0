/*
 * Loads the videos of one YouTube playlist page by page. Each subscription to loadVideos builds a
 * playlistItems request with the API key, a limit of 50 and the stored page token, then executes
 * it on the io scheduler and saves the next token. It converts each item into a YouTubeVideo,
 * appends the page to the inherited items list and emits it on the main thread. hasMore reports
 * whether a further token exists, so callers keep loading until it turns false.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.ThumbnailDetails;

import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtistAlbum;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeClientFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YouTubePlayListVideoInteractor extends BaseMusicInteractor<IOnlinePlayList, YouTubeVideo> {
	/**
	 * The starting value is sent as the first request's token; it becomes null once the API
	 * returns no next token, which ends paging.
	 */
	private String nextPageToken = "";
	private YouTube youTube = YouTubeClientFactory.createYouTube();

	YouTubePlayListVideoInteractor(IOnlinePlayList playList) {
		super(playList);
	}

	@Override
	public boolean hasMore() {
		return nextPageToken != null;
	}

	@Override
	public String getPlayListId() {
		return data.getPlayingListIdLiteMethod();
	}

	@Override
	public Observable<List<YouTubeVideo>> loadVideos() {
		return Observable.create(new Observable.OnSubscribe<List<YouTubeVideo>>() {
			@Override
			public void call(Subscriber<? super List<YouTubeVideo>> subscriber) {
				try {
					// With no playlist or no further page, the call emits a single null and
					// completes instead of failing.
					if (data == null || nextPageToken == null) {
						subscriber.onNext(null);
						subscriber.onCompleted();
						return;
					}
					YouTube.PlaylistItems.List request = youTube.playlistItems().list("snippet");
					String key = PrefsHelper.getYoutubeApiKey();
					request.setKey(key);
					request.setMaxResults(50L);
					request.setPlaylistId(data.getOnlineAddress());
					request.setPageToken(nextPageToken);
					PlaylistItemListResponse response = request.execute();
					nextPageToken = response.getNextPageToken();
					// Artist albums keep their own count; other playlists take the API's total
					// result count, not the size of this page.
					if (!(data instanceof OnlineArtistAlbum)) {
						data.setMusicCount(response.getPageInfo().getTotalResults());
					}
					List<PlaylistItem> items = response.getItems();
					List<YouTubeVideo> videos = new ArrayList<>();
					for (PlaylistItem item : items) {
						YouTubeVideo video = new YouTubeVideo();
						video.setSimpleTitle(item.getSnippet().getTitle());
						ThumbnailDetails thumbnailDetails = item.getSnippet().getThumbnails();
						if (thumbnailDetails != null) {
							// The small thumbnail uses the default size. The large one prefers
							// maxres, then high, then standard, and stays unset if none of them
							// exists.
							if (thumbnailDetails.getDefault() != null) {
								video.setThumbnailUrl(thumbnailDetails.getDefault().getUrl());
							}
							if (thumbnailDetails.getMaxres() != null) {
								video.setThumbnailLargeUrl(thumbnailDetails.getMaxres().getUrl());
							} else if (thumbnailDetails.getHigh() != null) {
								video.setThumbnailLargeUrl(thumbnailDetails.getHigh().getUrl());
							} else if (thumbnailDetails.getStandard() != null) {
								video.setThumbnailLargeUrl(thumbnailDetails.getStandard().getUrl());
							}
						}
						video.setVideoId(item.getSnippet().getResourceId().getVideoId());
						video.setDuration(100L);
						videos.add(video);
					}
					// Pages accumulate before emission, so the inherited list holds every page
					// loaded so far.
					YouTubePlayListVideoInteractor.this.items.addAll(videos);
					subscriber.onNext(videos);
					subscriber.onCompleted();
				} catch (IOException e) {
					// Only IOException becomes onError; other exceptions are not caught here.
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

}
