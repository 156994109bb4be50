/*
 * Posts one notification with a title, a body, an optional sound and a tap intent. On Android O
 * and later it registers a channel whose id depends on the sound file and builds with
 * Notification.Builder. Older versions use NotificationCompat.Builder with no channel. Each call
 * gets a random id, so notifications normally stack instead of replacing each other.
 */
package lottery.gui.utils.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import lottery.gui.R;

public class NotificationUtil {

    private static final String REMINDER_CHANNEL = "reminder_notification_channel";

    public static void showNotification(Context context, String title, String body, Uri soundUri, PendingIntent pendingIntent) {
        // Ids fall in 2..1000. If two calls draw the same id, the later notification replaces the
        // earlier one.
        int notificationId = getRandomNumber(2, 1000);
        Log.d("notification id", String.valueOf(notificationId));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel keeps the sound it was made with, so each sound has its own channel.
            String channelId = soundUri == null ? REMINDER_CHANNEL : REMINDER_CHANNEL + "_" + soundUri.getLastPathSegment();
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            if (soundUri != null) {
                channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Creating a channel that already exists leaves it in place, so repeated calls with
            // the same sound reuse it.
            notificationManager.createNotificationChannel(channel);

            // On O and later the system plays the channel's sound, not the one passed to the
            // builder's setSound.
            Notification.Builder nb = new Notification.Builder(context, channelId).
                    setSmallIcon(R.drawable.ic_launcher).
                    setOnlyAlertOnce(true).
                    setContentTitle(title).
                    setContentText(body).
                    setAutoCancel(true).
                    setSound(soundUri).
                    setContentIntent(pendingIntent);
            notificationManager.notify(notificationId, nb.build());
        } else {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context).
                    setSmallIcon(R.drawable.ic_launcher).
                    setOnlyAlertOnce(true).
                    setContentTitle(title).
                    setContentText(body).
                    setAutoCancel(true).
                    setSound(soundUri).
                    setContentIntent(pendingIntent);
            notificationManager.notify(notificationId, nb.getNotification());
        }
    }

    private static int getRandomNumber(int min, int max) {
        // nextInt(999) gives 0..998, and adding 2 yields 2..1000.
        return new Random().nextInt((max - min) + 1) + min;
    }
}
