/*
 * Loads the singer list from the offline API in pages of 20 and shows each page in the view. The
 * mapping step both advances the page counter on a non-empty result and clears hasMore on an empty
 * or missing one, so callers can check isHasMore before asking for another page. execute starts a
 * load with showLoading set to true; that flag is only used on error, where it is passed to
 * setRefreshing.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.presenter;

import android.content.Context;

import com.free.music.lite.business.api.model.ApiResponse;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class PlayListPresenterImpl implements PlayListContract.PlayListPresenter {
    private Context context;
    private PlayListContract.PlayListView view;
    /**
     * Next page to request, starting at 1; it is advanced inside the map step, which runs on the
     * io thread because map sits before observeOn.
     */
    private int page = 1;
    /**
     * Becomes false after the first empty or missing page and is never set back to true in this
     * class.
     */
    private boolean hasMore = true;

    public PlayListPresenterImpl(Context context, PlayListContract.PlayListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Load play list items
     *
     * @param showLoading <code>true</code> to show loading progress
     */
    public void loadPlayLists(final boolean showLoading) {
        ApiServiceFactory.getOfflineApi(context).getSingerList(page, 20)
                .map(new rx.functions.Func1<ApiResponse<ArrayList<OnlineArtist>>, List<OnlineArtist>>() {

                    @Override
                    public List<OnlineArtist> call(ApiResponse<ArrayList<OnlineArtist>> apiResponse) {
                        return toPlayLists(apiResponse);
                    }

                    public List<OnlineArtist> toPlayLists(ApiResponse<ArrayList<OnlineArtist>> apiResponse) {
                        // Example: page 1 with 20 artists returns them and moves page to 2; page 3
                        // with no data leaves page at 3 and sets hasMore to false.
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().size() > 0) {
                            page++;
                            return apiResponse.getData();
                        } else {
                            hasMore = false;
                        }
                        // The null result still travels to onNext, so the view receives
                        // showPlayLists(null) for an empty page.
                        return null;
                    }

                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<OnlineArtist>>() {

                    @Override
                    public void onNext(List<OnlineArtist> onlineArtists) {
                        super.onNext(onlineArtists);
                        if (view != null) {
                            view.showPlayLists(onlineArtists);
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
                        super.onError(e);
                        if (view != null) {
                            // The view gets the caller's showLoading value here; hideLoading is
                            // not called because onCompleted does not follow onError.
                            view.setRefreshing(showLoading);
                        }
                    }
                });
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void execute() {
        loadPlayLists(true);
    }
}
