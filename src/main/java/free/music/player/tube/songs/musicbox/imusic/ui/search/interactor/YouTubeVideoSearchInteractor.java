/*
 * Searches YouTube videos by passing every refresh to a YouTubeSearchInteractor and applying io
 * subscription and main-thread delivery to its results.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YouTubeVideoSearchInteractor extends DaoMusicInteractor {
	/**
	 * One delegate per instance, reused for every refresh call.
	 */
	private RefreshableInteractor<YouTubeVideo> repository = new YouTubeSearchInteractor("");

	@Override
	public Observable<List<YouTubeVideo>> refresh(boolean isRefresh, String keyword) {
		return repository.refresh(isRefresh, keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
