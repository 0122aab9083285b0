/*
 * Pages through SoundCloud playlist search results. refresh asks the v2 search endpoint for
 * pageSize results starting at offset and turns the response collection into an IPlayList list. It
 * then advances offset after each emitted page, so repeated calls without isRefresh walk forward
 * 20 results at a time. Requests run on the io scheduler and results arrive on the main thread.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.SoundCloudCollection;
import free.music.player.tube.songs.musicbox.imusic.data.SoundCloudPlayList;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.SoundCloudApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SoundCloudPlayListSearchInteractor extends BasePlayListSearchInteractor {
	private final int pageSize = 20;
	private int offset = 0;

	@Override
	public Observable<List<IPlayList>> refresh(boolean isRefresh, String keyword) {
		// Resetting to 0 restarts paging and makes the next page the first one, which is the only
		// page that gets sorted.
		if (isRefresh) {
			offset = 0;
		}
		return SoundCloudApi.getV2Service()
				.searchPlaylists(1, keyword, pageSize, offset)
				.map(new Func1<SoundCloudCollection, List<IPlayList>>() {
					@Override
					public List<IPlayList> call(SoundCloudCollection response) {
						List<SoundCloudPlayList> playLists = response.collection;
						if (playLists != null && playLists.size() > 0) {
							// Only the first page is ordered by like count, highest first: likes
							// 5, 12, 3 become 12, 5, 3. A null entry compares equal to anything.
							if (offset == 0) {
								Collections.sort(playLists, new Comparator<SoundCloudPlayList>() {
									@Override
									public int compare(SoundCloudPlayList lhs, SoundCloudPlayList rhs) {
										if (lhs != null && rhs != null) {
											return rhs.getLikesCount() - lhs.getLikesCount();
										} else {
											return 0;
										}
									}
								});
							}
							return new ArrayList<>(playLists);
						} else {
							// An empty or missing collection maps to null, and that null is what
							// subscribers receive for the page.
							return null;
						}
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<List<IPlayList>>() {
					@Override
					public void call(List<IPlayList> soundCloudListResponse) {
						increaseOffset(soundCloudListResponse);
					}

					private void increaseOffset(List<IPlayList> playLists) {
						// Advances on every emitted page, including a null one, so offset goes 0,
						// 20, 40 across three calls.
						offset += pageSize;
					}
				});
	}
}
