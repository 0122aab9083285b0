/*
 * Drives the read-storage permission flow for LiteLocalFragment using the permissions dispatcher
 * library's checks. If the permission is already held it scans at once; otherwise it requests it.
 * On the answer it either scans or picks a dialog, depending on whether the system would still
 * show a rationale.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = {    android.Manifest.permission.READ_EXTERNAL_STORAGE};

    static void requestStoragePermission(LiteLocalFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.scanMusic();
        } else {
            // 5 is the request code checked again in handlePermissionResult
            fragment.requestPermissions(STORAGE_PERMISSIONS, 5);
        }
    }

    static void handlePermissionResult(LiteLocalFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.scanMusic();
            } else {
                // No rationale after a denial means the user asked not to be prompted again, so
                // only the route through settings remains.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                    fragment.showPermissionDeniedDialog();
                } else {
                    fragment.showPermissionDialog();
                }
            }
        }
    }
}
