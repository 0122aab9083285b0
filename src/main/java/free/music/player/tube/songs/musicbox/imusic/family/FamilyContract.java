/*
 * Pairs a view and a presenter for the recommended-apps page: the view receives its presenter
 * through onValue and shows loading, error or the app list, while the presenter loads data and
 * detaches.
 */
package free.music.player.tube.songs.musicbox.imusic.family;

import free.music.player.tube.songs.musicbox.imusic.base.ActionCallback;
import free.music.player.tube.songs.musicbox.imusic.base.ValueCallback;
import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyApp;

import java.util.List;

/**
 * 推荐系列应用的接口契约
 *
 */

public interface FamilyContract {

    interface View extends ValueCallback<Presenter> {

        void showLoading(boolean needShow);

        void showError(boolean show);

        void showFamilies(List<FamilyApp> families);
    }

    interface Presenter extends ActionCallback {

        void load();

        void detach();
    }
}
