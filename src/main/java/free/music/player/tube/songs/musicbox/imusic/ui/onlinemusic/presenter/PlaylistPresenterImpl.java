/*
 * Implements the playlist presenter on top of two interactors. Each is created lazily and then
 * kept. OnlinePlayListInteractor pages through a playlist's videos. MusicEntitySaver turns
 * YouTubeVideo objects into saved Music entries. The ad methods attach one listener to the four
 * playlist native ad slots, and clearing detaches it from those same four slots.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter;

import android.content.Context;

import rx.Observable;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.base.Ad;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.NativeAdHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base.PlaylistContract;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntitySaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.MusicEntityStore;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListInteractor;

import java.util.List;

public class PlaylistPresenterImpl implements PlaylistContract.PlaylistPresenter {
    private Context context;
    /**
     * Created on first use by getSearchInteractor and then reused for every getMusic and loadMusic
     * call.
     */
    private MusicEntityStore searchInteractor;
    /**
     * One instance serves every playlist, and each new load swaps in its data with setData instead
     * of building a new interactor.
     */
    private OnlinePlayListInteractor playlistInteractor;

    public PlaylistPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<Music>> toMusicList(List<YouTubeVideo> youTubeMusicList) {
        // The list goes through map, so saveAll runs only when someone subscribes, on the
        // subscriber's thread. It uses a fresh MusicEntitySaver rather than the cached one.
        return Observable.just(youTubeMusicList).map(new rx.functions.Func1<List<YouTubeVideo>, List<Music>>() {
            @Override
            public List<Music> call(List<YouTubeVideo> youTubeMusicList) {
                return MusicEntitySaver.create().saveAll(youTubeMusicList, false);
            }
        });
    }

    @Override
    public synchronized Observable<Music> getMusic(YouTubeVideo youTubeMusic) {
        // drop videos that could not be turned into a Music entry
        return loadMusic(youTubeMusic, true).filter(new rx.functions.Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                return music != null;
            }
        });
    }

    public synchronized Observable<Music> loadMusic(YouTubeVideo youTubeMusic, boolean loadUrl) {
        // Observable.just evaluates its argument at once, so save runs here on the caller's
        // thread, inside this method's lock, before anyone subscribes.
        return Observable.just(getSearchInteractor().save(youTubeMusic, loadUrl));
    }

    @Override
    public Observable<List<YouTubeVideo>> loadPlaylistVideos(Context context, PlayListData data, boolean isLoadMore) {
        // A call with data for a different playlist keeps the same interactor but replaces its
        // data. Its paging then follows the new playlist.
        if (playlistInteractor == null) {
            playlistInteractor = new OnlinePlayListInteractor(data);
        } else {
            playlistInteractor.setData(data);
        }
        return playlistInteractor.refresh(isLoadMore);
    }

    @Override
    public void setAdListener(Ad.AdListener listener) {
        // Each slot's ad is looked up by its array of ad ids. A slot with no ad loaded returns
        // null and is skipped, so the other slots still get the listener.
        Ad ad = NativeAdHelper.getInstance().getAd(R.array.playlist_item_native_ad_ids);
        if (ad != null) {
            ad.setListener(listener);
        }
        ad = NativeAdHelper.getInstance().getAd(R.array.playlist_second_native_ad_ids);
        if (ad != null) {
            ad.setListener(listener);
        }
        ad = NativeAdHelper.getInstance().getAd(R.array.playlist_three_native_ad_ids);
        if (ad != null) {
            ad.setListener(listener);
        }
        ad = NativeAdHelper.getInstance().getAd(R.array.playlist_four_native_ad_ids);
        if (ad != null) {
            ad.setListener(listener);
        }
    }

    @Override
    public void clearAdListeners() {
        // This walks the same four slots as setAdListener and sets a null listener on each ad that
        // exists.
        Ad ad = NativeAdHelper.getInstance().getAd(R.array.playlist_item_native_ad_ids);
        if (ad != null) {
            ad.setListener((Ad.AdListener)null);
        }
        ad = NativeAdHelper.getInstance().getAd(R.array.playlist_second_native_ad_ids);
        if (ad != null) {
            ad.setListener((Ad.AdListener)null);
        }
        ad = NativeAdHelper.getInstance().getAd(R.array.playlist_three_native_ad_ids);
        if (ad != null) {
            ad.setListener((Ad.AdListener)null);
        }
        ad = NativeAdHelper.getInstance().getAd(R.array.playlist_four_native_ad_ids);
        if (ad != null) {
            ad.setListener((Ad.AdListener)null);
        }
    }

    private MusicEntityStore getSearchInteractor() {
        // The check is not synchronized here, but in the code shown it is only reached from the
        // synchronized loadMusic, so only one saver is made.
        if (searchInteractor == null) {
            searchInteractor = MusicEntitySaver.create();
        }
        return searchInteractor;
    }
}
