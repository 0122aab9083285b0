// Stand-in for the FileDownloader library (repackaged as com.file.downloader): its file and network
// helpers (task ids, temp paths, the Wi-Fi check).
package com.file.downloader.util;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    /** The same url and path always give the same id; never 0, which callers read as "no id". */
    public static int generateId(String url, String path) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((url + path).getBytes(StandardCharsets.UTF_8));
            int id = ((md5[0] & 0xff) << 24) | ((md5[1] & 0xff) << 16) | ((md5[2] & 0xff) << 8) | (md5[3] & 0xff);
            return id == 0 ? 1 : id;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where a download is written until it completes and is moved to targetPath. */
    public static String getTempPath(String targetPath) {
        return targetPath + ".temp";
    }

    /** The last segment of a path. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** True when the active network is not Wi-Fi, or there is none. */
    public static boolean isNetworkNotOnWifiType() {
        ConnectivityManager manager = (ConnectivityManager) ActivityThread.currentApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
