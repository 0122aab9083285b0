/*
 * Runs SongsFragment's play-all action only once READ_EXTERNAL_STORAGE is granted, and otherwise
 * requests it with code 19. The fragment passes its results to onRequestPermissionsResult. A grant
 * plays everything, a denial that still allows a rationale calls requestStoragePermission, and a
 * denial without one goes to handleStoragePermissionDenied.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.Manifest;

final class ReadStoragePermissionHelper {

    private static final String[] READ_STORAGE_PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void playAllWithPermissionCheck(SongsFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(),  READ_STORAGE_PERMISSION)) {
            fragment.playAll();
        } else {
            fragment.requestPermissions(
                    READ_STORAGE_PERMISSION,
                    19);
        }
    }

    static void onRequestPermissionsResult(SongsFragment fragment, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored here.
        if (requestCode == 19) {
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                fragment.playAll();
            } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, READ_STORAGE_PERMISSION)) {
                fragment.handleStoragePermissionDenied();
            } else {
                fragment.requestStoragePermission();
            }
        }
    }
}
