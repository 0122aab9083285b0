/*
 * Puts two fragment actions behind runtime permission checks: playing the whole liked list
 * (external-storage read) and opening the account chooser (account access). If the permission is
 * already held, the action runs at once. Otherwise the system is asked with request code 3 or 2,
 * and the fragment must pass its permission result to onRequestPermissionsResult. That method runs
 * the action again when the permission is granted, or picks a follow-up step when it is denied.
 */
package free.music.player.tube.songs.musicbox.imusic.like.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class LiteLikedMusicPermissions {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String[] ACCOUNT_PERMISSIONS = {
            Manifest.permission.GET_ACCOUNTS
    };

    static void playAllWithPermissionCheck(LiteLikedMusicFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.playAll();
        } else {
            // Request code 3 must match the case 3 branch in onRequestPermissionsResult, or the
            // grant never resumes playback.
            fragment.requestPermissions(STORAGE_PERMISSIONS, 3);
        }
    }

    static void openAccountChooserWithPermissionCheck(LiteLikedMusicFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), ACCOUNT_PERMISSIONS)) {
            fragment.openAccountChooser();
        } else {
            // Code 2 ties this request to the case 2 branch below; the two codes keep the storage
            // and account flows apart.
            fragment.requestPermissions(ACCOUNT_PERMISSIONS, 2);
        }
    }

    static void onRequestPermissionsResult(LiteLikedMusicFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                // verifyPermissions is true only when every entry in grantResults is
                // PERMISSION_GRANTED.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.playAll();
                } else {
                    // The result of PermissionUtils.shouldShowRequestPermissionRationale(fragment, ...) decides between the denial message and
                    // asking again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                        fragment.showStoragePermissionDenied();
                    } else {
                        fragment.requestStoragePermission();
                    }
                }
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openAccountChooser();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, ACCOUNT_PERMISSIONS)) {
                        fragment.showAccountPermissionDenied();
                    } else {
                        fragment.requestAccountPermission();
                    }
                }
                break;
            // Any other code is ignored, so the fragment can forward every permission result here.
            default:
                break;
        }
    }
}
