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
import lottery.gui.service.ReminderService;

public class NotificationUtil {

    public static void showNotification(Context context, String title, String body, Uri soundUri, PendingIntent pendingIntent) {
        int notificationId = getRandomNumber(2, 1000);
        Log.d("notification id", String.valueOf(notificationId));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(ReminderService.FOREGROUND_SERVICE_CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);

            Notification.Builder nb = new Notification.Builder(context, ReminderService.FOREGROUND_SERVICE_CHANNEL).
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
        return new Random().nextInt((max - min) + 1) + min;
    }
}
