/*
 * Imports the signed-in user's own YouTube playlists into the local database. startImport either
 * launches authorization or, once importPending is set, fetches playlists on an IO thread and
 * shows a selection dialog on the main thread. Confirming saves the checked playlists through
 * YouTubeRepository, updates DaoManager and opens the first saved one. The loading flag is cleared
 * on each failure, cancel or empty result and after a successful save, but callers must set it
 * themselves before starting.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;

import rx.Subscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PlayServicesHelper;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YouTubeImporter {

    private YouTube youtube;
    private com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential;
    /**
     * Only written through setLoading and read through isLoading; nothing here sets it to true.
     */
    private boolean loading;
    /**
     * Chooses the branch of startImport: false launches authorization, true fetches playlists with
     * the credential already set up.
     */
    private boolean importPending;
    private Context context;
    /**
     * OAuth scopes requested for the account credential: read-only access plus full YouTube
     * access.
     */
    private static final String[] SCOPES = new String[]{
            "https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtube"
    };
    private YouTubeRepository repository;
    private ImportCallback callback;
    private String importedPlaylistName;

    public YouTubeImporter(Context context) {
        this.context = context;
        initClient();
    }

    /**
     * Unlike YouTubeClientFactory, this client authenticates each request with the OAuth
     * credential, and it is this client that startImport hands to getPlaylists. The repository
     * still builds its own header-based client for other calls.
     */
    private void initClient() {
        credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(
                context.getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
        HttpTransport transport = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
        com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
        youtube = new YouTube
                .Builder(transport, jsonFactory, credential)
                .setApplicationName(context.getResources().getString(R.string.app_name)).setRootUrl(free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory.serverUrl(YouTube.DEFAULT_ROOT_URL))
                .build();
        repository = new YouTubeRepository();
    }

    /**
     * A null or detached fragment is ignored without touching the loading flag.
     */
    public void startImport(final Fragment fragment) {
        if (fragment == null || fragment.isDetached()) {
            return;
        }

        // Without Play Services the user is shown the Play Services prompt and no authorization or
        // fetch is attempted.
        if (!PlayServicesHelper.isPlayServicesAvailable(fragment)) {
            PlayServicesHelper.checkPlayServices(fragment.getActivity());
            setLoading(false);
            return;
        } else if (!importPending) {
            authorize(fragment);
        } else {
            // The network call runs on the IO scheduler and results are delivered on the main
            // thread, where the dialog and toasts can be shown.
            repository.getPlaylists(youtube).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    setLoading(false);
                    ToastUtils2.showShortToast(R.string.dialog_youtube_import_failed_lite);
                }

                @Override
                public void onNext(Object object) {
                    // The repository emits IOExceptions as values, so a recoverable auth error
                    // arrives here and the recovery intent is launched; loading stays set in this
                    // branch.
                    if (object instanceof com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) {
                        PlayServicesHelper.launchSecondIntent(fragment, ((com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException) object));
                    } else if (object instanceof Exception) {
                        setLoading(false);
                        ToastUtils2.showShortToast(R.string.dialog_youtube_import_failed_lite);
                    } else if (object instanceof ArrayList) {
                        List<OnlinePlayList> onlinePlayLists = (List<OnlinePlayList>) object;
                        if (onlinePlayLists.isEmpty()) {
                            setLoading(false);
                            ToastUtils2.showShortToast(R.string.dialog_youtube_import_empty_lite);
                        } else {
                            showImportDialog(fragment.getActivity(), onlinePlayLists);
                        }
                    }
                }
            });
        }
    }


    /**
     * If the activity is gone or finishing, the dialog is skipped and loading is cleared so the
     * importer does not stay busy.
     */
    private void showImportDialog(final Activity activity, final List<OnlinePlayList> onlinePlayLists) {
        if (activity == null || activity.isFinishing()) {
            setLoading(false);
            return;
        }
        DialogHelper.showImportPlaylistDialog(activity, onlinePlayLists,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<OnlinePlayList> mCheckedPlayLists = getCheckedPlaylists(onlinePlayLists);
                        importSelectedPlaylists(activity, mCheckedPlayLists);
                        // The flag is stored and the callback fired right after the save is
                        // started, before it finishes and even if nothing was selected.
                        PreferenceUtils.putBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", true);
                        if (callback != null){
                            callback.onImported();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLoading(false);
                    }
                });
    }

    /**
     * Keeps entries with checked set, but skips any entry with isAll set even when it is checked.
     */
    private List<OnlinePlayList> getCheckedPlaylists(final List<OnlinePlayList> onlinePlayLists) {
        List<OnlinePlayList> mCheckedPlayLists = new ArrayList<>();
        for (OnlinePlayList onlinePlayList : onlinePlayLists) {
            if (onlinePlayList.checked && !onlinePlayList.isAll) {
                mCheckedPlayLists.add(onlinePlayList);
            }
        }
        return mCheckedPlayLists;
    }

    /**
     * An empty selection ends loading with no save, toast or navigation.
     */
    private void importSelectedPlaylists(final Activity activity, final List<OnlinePlayList> onlinePlayLists) {
        if (activity == null || activity.isFinishing() || onlinePlayLists.isEmpty()) {
            setLoading(false);
            return;
        }

        repository.savePlaylists(onlinePlayLists)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DbChangeEvent<List<OnlinePlayList>>() {
                    @Override
                    public void onNext(List<OnlinePlayList> playList) {
                        super.onNext(playList);
                        // Each emitted list, now holding database ids filled in by savePlaylists,
                        // is passed to DaoManager.
                        DaoManager.getInstance().updateOnlinePlayLists(playList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only the first selected playlist is opened; the list is non-empty here
                        // because of the check at the start of this method.
                        importedPlaylistName = onlinePlayLists.get(0).getPlayListName();
                        openImportedPlaylist(activity, onlinePlayLists.get(0));
                        ToastUtils2.showShortToast(R.string.dialog_youtube_import_success_lite);
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        ToastUtils2.showShortToast(R.string.dialog_youtube_import_failed_lite);
                    }
                });

    }

    /**
     * Skips navigation when the activity has closed while the save ran in the background.
     */
    private void openImportedPlaylist(final Activity activity, OnlinePlayList onlinePlayList) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        IntentNavigator.openPlayList(activity, onlinePlayList);
    }


    public void setImportPending(boolean importPending) {
        this.importPending = importPending;
    }

    public com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential getCredential() {
        return credential;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }


    /**
     * Launches the account picking or authorization flow for the credential through the fragment.
     */
    private void authorize(final Fragment fragment) {
        PlayServicesHelper.launchFirstIntent(fragment, credential);
    }

    public void setImportCallback(ImportCallback callback) {
        this.callback = callback;
    }

    public interface ImportCallback {
        void onImported();
    }

}
