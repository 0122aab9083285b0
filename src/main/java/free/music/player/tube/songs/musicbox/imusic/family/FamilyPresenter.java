/*
 * Drives the recommended-apps page: the constructor hands itself to the view, load fetches the
 * list from the data source and pushes loading, error or list states back to the view, and detach
 * cancels pending work. Each request is subscribed on the io scheduler and observed on the Android
 * main thread, so every view call happens on the UI thread. All subscriptions are kept in one
 * CompositeSubscription shared by load and detach.
 */
package free.music.player.tube.songs.musicbox.imusic.family;

import com.free.music.lite.business.api.model.ApiResponse;

import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyApp;
import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyAppList;
import free.music.player.tube.songs.musicbox.imusic.util.ListUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 推荐的presenter
 *
 */

public class FamilyPresenter implements FamilyContract.Presenter {

    private FamilyContract.View view;
    private FamilyDataSource repository;
    private CompositeSubscription disposables;

    public FamilyPresenter(FamilyContract.View view, FamilyDataSource repository) {
        this.view = view;
        this.repository = repository;
        // Detach clears this composite rather than unsubscribing it, so the presenter can still
        // load again afterwards.
        disposables = new CompositeSubscription();

        // This must happen in the constructor: the view stores this presenter here and later calls
        // load on it.
        view.onValue(this);
    }

    @Override
    public void load() {
        loadFamilies();
    }

    @Override
    public void detach() {
        disposables.clear();
    }

    public void loadFamilies() {
        // The view is reset before each request, so a reload from the error state hides the old
        // error first.
        view.showLoading(true);
        view.showError(false);

        // 无网络时延迟2秒再请求
        Subscription handle = repository.getFamilies()
                .delay(NetworkUtils.isNetworkAvailable(LiteMusicApplication.getInstance()) ? 0L : 2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<FamilyAppList>>() {

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.showLoading(false);
                        view.showError(true);
                    }

                    @Override
                    public void onNext(ApiResponse<FamilyAppList> t) {

                        // A list that ListUtils reports as empty ends in the error state, not an
                        // empty page.
                        List<FamilyApp> families = t.getData().getApps();

                        view.showLoading(false);
                        if (ListUtils.isListEmpty(families)) {
                            view.showError(true);
                            return;
                        }

                        view.showFamilies(families);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        // Kept so detach can cancel the request if the view goes away before it finishes.
        disposables.add(handle);
    }

    @Override
    public void execute() {
    }
}
