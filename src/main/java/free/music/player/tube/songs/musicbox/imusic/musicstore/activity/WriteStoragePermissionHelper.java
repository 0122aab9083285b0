package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.Manifest;

/**
 * Requests write-external-storage for two separate actions, distinguished by request codes 9 and
 * 10. Code 9 leads to setupAppBar and code 10 to setupRecyclerView, either right away when the
 * permission is already held or once it is granted. On denial, the missing rationale flag picks
 * the permanent-denial dialog, and otherwise the storage permission dialog is shown. Any other
 * request code is ignored.
 */
final class WriteStoragePermissionHelper {

	private static final String[] writePermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * Holds the same permission as writePermissions, but is kept separate for the export path
	 * under request code 10.
	 */
	private static final String[] exportWritePermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	static void requestWritePermission(LitePlayListDetailActivity activity) {
		if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity.getActivity(), writePermissions)) {
			activity.setupAppBar();
		} else {
			activity.requestPermissions(writePermissions, 9);
		}
	}

	static void requestExportPermission(LitePlayListDetailActivity activity) {
		if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity.getActivity(), exportWritePermissions)) {
			activity.setupRecyclerView();
		} else {
			activity.requestPermissions(exportWritePermissions, 10);
		}
	}

	static void onRequestPermissionsResult(LitePlayListDetailActivity activity, int requestCode,
	                                       int[] grantResults) {
		// The request code tells the two callers apart, since both ask for the same permission.
		switch (requestCode) {
			case 9:
				if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
					activity.setupAppBar();
				} else {
					if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, writePermissions)) {
						activity.showPermissionDeniedDialog();
					} else {
						activity.showStoragePermissionDialog();
					}
				}
				break;
			case 10:
				if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
					activity.setupRecyclerView();
				} else {
					if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, exportWritePermissions)) {
						activity.showPermissionDeniedDialog();
					} else {
						activity.showStoragePermissionDialog();
					}
				}
				break;
		}
	}
}
