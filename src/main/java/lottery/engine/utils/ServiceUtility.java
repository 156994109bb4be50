/*
 * Android helpers that check, start or stop a service by its class.
 */
package lottery.engine.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceUtility {
    public static boolean isServiceRunning(Context context, Class<?> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The service's fully qualified class name is compared with each running service's
        // component class name. On Android 8.0 and later this call returns only the caller's own
        // services.
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void startService(Context context, Class<?> service) {
        // From API 26 the foreground variant is used; the started service must then call
        // startForeground within a short time or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, service));
        } else {
            context.startService(new Intent(context, service));
        }
    }

    public static void stopService(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }
}
