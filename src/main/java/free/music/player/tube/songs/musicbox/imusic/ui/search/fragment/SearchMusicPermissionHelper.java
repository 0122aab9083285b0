/*
 * Asks for the external-storage write permission on behalf of SearchMusicFragment, using request
 * code 18. When the permission is already held, or once it is granted, onImported runs. After a
 * denial, the fragment shows either a denied notice or a rationale.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class SearchMusicPermissionHelper {
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void checkStoragePermission(SearchMusicFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
            target.onImported();
        } else {
            // Request code 18 is the only code that onRequestPermissionsResult acts on, so the two
            // values must stay equal.
            target.requestPermissions(storagePermissions, 18);
        }
    }

    static void onRequestPermissionsResult(SearchMusicFragment target, int requestCode, int[] grantResults) {
        if (requestCode == 18) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onImported();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                target.showStoragePermissionDenied();
            } else {
                target.showStoragePermissionRationale();
            }
        }
    }
}
