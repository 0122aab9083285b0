/*
 * Searches locally stored playlists for a query. searchPlayLists reads every PlayList row through
 * the DAO, keeps those whose contain(query) is true, and emits the filtered list once. The
 * database work runs on the io scheduler and the result is delivered on the Android main thread;
 * subclasses add their own remote refresh on top of this.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BasePlayListSearchInteractor extends OnlinePlayListFavoriteInteractor implements
		PlayListSearchInteractor {
	/**
	 * Taken from the DaoManager singleton's session when each instance is created; subclasses use
	 * it directly.
	 */
	protected PlayListDao playListDao = DaoManager.getInstance().getDaoSession().getPlayListDao();

	BasePlayListSearchInteractor() {

	}

	@Override
	public Observable<List<PlayList>> searchPlayLists(final String query) {

		return playListDao.queryBuilder().rx().list().flatMap(new Func1<List<PlayList>, Observable<List<PlayList>>>() {
			@Override
			public Observable<List<PlayList>> call(List<PlayList> playLists) {
				List<PlayList> list = new ArrayList<>();
				// Filtering happens in memory after all rows are loaded, so an empty table or no
				// match emits an empty list, not nothing.
				for (PlayList playList : playLists) {
					if (playList.contain(query)) {
						list.add(playList);
					}
				}
				return Observable.just(list);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
