/*
 * Starts ReminderService when a broadcast arrives, but only if it is not already running, so
 * repeated broadcasts do not start a second reminder loop.
 */
package lottery.gui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lottery.engine.utils.ServiceUtility;
import lottery.gui.service.ReminderService;

public class ResultLoaderScheduleReceiver extends BroadcastReceiver {
    public static final String CANCEL_REPEATING = "cancel_repeating";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!ServiceUtility.isServiceRunning(context,  ReminderService.class)){
            ServiceUtility.startService(context,  ReminderService.class);
        }

    }
}
