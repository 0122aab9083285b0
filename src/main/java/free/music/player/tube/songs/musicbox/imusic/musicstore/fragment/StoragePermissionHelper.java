/*
 * Guards two LiteOnlineArtistSongsFragment actions behind WRITE_EXTERNAL_STORAGE.
 * requestWriteStorage runs likePendingSong and asks with code 8, while requestWriteStorageFallback
 * runs onImported and asks with code 7. Each runs its action directly when the permission is
 * already held. handlePermissionResult, fed by the fragment's result callback, uses the code to
 * pick which action to resume after a grant; both codes share the same denial dialogs.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.Manifest;

final class StoragePermissionHelper {

    private static final String[] WRITE_STORAGE_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the same single permission as WRITE_STORAGE_PERMISSION. Each request path checks and
     * asks with its own array.
     */
    private static final String[] WRITE_STORAGE_PERMISSION_ALT = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestWriteStorage(LiteOnlineArtistSongsFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), WRITE_STORAGE_PERMISSION_ALT)) {
            fragment.likePendingSong();
        } else {
            fragment.requestPermissions(
                    WRITE_STORAGE_PERMISSION_ALT,
                    8);
        }
    }

    static void requestWriteStorageFallback(LiteOnlineArtistSongsFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), WRITE_STORAGE_PERMISSION)) {
            fragment.onImported();
        } else {
            fragment.requestPermissions(
                    WRITE_STORAGE_PERMISSION,
                    7);
        }
    }

    static void handlePermissionResult(LiteOnlineArtistSongsFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 7:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onImported();
                } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, WRITE_STORAGE_PERMISSION)) {
                    fragment.showStoragePermissionDialog();
                } else {
                    fragment.showStoragePermissionDeniedDialog();
                }
                break;

            case 8:
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.likePendingSong();
                } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment, WRITE_STORAGE_PERMISSION_ALT)) {
                    fragment.showStoragePermissionDialog();
                } else {
                    fragment.showStoragePermissionDeniedDialog();
                }
                break;

            // Codes other than 7 and 8 belong to other requests and are ignored.
            default:
                break;
        }
    }
}
