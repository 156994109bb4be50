/*
 * Simulates a notification push under Robolectric and runs the FCM service that the broadcast
 * starts. It then checks the notification the app posts: its channel, its custom layout with
 * title, body and icon, and the launcher activity that opening it starts. Each step relies on
 * idling the app so that queued broadcast and service work can finish.
 */
package cubi.rafi.super34sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppRunner;
import testsupport.TestApp;

/** Push messages: a notification message delivered by FCM posts the app's own notification. */
@RunWith(AppRunner.class)
public class FirebaseMessageRecieverTest {

    @Test
    public void notificationMessagePostsTheNotificationLayoutThatOpensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // What Play services delivers for a notification message: FCM's receiver hands it to the
        // app's MESSAGING_EVENT service.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("google.message_id", "0:1").putExtra("from", "123")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "New draws").putExtra("gcm.n.body", "Results are in");
        // Robolectric records started services without running them. The loop below drains each
        // recorded start, then builds and starts only the app's FirebaseMessageReciever by hand;
        // any other service is skipped.
        app.sendBroadcast(push);
        TestApp.idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(FirebaseMessageReciever.class.getName())) {
                Robolectric.buildService(FirebaseMessageReciever.class, started).create().startCommand(0, 1);
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification can appear only after further queued work runs, so this idles up to 50
        // times, stopping as soon as one notification is posted.
        for (int i = 0; i < 50 && shadowOf(manager).size() == 0; i++) TestApp.idle();

        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("notification_channel", notification.getChannelId());
        assertEquals(R.layout.notification, notification.contentView.getLayoutId());
        // Applying the RemoteViews to a throwaway parent inflates real views, so the title,
        // message and icon can be read from them.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("New draws", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Results are in", ((TextView) view.findViewById(R.id.message)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.icon)).getDrawable());
        // The content intent is a PendingIntent. Its saved intent must name the same component as
        // the package's launch intent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), open.getComponent());
    }
}
