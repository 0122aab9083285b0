package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesHelper {
    /**
     * The request codes 1000, 1001 and 1002 must stay distinct and match the result handling.
     */
    public static void launchFirstIntent(Fragment fragment, com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential apiClient) {
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        fragment.startActivityForResult(apiClient.newChooseAccountIntent(), 1000);
    }

    public static void launchSecondIntent(Fragment fragment, com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException apiClient) {
        fragment.startActivityForResult(apiClient.getIntent(), 1001);
    }

    public static boolean isPlayServicesAvailable(Fragment fragment) {
        Context context = fragment.getContext();
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        return resultCode == ConnectionResult.SUCCESS;
    }

    public static void checkPlayServices(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Context context = activity.getApplicationContext();
        // Availability is checked with the application context, but the dialog needs the Activity.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        // A dialog is shown only for errors the user can resolve; other failures stay silent.
        if (apiAvailability.isUserResolvableError(resultCode)) {
            showErrorDialog(activity, resultCode);
        }
    }

    private static void showErrorDialog(Activity activity, int code) {
        // Showing a dialog on a dead Activity would fail.
        if (!DialogHelper.isActivityAlive(activity)) {
            return;
        }
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog errorDialog = apiAvailability.getErrorDialog(activity, code, 1002);
        errorDialog.show();
    }
}
