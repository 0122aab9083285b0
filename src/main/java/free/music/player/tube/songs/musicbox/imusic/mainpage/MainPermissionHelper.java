/*
 * Requests write access to external storage for LiteMainActivity and routes the outcome to that
 * activity's dialogs. Request code 6 links requestStoragePermission to onStoragePermissionResult.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainPermissionHelper {

    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * If the permission is already held, the permission dialog is dismissed and no request is
     * made.
     */
    static void requestStoragePermission(LiteMainActivity liteMainActivity) {
        if (PermissionUtils.hasSelfPermissions(liteMainActivity, storagePermissions)) {
            liteMainActivity.dismissPermissionDialog();
        } else {
            ActivityCompat.requestPermissions(liteMainActivity, storagePermissions, 6);
        }
    }

    static void onStoragePermissionResult(LiteMainActivity liteMainActivity, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored. If the user refused and the
        // platform advises no rationale, which happens after "don't ask again", the second dialog
        // is shown. A plain refusal shows the storage dialog again.
        if (requestCode == 6) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                liteMainActivity.dismissPermissionDialog();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(liteMainActivity, storagePermissions)) {
                liteMainActivity.showSecondPermissionDialog();
            } else {
                liteMainActivity.showStoragePermissionDialog();
            }
        }
    }
}
