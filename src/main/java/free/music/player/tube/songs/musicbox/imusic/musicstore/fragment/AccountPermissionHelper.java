/*
 * Gates the playlist fragment's YouTube import behind the GET_ACCOUNTS runtime permission.
 * requestAccountsPermission starts the import at once when the permission is held, or else asks
 * the system with request code 11. The fragment must pass its permission result to
 * handleAccountsPermissionResult, which acts only on that same code 11 and then either imports,
 * explains, or sends the user to settings.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.Manifest;

final class AccountPermissionHelper {

    private static final String[] GET_ACCOUNTS_PERMISSION = {Manifest.permission.GET_ACCOUNTS};

    static void requestAccountsPermission(LitePlayListFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), GET_ACCOUNTS_PERMISSION)) {
            fragment.startYoutubeImport();
        } else {
            fragment.requestPermissions(GET_ACCOUNTS_PERMISSION,
                    11);
        }
    }

    static void handleAccountsPermissionResult(LitePlayListFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 11) {
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startYoutubeImport();
            } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, GET_ACCOUNTS_PERMISSION)) {
                fragment.showAccountPermissionDialog();
            } else {
                fragment.showAppSettingsDialog();
            }
        }
    }
}
