/*
 * Checks whether a service with a given class name appears among the device's running services.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import ka936.annotation.TypeMarker;

/**
 * 判断Service是否在运行
 */
@TypeMarker
public class RunningServiceChecker {

    public static boolean isServiceRunning(Context cx,String serviceClassName) {
        // A missing ActivityManager service is treated as not running.
        ActivityManager activityManager = (ActivityManager) cx.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> runningService = null;
        try {
            //max 100
            runningService = activityManager.getRunningServices(100);

        } catch (NullPointerException e) {
        }

        // A NullPointerException from the call leaves the list null, which also counts as not
        // running.
        if (runningService == null)
            return false;

        for (ActivityManager.RunningServiceInfo serviceInfo : runningService) {
            if (serviceInfo == null) {
                continue;
            }
            ComponentName service = serviceInfo.service;
            if (service == null) {
                continue;
            }
            String className = service.getClassName();
            if(className == null) continue;
            // The match is an exact, case-sensitive comparison of the full class name.
            if (className.equals(serviceClassName)) {
                return true;
            }
        }

        return false;
    }
}
