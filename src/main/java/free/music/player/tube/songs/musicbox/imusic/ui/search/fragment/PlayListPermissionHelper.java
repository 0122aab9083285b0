/*
 * Gates two storage-dependent actions of PlayListActivity behind the external-storage write
 * permission. checkSavePermission runs addMusicToPlayList and checkLoadPermission runs
 * openLikeAllPage at once when the permission is held; otherwise each asks for it with its own
 * request code, 15 or 14. The activity has to forward its permission results to
 * onRequestPermissionsResult, which uses those same codes to resume the matching action or fall
 * back.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class PlayListPermissionHelper {
    /**
     * loadPermissions and savePermissions hold the same single permission, but each request code
     * checks and re-asks with its own array.
     */
    private static final String[] loadPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] savePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    static void checkSavePermission(PlayListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), savePermissions)) {
            target.addMusicToPlayList();
        } else {
            // Code 15 must match the save case in onRequestPermissionsResult, or the grant never
            // leads back to addMusicToPlayList.
            target.requestPermissions(savePermissions, 15);
        }
    }

    static void checkLoadPermission(PlayListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), loadPermissions)) {
            target.openLikeAllPage();
        } else {
            // Code 14 must match the load case in onRequestPermissionsResult.
            target.requestPermissions(loadPermissions, 14);
        }
    }

    /**
     * Other request codes are ignored. After a denial, the second PermissionUtils.shouldShowRequestPermissionRationale check chooses between
     * onImported and requestStoragePermissionForDownload.
     */
    static void onRequestPermissionsResult(PlayListActivity target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            // Load result: a grant opens the page. After a denial,
            // shouldShowRequestPermissionRationale returning false usually means the user asked
            // not to be asked again, so onImported runs instead of another request.
            case 14:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openLikeAllPage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, loadPermissions)) {
                    target.onImported();
                } else {
                    target.requestStoragePermissionForLikeAll();
                }
                break;
            case 15:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.addMusicToPlayList();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, savePermissions)) {
                    target.onImported();
                } else {
                    target.requestStoragePermissionForDownload();
                }
                break;
        }
    }
}
