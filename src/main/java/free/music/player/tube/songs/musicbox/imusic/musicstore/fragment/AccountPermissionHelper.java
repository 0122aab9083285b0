package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.Manifest;

/**
 * Request code 11 is shared by the request and the result handler and must stay in step.
 */
final class AccountPermissionHelper {

    private static final String[] GET_ACCOUNTS_PERMISSION = {Manifest.permission.GET_ACCOUNTS};

    static void requestAccountsPermission(LitePlayListFragment fragment) {
        if (d.a.b_2.a(fragment.getActivity(), GET_ACCOUNTS_PERMISSION)) {
            fragment.onAccountsPermissionGranted();
        } else {
            fragment.requestPermissions(GET_ACCOUNTS_PERMISSION,
                    11);
        }
    }

    static void handleAccountsPermissionResult(LitePlayListFragment fragment, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored, so the fragment may route every result
        // here.
        if (requestCode == 11) {
            if (d.a.b_2.a(grantResults)) {
                fragment.onAccountsPermissionGranted();
            } else if (d.a.b_2.a(fragment, GET_ACCOUNTS_PERMISSION)) {
                fragment.showAccountsPermissionRationale();
            } else {
                fragment.showAccountsPermissionDenied();
            }
        }
    }
}
