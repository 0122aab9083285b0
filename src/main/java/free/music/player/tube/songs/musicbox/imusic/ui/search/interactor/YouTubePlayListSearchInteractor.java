/*
 * Searches YouTube for playlists matching a keyword, one page of up to 50 results per refresh
 * call. A single search request is built once in the constructor with part, type, result limit and
 * API key, then reused. Each call sets the page token and query, executes on the io scheduler,
 * stores the returned next-page token, and converts each result into a YouTubePlayList with title,
 * cover and playlist id. Results arrive on the main thread, and isRefresh restores the initial
 * token so the search starts over.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import com.free.music.lite.common.log.Logger;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.YouTubePlayList;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeClientFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YouTubePlayListSearchInteractor extends BasePlayListSearchInteractor {
	/**
	 * Reused by every refresh call, which sets its own token and query just before executing, so
	 * calls must not overlap.
	 */
	private YouTube.Search.List searchRequest;
	private String nextPageToken = "";
	private YouTube youTube = YouTubeClientFactory.createYouTube();

	public YouTubePlayListSearchInteractor() {
		initSearchRequest();
	}

	@Override
	public Observable<List<IPlayList>> refresh(boolean isRefresh, String keyword) {

		if (isRefresh) {
			nextPageToken = "";
		}
		return Observable.just(keyword).map(new Func1<String, List<IPlayList>>() {
			@Override
			public List<IPlayList> call(String keyword) {
				// Once the API has returned no next-page token, each call emits an empty list
				// without a request until isRefresh resets the token.
				if (nextPageToken == null) return new ArrayList<>(); // past the last page
				searchRequest.setPageToken(nextPageToken);
				searchRequest.setQ(keyword);
				searchRequest.setMaxResults(50L);
				try {
					SearchListResponse searchResponse = searchRequest.execute();
					List<SearchResult> searchResults = searchResponse.getItems();
					nextPageToken = searchResponse.getNextPageToken();

					List<IPlayList> playLists = new ArrayList<>();
					for (SearchResult searchResult : searchResults) {
						YouTubePlayList playList = new YouTubePlayList();
						playList.setTitle(searchResult.getSnippet().getTitle());
						// The cover ends up at the best available size: maxres, else high, else
						// standard, else default. The first default assignment is overwritten
						// whenever a larger size exists.
						ThumbnailDetails thumbnailDetails = searchResult.getSnippet().getThumbnails();
						if (thumbnailDetails != null) {
							if (thumbnailDetails.getDefault() != null) {
								playList.setCover(thumbnailDetails.getDefault().getUrl());
							}
							if (thumbnailDetails.getMaxres() != null) {
								playList.setCover(thumbnailDetails.getMaxres().getUrl());
							} else if (thumbnailDetails.getHigh() != null) {
								playList.setCover(thumbnailDetails.getHigh().getUrl());
							} else if (thumbnailDetails.getStandard() != null) {
								playList.setCover(thumbnailDetails.getStandard().getUrl());
							} else if (thumbnailDetails.getDefault() != null) {
								playList.setCover(thumbnailDetails.getDefault().getUrl());
							}
						}

						playList.setPlayListId(searchResult.getId().getPlaylistId());
						playLists.add(playList);
					}

					return playLists;

				} catch (IOException e) {
					Logger.e("YoutubeConnector", "Could not search: " + e);
					e.printStackTrace();
					// The IOException is logged and rethrown unchecked, so it reaches the
					// subscriber's onError instead of ending inside map.
					throw rx.exceptions.Exceptions.propagate(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Called once from the constructor; if building the request fails, searchRequest stays null
	 * and the failure is only logged.
	 */
	private void initSearchRequest() {
		try {
			searchRequest = youTube.search().list("snippet");
			searchRequest.setType("playlist");
			searchRequest.setMaxResults(50L);
			String key = PrefsHelper.getYoutubeApiKey();
			searchRequest.setKey(key);
		} catch (IOException e) {
			Logger.w("YouTubePlayListInteractorImpl", "Could not initialize: " + e);
		}
	}
}
