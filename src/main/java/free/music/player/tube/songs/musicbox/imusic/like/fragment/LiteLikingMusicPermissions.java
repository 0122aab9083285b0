/*
 * Puts the account chooser behind the account-access runtime permission, using request code 4. If
 * the permission is held, the chooser starts at once; otherwise the system is asked. The fragment
 * must pass its result to onRequestPermissionsResult, which starts the chooser on grant. On denial
 * it shows either a reject dialog or a permission dialog.
 */
package free.music.player.tube.songs.musicbox.imusic.like.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class LiteLikingMusicPermissions {

    private static final String[] ACCOUNT_PERMISSIONS = {
            Manifest.permission.GET_ACCOUNTS
    };

    static void requestAccountPermission(LiteLikingMusicFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), ACCOUNT_PERMISSIONS)) {
            fragment.startAccountChooser();
        } else {
            // Code 4 must match the case in onRequestPermissionsResult; any other code falls
            // through the switch with no action.
            fragment.requestPermissions(ACCOUNT_PERMISSIONS, 4);
        }
    }

    static void onRequestPermissionsResult(LiteLikingMusicFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startAccountChooser();
                } else {
                    // The result of PermissionUtils.shouldShowRequestPermissionRationale(fragment, ...) decides between the reject dialog and the
                    // permission dialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, ACCOUNT_PERMISSIONS)) {
                        fragment.showAccountRejectDialog();
                    } else {
                        fragment.showAccountPermissionDialog();
                    }
                }
                break;
        }
    }
}
