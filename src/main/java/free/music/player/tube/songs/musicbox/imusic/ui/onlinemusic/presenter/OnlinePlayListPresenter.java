/*
 * Runs a playlist screen. It loads a playlist's YouTube videos, can pass them through the ad
 * inserter, and gives them to the view; it also converts videos to Music for queue playback and
 * toggles playlist favorites. showPlaylist loads through a lazily kept PlayListVideoInteractor and
 * the shared YouTubeVideoCache. openPlaylist loads through the injected loader on IO and
 * main-thread schedulers. Both paths end in filterAdsList and report the cached list size through
 * showPage. view and loader are set only in the constructor. releaseResources adds an ad listener
 * on the loader and restoreState clears the loader's listeners.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter;

import android.content.Context;
import android.text.TextUtils;

import rx.functions.Func1;

import free.music.player.tube.songs.musicbox.imusic.ads.PlaylistAdInserter;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.CustomizedSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.PlaylistContract;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeVideoCache;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.BaseMusicInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListFavoriteInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListSaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListVideoInteractor;

import com.free.music.lite.business.rx.SimpleSubscriber;

import java.util.List;

public class OnlinePlayListPresenter implements PlaylistContract.PlaylistNavigator {
    /**
     * Receives all results; the callbacks in openPlaylist, playQueue and releaseResources check it
     * for null first.
     */
    private PlaylistContract.PlaylistView view;
    /**
     * Source of playlist videos, Music conversion and ad listeners. When it is null, openPlaylist,
     * playQueue, openVideo, releaseResources and restoreState do nothing.
     */
    private PlaylistContract.PlaylistPresenter loader;
    /**
     * When false, filterAdsList returns video lists unchanged; when true, lists go through
     * PlaylistAdInserter.insertAds.
     */
    private boolean filterAds;

    /**
     * After each map step it holds the online address of the playlist whose videos just passed
     * through.
     */
    private String lastAddress;
    /**
     * Created by the first showPlaylist and reused afterwards, so getPlayListInteractor and
     * getInteractor return null until then.
     */
    private PlayListVideoInteractor playListInteractor;
    private OnlinePlayListSaver songInteractor;

    public OnlinePlayListPresenter(PlaylistContract.PlaylistView view,
                                   PlaylistContract.PlaylistPresenter loader, boolean filterAds) {
        this.view = view;
        this.loader = loader;
        this.filterAds = filterAds;
    }

    public PlayListVideoInteractor getPlayListInteractor() {
        return playListInteractor;
    }

    @Override
    public BaseMusicInteractor getInteractor() {
        return getPlayListInteractor();
    }

    @Override
    public void showPlaylist(final PlayListData playList) {
        // The interactor is created or retargeted before the null filter, so even a null playlist
        // is handed to it.
        if (playListInteractor == null) {
            playListInteractor = new PlayListVideoInteractor(playList);
        } else {
            playListInteractor.setData(playList);
        }
        // No schedulers are set on this chain, so its steps run on the subscribing thread unless
        // the interactor's observable switches threads.
        rx.Observable.just(playList)
                .filter(new Func1<PlayListData, Boolean>() {
                    @Override
                    public Boolean call(PlayListData playList) {
                        return isValid(playList);
                    }

                    public Boolean isValid(PlayListData playList) { return playList != null; }
                })
                .flatMap(new Func1<PlayListData, rx.Observable<List<YouTubeVideo>>>() {
                    @Override
                    public rx.Observable<List<YouTubeVideo>> call(PlayListData playList) {
                        return loadVideos(playList);
                    }

                    public rx.Observable<List<YouTubeVideo>> loadVideos(PlayListData playList) {
                        // A cache hit avoids a load: the cached videos are appended to the
                        // interactor's list and emitted as one item. Otherwise the interactor
                        // loads them.
                        if (YouTubeVideoCache.getInstance()
                                .hasVideos(playList.getOnlineAddress())) {
                            List<YouTubeVideo> videos = YouTubeVideoCache.getInstance()
                                    .getVideos(playList.getOnlineAddress());
                            playListInteractor.getVideos().addAll(videos);
                            // emit the cached list as one item
                            return rx.Observable.<List<YouTubeVideo>>just(videos);
                        } else {
                            return playListInteractor.loadVideos();
                        }
                    }
                })
                .map(new Func1<List<YouTubeVideo>, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(List<YouTubeVideo> videos) {
                        return cacheVideos(videos);
                    }

                    public List<YouTubeVideo> cacheVideos(List<YouTubeVideo> videos) {
                        // The list is stored under the playlist address whether it came from the
                        // cache or from a load, and this happens before filterAdsList runs.
                        YouTubeVideoCache.getInstance().putVideos(playList.getOnlineAddress(), videos);
                        if (lastAddress == null || !TextUtils.equals(lastAddress, playList.getOnlineAddress())) {
                            lastAddress = playList.getOnlineAddress();
                        }
                        return filterAdsList(videos);
                    }
                })
                .subscribe(new SimpleSubscriber<List<YouTubeVideo>>() {
                    @Override
                    public void onNext(List<YouTubeVideo> videos) {
                        super.onNext(videos);
                        // An empty result only hides the loading state. A non-empty one is shown,
                        // and showPage gets the size of the list cached for this address, or 0 if
                        // the cache returns null.
                        if (!videos.isEmpty()) {
                            view.showVideos(videos);
                            if (YouTubeVideoCache.getInstance()
                                    .hasVideos(playList.getOnlineAddress())) {
                                List<YouTubeVideo> cachedVideos = YouTubeVideoCache.getInstance()
                                        .getVideos(playList.getOnlineAddress());
                                view.showPage(cachedVideos == null ? 0 : cachedVideos.size());
                            }
                        } else {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On an error the loading indicator is hidden and nothing else is shown.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void openPlaylist(Context context, final PlayListData playList, boolean useCache) {
        // With no playlist or no loader there is nothing to load, and the view is left as it is.
        if (playList == null || loader == null) {
            return;
        }
        // Loading and the map step run on an IO thread, and results arrive on the main thread.
        // Unlike showPlaylist, this path does not write to the cache itself.
        loader.loadPlaylistVideos(context, playList, useCache)
                .map(new Func1<List<YouTubeVideo>, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(List<YouTubeVideo> videos) {
                        return filterAds(videos);
                    }

                    public List<YouTubeVideo> filterAds(List<YouTubeVideo> videos) {
                        if (lastAddress == null || !TextUtils.equals(lastAddress, playList.getOnlineAddress())) {
                            lastAddress = playList.getOnlineAddress();
                        }
                        return filterAdsList(videos);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<YouTubeVideo>>() {
                    @Override
                    public void onNext(List<YouTubeVideo> videos) {
                        super.onNext(videos);
                        if (view != null) {
                            // Here an empty non-null list still goes to showVideos; only null
                            // hides the loading state.
                            if (videos != null) {
                                view.showVideos(videos);
                                if (YouTubeVideoCache.getInstance().hasVideos(playList.getOnlineAddress())) {
                                    List<YouTubeVideo> cachedVideos = YouTubeVideoCache.getInstance().getVideos(playList.getOnlineAddress());
                                    view.showPage(cachedVideos == null ? 0 : cachedVideos.size());
                                }
                            } else {
                                view.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Compares the type string with CustomizedSecondType's simple class name; a null type gives
     * false.
     */
    public static boolean isCustomizedType(String type) {
        return CustomizedSecondType.class.getSimpleName().equals(type);
    }

    /**
     * A null playlist or a null type gives false, even when the other argument alone would match.
     */
    public static boolean isSpecialList(PlayListData playList, String type) {
        if (playList == null || type == null) {
            return false;
        }
        return isSpecialPlayList(playList) || isCustomizedType(type);
    }

    public static boolean isSpecialPlayList(PlayListData playList) {
        if (playList != null) {
            // True only for one of three literal service ids; a null service id gives false.
            return "31".equals(playList.getServiceId())
                    || "32".equals(playList.getServiceId())
                    || "341".equals(playList.getServiceId());
        }
        return false;
    }

    @Override
    public void playQueue(PlayService mPlayService, final int index, List<YouTubeVideo> videos) {
        if (loader != null) {
            // Converts the videos to Music through the loader on an IO thread, then gives the view
            // the list with the given index on the main thread.
            loader.toMusicList(videos)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musicList) {
                            super.onNext(musicList);
                            if (view != null) {
                                view.showMusicList(index, musicList);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After the base error handling, the completion path runs, so a failed
                            // conversion ends without calling showMusicList.
                            onCompleted();
                        }
                    });
        }
    }

    @Override
    public void openVideo(YouTubeVideo video, final int position) {
        if (loader != null) {
            // No schedulers are set here, so each emitted Music reaches onMusicAdded on the thread
            // getMusic emits on, together with the caller's position.
            loader.getMusic(video).subscribe(new DbChangeEvent<Music>() {
                @Override
                public void onNext(Music music) {
                    super.onNext(music);
                    view.onMusicAdded(music, position);
                }
            });
        }
    }

    @Override
    public void openSecondType(OnlineSecondType secondType, PlayListData playList) {
        // Toggles the playlist's favorite state through the shared favorite interactor.
        getSongInteractor().toggleFavorite(playList);
    }

    /**
     * Creates one OnlinePlayListFavoriteInteractor on first use and reuses it for every later
     * toggle.
     */
    private OnlinePlayListSaver getSongInteractor() {
        if (songInteractor == null) {
            songInteractor = new OnlinePlayListFavoriteInteractor();
        }
        return songInteractor;
    }


    @Override
    public void releaseResources() {
        if (loader != null) {
            // Registers a listener that puts the view into its empty state whenever the loader
            // reports that an ad was shown.
            loader.setAdListener(new Ad.AdListener() {
                @Override
                public void onShow() {
                    super.onShow();
                    if (view != null) {
                        view.showEmpty();
                    }
                }
            });
        }
    }

    @Override
    public void restoreState() {
        if (loader != null) {
            // Asks the loader to clear its ad listeners. It is the counterpart of
            // releaseResources, which adds one.
            loader.clearAdListeners();
        }
    }

    /**
     * Both load paths end here, so this flag decides for each path whether ads are inserted into
     * the list the view receives.
     */
    private List<YouTubeVideo> filterAdsList(List<YouTubeVideo> videos) {
        if(!filterAds) {
            return videos;
        }
        return PlaylistAdInserter.insertAds(videos);
    }

}
