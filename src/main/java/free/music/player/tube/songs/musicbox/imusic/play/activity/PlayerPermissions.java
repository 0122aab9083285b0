/*
 * Gates two PlayerBannerFragment actions behind storage permissions: the download action needs
 * write access, and playing from an intent needs read access. Each check runs the action at once
 * when the permission is held; otherwise it requests the permission with its own request code. The
 * fragment must forward its permission result to onRequestPermissionsResult, which then runs the
 * action or shows a settings or explanation dialog. The read path keeps its intent in one static
 * pending request, so a second request before the result replaces the first.
 */
package free.music.player.tube.songs.musicbox.imusic.play.activity;

import android.content.Intent;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PlayerPermissions {
    private static final String[] writePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] readPermissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    // Open request waiting for the read permission result
    private static GrantableRequest pendingCallback;

    static void onDownloadClickWithPermissionCheck(PlayerBannerFragment frag) {
        if (PermissionUtils.hasSelfPermissions(frag.getActivity(), writePermissions)) {
            frag.onDownloadClick();
        } else {
            frag.requestPermissions(writePermissions, 16);
        }
    }

    static void playFromUriWithPermissionCheck(PlayerBannerFragment frag, Intent intent) {
        if (PermissionUtils.hasSelfPermissions(frag.getActivity(), readPermissions)) {
            frag.playFromUri(intent);
        } else {
            // The pending request holds the fragment weakly, so this static field does not keep a
            // destroyed fragment alive.
            pendingCallback = new PendingFragmentOpen(frag, intent);
            frag.requestPermissions(readPermissions, 17);
        }
    }

    static void onRequestPermissionsResult(PlayerBannerFragment frag, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 16:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    frag.onDownloadClick();
                } else {
                    // Android reports no rationale after a denial when the user chose not to be
                    // asked again, so the settings dialog is shown instead of the explanation
                    // dialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(frag, writePermissions)) {
                        frag.showWriteStorageSettingsDialog();
                    } else {
                        frag.showWriteStoragePermissionDialog();
                    }
                }
                break;
            case 17:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(frag, readPermissions)) {
                        frag.showReadStorageSettingsDialog();
                    } else {
                        frag.showReadStoragePermissionDialog();
                    }
                }
                // Cleared after every result for this code, granted or not, so a stale intent
                // cannot be played by a later grant.
                pendingCallback = null;
                break;
        }
    }

    private static final class PendingFragmentOpen implements GrantableRequest {
        private final WeakReference<PlayerBannerFragment> fragmentRef;
        private final Intent intent;

        private PendingFragmentOpen(PlayerBannerFragment frag, Intent intent) {
            this.fragmentRef = new WeakReference<>(frag);
            this.intent = intent;
        }

        @Override
        public void grant() {
            // If the fragment was collected before the grant arrived, the intent is dropped.
            PlayerBannerFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            frag.playFromUri(intent);
        }
    }
}
