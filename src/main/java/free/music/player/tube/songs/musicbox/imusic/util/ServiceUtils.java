/*
 * Reports whether ActivityManager lists a service of the given class, in this app's package, as
 * running.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ServiceUtils {

    private static final String TAG = "aj";

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        // Integer.MAX_VALUE asks for every running service rather than a capped number.
        List<RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.isEmpty()) {
            return false;
        }

        int myPid = Process.myPid();
        boolean runningService = false;
        for (int i = 0; i < serviceList.size(); i++) {
            RunningServiceInfo serviceInfo = serviceList.get(i);

            String className = serviceInfo.service.getClassName();

            // Both the class name and the package string must match, so a same-named class from
            // another package does not count; the loop stops at the first match.
            if (className.equals(serviceClass.getName()) &&
                "free.music.player.tube.songs.musicbox.imusic".equals(serviceInfo.service.getPackageName())) {
                runningService = true;
                break;
            }
        }
        return runningService;
    }

}
