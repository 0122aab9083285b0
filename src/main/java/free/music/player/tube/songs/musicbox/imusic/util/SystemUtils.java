/*
 * Stateless device and package queries: app version, lock, screen and call state, current process
 * name, layout direction and signing-certificate hash, plus one image-picker launch. Each method
 * stands alone. Several return a fixed fallback (-1, true, false, an empty string or null) when a
 * system service or package lookup is unavailable.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemUtils {

    public static int getVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        // ComponentName takes the package from the context itself, so the class passed in does not
        // affect the lookup. A null context or a failed lookup gives -1.
        final ComponentName comp = new ComponentName(context, context.getClass());
        try {
            final PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (final Exception e) {
            return -1;
        }
    }

    public static String getVersionName() {
        return "1.1.0";
    }

    public static boolean isKeyguardLocked(Context context) {
        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            // A missing keyguard service counts as locked.
            return true;
        }
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Checks if the screen is off.
     */
    public static boolean isScreenOff(Context context) {
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            // A missing power service counts as screen on.
            return false;
        }
        return !pm.isScreenOn();
    }

    /**
     * Return the current process name.
     */
    public static String getProcessName(Context context) {
        String procName;
        try {
            // cmdline holds the process name terminated by NUL bytes and no newline. readLine
            // returns the whole content, and trim strips the trailing NULs because it removes
            // every char up to the space character. A null line or an I/O error falls back to
            // ActivityManager.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            procName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception e) {
            procName = getProcessNameFromManager(context);
        }
        return procName;
    }

    private static String getProcessNameFromManager(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return processName;
        }
        // Scans the running processes for this pid. The result stays an empty string when nothing
        // matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    public static boolean isPhoneIdle(final Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            // A missing telephony service counts as idle.
            return true;
        }
        return telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Call an intent to pick an image
     */
    public static void pickImage(BaseFragment fragment) {
        try {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 1003 comes back to this fragment's onActivityResult. A device with no
            // picker shows a toast instead.
            fragment.startActivityForResult(intent, 1003);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showShortToast(R.string.activity_not_found_lite);
        }
    }

    /**
     * Whether the layout direction of the target locale is left-to-right
     */
    public static boolean isLtrLayout() {
        // Uses the locale chosen in LanguageManager, not necessarily the one in the current
        // configuration.
        return TextUtils.getLayoutDirectionFromLocale(LanguageManager.getTargetLocale()) == View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Get signature hash.
     */
    public static String getSignatureHash(String packageName, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                // Only the first signature is hashed. BigInteger with signum 1 keeps the 20-byte
                // SHA-1 positive, and %040X gives 40 uppercase hex digits with leading zeros kept,
                // e.g. a digest starting 0x0A yields "0A…".
                return String.format("%040X", new java.math.BigInteger(1, md.digest()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached when the package is not found, SHA-1 is unavailable, or the package has no
        // signatures.
        return null;
    }


}
