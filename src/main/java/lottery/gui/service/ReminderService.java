/*
 * Foreground service that wakes every minute and, once the configured update interval has passed
 * since the last recorded update, starts ResultLoaderService and TrackersNotificationService.
 * onStartCommand either stops the service when its own Stop action arrives, or sets up the channel
 * and a persistent notification with a Stop action and then starts the minute loop. The loop
 * re-posts itself on a Handler before its check, and onDestroy clears the Handler so the loop ends
 * with the service. The last update time is kept in preferences, so it survives restarts.
 */
package lottery.gui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import lottery.engine.utils.PreferenceUtility;
import lottery.gui.R;
import lottery.gui.activity.MainActivity;

public class ReminderService extends Service {

    /**
     * Id of the persistent foreground notification; reusing it replaces that notification instead
     * of adding another.
     */
    int NOTIFICATION_ID = 1;

    /**
     * Extra key; an intent carrying it as true makes onStartCommand stop the service.
     */
    String STOP_SERVICE_COMMAND = "STOP_SERVICE_COMMAND";

    /**
     * Preference key that holds the wall-clock time, in milliseconds, of the last triggered
     * update.
     */
    String LAST_UPDATE_TIME = "LAST_UPDATE_TIME";

    public static String FOREGROUND_SERVICE_CHANNEL = "reminder_foreground_service_channel";

    /**
     * 60,000 ms; the tick period of the loop and the unit of the updateInterval preference.
     */
    long ONE_MINUTE = 1 * 60 * 1000;

    /**
     * Created when the service is constructed, so the posted callbacks run on the main thread.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification's Stop action delivers this intent; returning here skips foreground
        // setup and the loop.
        if (intent.hasExtra(STOP_SERVICE_COMMAND)) {
            boolean stopService = intent.getBooleanExtra(STOP_SERVICE_COMMAND, false);
            if (stopService) {
                stopService();
                return Service.START_NOT_STICKY;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(FOREGROUND_SERVICE_CHANNEL,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // FLAG_MUTABLE is used from Android S on, and FLAG_UPDATE_CURRENT on earlier versions.
        final int launchFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE :
                PendingIntent
                        .FLAG_UPDATE_CURRENT;
        Intent launchIntent = new Intent(this, MainActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 for the launch intent and 0 for the stop intent keep the two pending
        // intents separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, launchIntent, launchFlags);

        final int flag_mutable = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent
                .FLAG_MUTABLE;
        Intent i = new Intent(this, ReminderService.class);
        i.putExtra(STOP_SERVICE_COMMAND, true);
        // Points back at this service with STOP_SERVICE_COMMAND set to true.
        PendingIntent stopServicePendingIntent = PendingIntent.getService(this, 0, i, flag_mutable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Action action = new Notification.Action.Builder(Icon.createWithResource(this,
                    android.R.drawable.ic_media_play),
                    "Stop",
                    stopServicePendingIntent)
                    .build();
            Notification notification = new Notification.Builder(this, FOREGROUND_SERVICE_CHANNEL)
                    .setContentText(getString(R.string.app_name) + " Notification Is Running")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .addAction(action)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } else {

            // Before Oreo there are no channels, and this notification has no Stop action.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentText(getString(R.string.app_name) + " Notification Is Running")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent);
            startForeground(NOTIFICATION_ID, builder.getNotification());
        }


        // Each start command that reaches this line begins its own chain of one-minute callbacks.
        StartTracking();
        return Service.START_NOT_STICKY;
    }


    private void StartTracking() {

        // The next tick is posted before the check, so it is scheduled whether or not an update is
        // due now.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartTracking();
            }
        }, ONE_MINUTE);

        final SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
        // With the default "45", delay is 45 × 60,000 = 2,700,000 ms; a value of "0" gives 0,
        // which the next line replaces with one minute.
        long delay = ONE_MINUTE * Integer.parseInt(SP.getString("updateInterval", "45"));
        if (delay == 0) delay = ONE_MINUTE;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // -5 marks that no time has been saved yet. On that first tick, the current time is saved,
        // but difference is computed from -5, so it exceeds delay and the loads start at once.
        long lastUpdate = PreferenceUtility.getLongPrefrence(this, LAST_UPDATE_TIME, -5);
        if (lastUpdate == -5) {
            PreferenceUtility.saveLongPrefrence(this, LAST_UPDATE_TIME, System.currentTimeMillis());
        }
        long difference = currentTime - lastUpdate;
        Log.d("ReminderService", delay + "  " + difference);

        // The comparison is strict, so an update starts only after more than delay milliseconds
        // have passed.
        if (difference > delay) {
            startService(new Intent(this, ResultLoaderService.class));
            startService(new Intent(this, TrackersNotificationService.class));
            PreferenceUtility.saveLongPrefrence(this, LAST_UPDATE_TIME, System.currentTimeMillis());

        }
    }

    private void triggerNotification() {
        int id = new Random().nextInt() + 2;
        String contentText = getTimeStamp();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this, String.valueOf(id));
            builder.setContentTitle(contentText)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(null);
            notificationManager.notify(id, builder.build());
        } else {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle(contentText)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(null);
            notificationManager.notify(id, builder.getNotification());
        }
    }

    /**
     * Formats the current local time as month, zero-padded day and four-digit year, then three
     * underscores, then 12-hour hours, minutes, seconds and the AM/PM marker.
     */
    public static String getTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("M-dd-yyyy___hh-mm-ss_a");
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when a client binds again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending tick, which ends the loop that StartTracking keeps re-posting.
        handler.removeCallbacksAndMessages(null);

    }

    private void stopService() {
        boolean isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (isOreoOrLater) {
            // On Oreo and later, the foreground notification is removed before the service stops.
            stopForeground(true);
            stopSelf();
        } else {
            stopSelf();
        }
    }
}
