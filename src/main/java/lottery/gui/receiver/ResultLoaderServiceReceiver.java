package lottery.gui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lottery.gui.service.ResultLoaderService;

/**
 * Starts ResultLoaderService whenever a broadcast reaches this receiver, whatever its action or
 * extras.
 */
public class ResultLoaderServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ResultLoaderService.class));
    }
}
