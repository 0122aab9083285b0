/*
 * Gates playback on the read-external-storage permission: if it is already held, playFirst runs at
 * once; otherwise the permission is requested with request code 0. onRequestPermissionsResult
 * handles only code 0. When permission is granted, it calls playFirst; when it is denied, it shows
 * the permanent-denial dialog if Android will no longer show a rationale, and the storage
 * permission dialog otherwise.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.Manifest;

final class ReadStoragePermissionHelper {
	private static final String[] readPermissions = {
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	static void requestReadPermission(LiteBaseDetailActivity activity) {
		if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity.getActivity(), readPermissions)) {
			activity.playFirst();
		} else {
			activity.requestPermissions(readPermissions, 0);
		}
	}

	static void onRequestPermissionsResult(LiteBaseDetailActivity activity, int requestCode,
	                                       int[] grantResults) {
		if (requestCode == 0) {
			if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
				activity.playFirst();
			} else {
				if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, readPermissions)) {
					activity.showPermissionDeniedDialog();
				} else {
					activity.showStoragePermissionDialog();
				}
			}
		}
	}
}
