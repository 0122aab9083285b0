/*
 * Loads the tracks of one SoundCloud playlist page by page. loadVideos requests up to 200 tracks
 * at offset from the v1 API, appends them to the inherited items list and emits them. The first
 * page also fills in a missing playlist cover, while later pages update hasMore from the response.
 * Offset advances only after a non-empty page arrives on the main thread, so two calls made before
 * that point request the same offset.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.SoundCloudPlayList;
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

public class SoundCloudPlayListTrackInteractor extends BaseMusicInteractor<IOnlinePlayList, Track> {
	private final int pageSize = 200;
	private int offset = 0;
	/**
	 * Starts true, and only responses for offsets above 0 ever change it.
	 */
	private boolean hasMore = true;

	SoundCloudPlayListTrackInteractor(IOnlinePlayList playList) {
		super(playList);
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
	public Observable<List<Track>> loadVideos() {
		return SoundCloudApi.getV1Service().getPlaylistTracks(data.getOnlineAddress(), 1, pageSize, offset)
				.map(new Func1<TrackPage, List<Track>>() {
					@Override
					public List<Track> call(TrackPage trackPage) {
						// At offset 0 the cover is checked instead of hasMore; from offset 200 on,
						// the page's own hasMore flag decides.
						if (offset > 0) {
							hasMore = trackPage.hasMore();
						} else {
							updateCover(trackPage);
						}
						items.addAll(trackPage.collection);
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
						if (tracks != null && tracks.size() > 0) {
							// A null or empty page leaves offset unchanged, so the next call asks
							// for the same offset again.
							offset += pageSize;
						}
					}
				});
	}

	//没有Cover的话，添加一个Cover
	private void updateCover(TrackPage trackPage) {
		Object cover = data.getDisPlayCoverLiteMethod();
		// A null cover or an empty string counts as missing; any other cover object is kept as it
		// is.
		if (cover == null || cover instanceof String && TextUtils.isEmpty((String) cover)) {
			if (data instanceof SoundCloudPlayList) {
				((SoundCloudPlayList) data).setCoverFromTracks(trackPage.collection);
			} else if (data instanceof OnlinePlayList) {
				// For stored online playlists, the first track with a non-empty large artwork URL
				// becomes the cover. The row is then updated in the database on the io scheduler,
				// with the outcome passed to a new DbChangeEvent. The update is issued even when
				// no URL was found.
				String url = findCoverUrl(trackPage.collection);
				OnlinePlayList playList = (OnlinePlayList) this.data;
				if (!TextUtils.isEmpty(url)) {
					data.setDisPlayCover(url);
				}
				final DbChangeEvent<OnlinePlayList> event = new DbChangeEvent<>();
				DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().rx().update(playList).observeOn
						(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(event);
			}
		}
	}

	private String findCoverUrl(List<Track> tracks) {
		// Returns null for a null or empty list, or when no track has large artwork.
		if (tracks != null && tracks.size() > 0) {
			for (Track track : tracks) {
				String url = track.getLargeArtworkUrl();
				if (!TextUtils.isEmpty(url)) {
					return url;
				}
			}
		}
		return null;
	}
}
