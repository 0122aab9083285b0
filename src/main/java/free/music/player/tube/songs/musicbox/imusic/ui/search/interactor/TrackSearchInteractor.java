/*
 * Pages through SoundCloud track search results for a keyword. refresh calls the v2 search
 * endpoint with page size 20 and the current offset, emits the page's track collection on the main
 * thread, and then moves offset forward by 20. Passing isRefresh true starts again at offset 0.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.SoundCloudApi;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.model.Track;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.model.TrackPage;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrackSearchInteractor extends DaoMusicInteractor<Track> {

	private final int pageSize = 20;

	private int offset = 0;

	@Override
	public Observable<List<Track>> refresh(boolean isRefresh, String keyword) {
		if (isRefresh) {
			offset = 0;
		}
		return SoundCloudApi.getV2Service()
				.searchTracks(1, keyword, pageSize, offset)
				.map(new Func1<TrackPage, List<Track>>() {
					@Override
					public List<Track> call(TrackPage trackPage) {
						return trackPage.collection;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<List<Track>>() {
					@Override
					public void call(List<Track> tracks) {
						increaseOffset(tracks);
					}

					private void increaseOffset(List<Track> tracks) {
						// Advances on every emitted page, even an empty one, so the third call
						// after a refresh requests offset 40.
						offset += pageSize;
					}
				});
	}

	@Override
	public void resolveMusic(MusicEntity musicEntity, DbChangeEvent<Music> event) {
		super.resolveMusic(musicEntity, event);
	}
}
