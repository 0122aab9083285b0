/*
 * Checks the storage write permission for LiteYoutubePlayListFragment, then either runs the
 * guarded action at once or asks for the permission. Request code 12 belongs to likeAll and 13 to
 * onImported. The fragment must pass its permission result to handlePermissionResult, which uses
 * the same code to run the action or show a dialog when the permission is refused.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {
    /**
     * Both arrays hold the same single permission; they are kept apart only so each request code
     * checks its own array.
     */
    private static final String[] playListPermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private static final String[] downloadPermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * If the permission is already held, likeAll runs now; otherwise the answer arrives later
     * under code 12.
     */
    static void requestPlayListPermission(LiteYoutubePlayListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), playListPermissions)) {
            fragment.likeAll();
        } else {
            fragment.requestPermissions(playListPermissions, 12);
        }
    }

    /**
     * Same pattern as the playlist request, but it runs onImported and uses code 13.
     */
    static void requestDownloadPermission(LiteYoutubePlayListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), downloadPermissions)) {
            fragment.onImported();
        } else {
            fragment.requestPermissions(downloadPermissions, 13);
        }
    }

    static void handlePermissionResult(LiteYoutubePlayListFragment fragment, int requestCode, int[] grantResults) {
        // On denial, which dialog is shown depends on the second PermissionUtils.shouldShowRequestPermissionRationale check for the same
        // permission set.
        switch (requestCode) {
            // grantResults must belong to the request made with this code.
            case 12:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.likeAll();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, playListPermissions)) {
                    fragment.showPermissionDeniedDialog();
                } else {
                    fragment.showStoragePermissionDialog();
                }
                break;
            case 13:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onImported();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, downloadPermissions)) {
                    fragment.showPermissionDeniedDialog();
                } else {
                    fragment.showStoragePermissionDialog();
                }
                break;
            // Codes other than 12 and 13 are ignored.
            default:
                break;
        }
    }
}
