/*
 * Reacts to any broadcast by starting the game-result notification service and the tracker
 * service; ResultLoaderService sends it once its result downloads finish.
 */
package lottery.gui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import lottery.gui.service.NotificationService;
import lottery.gui.service.TrackerService;

public class NotificationServiceReceiver extends BroadcastReceiver {

  private static final String TAG = NotificationServiceReceiver.class.getName();
  
  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "Broadcast Received");
    context.startService(new Intent(context, NotificationService.class));
    context.startService(new Intent(context, TrackerService.class));
  }

}
