/*
 * Fetches an artist's albums page by page from the offline API and passes them to the view.
 * loadArtistAlbums, also reached through execute, requests 20 items for the current page on an io
 * thread, unwraps the response data, and delivers it to the view on the main thread. A non-empty
 * page advances the shared page counter, so the next call asks for the following page.
 * addToPlayList hands a playlist to a favorite interactor, created on first use, which toggles it.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.presenter;

import android.content.Context;

import com.free.music.lite.business.api.model.ApiResponse;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtistAlbum;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListSaver;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.OnlinePlayListFavoriteInteractor;

import java.util.ArrayList;
import java.util.List;

public class ArtistAlbumPresenterImpl implements ArtistAlbumContract.ArtistAlbumPresenter {
    private Context context;
    private ArtistAlbumContract.ArtistAlbumView view;
    private OnlineArtist repository;
    /**
     * 1-based page number sent with the next request; only a non-empty result advances it, so
     * after an empty or failed page the same page is requested again on the next call.
     */
    private int page = 1;
    private OnlinePlayListSaver interactor;

    public ArtistAlbumPresenterImpl(Context context, ArtistAlbumContract.ArtistAlbumView view,
                                    OnlineArtist artist) {
        this.context = context;
        this.view = view;
        this.repository = artist;
    }

    /**
     * Load artist's album
     */
    public void loadArtistAlbums() {
        // Each call starts a new request with the current page; two calls made before the first
        // result arrives both send the same page number, because the counter only moves in onNext.
        ApiServiceFactory.getOfflineApi(context).getSingerRecordList(repository.getArtistId(), page, 20)
                .map(new rx.functions.Func1<ApiResponse<ArrayList<OnlineArtistAlbum>>, List<OnlineArtistAlbum>>() {

                    @Override
                    public List<OnlineArtistAlbum> call(ApiResponse<ArrayList<OnlineArtistAlbum>> apiResponse) {
                        return toAlbums(apiResponse);
                    }

                    public List<OnlineArtistAlbum> toAlbums(ApiResponse<ArrayList<OnlineArtistAlbum>> apiResponse) {
                        // Passes the payload through unchanged, so a null data field reaches
                        // onNext as null.
                        return apiResponse.getData();
                    }

                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<OnlineArtistAlbum>>() {

                    @Override
                    public void onNext(List<OnlineArtistAlbum> onlineArtists) {
                        super.onNext(onlineArtists);
                        // Example: page 1 returning 20 albums moves page to 2; a null or empty
                        // result leaves page at its value, and the view is still called with that
                        // null or empty list.
                        if (onlineArtists != null && onlineArtists.size() > 0) {
                            page++;
                        }
                        if (view != null) {
                            view.showArtistAlbums(onlineArtists);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onCompleted, so hideLoading is not
                        // called on this path; only showError reaches the view.
                        super.onError(e);
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
    }

    public void addToPlayList(IOnlinePlayList playList) {
        getInteractor().toggleFavorite(playList);
    }

    /**
     * Creates the favorite interactor on first use and reuses the same instance for later toggles.
     */
    private OnlinePlayListSaver getInteractor() {
        if (interactor == null) {
            interactor = new OnlinePlayListFavoriteInteractor();
        }
        return interactor;
    }

    @Override
    public void execute() {
        loadArtistAlbums();
    }
}
