package lottery.gui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lottery.engine.utils.PreferenceUtility;
import lottery.gui.R;
import testsupport.AppRunner;

/** Reminder: the main screen starts ReminderService in the foreground; its loop and its Stop action. */
@RunWith(AppRunner.class)
public class ReminderServiceTest {

    @Test
    public void mainScreenStartsTheForegroundReminderWhichLoadsEachIntervalUntilStopped() throws Exception {
        Background.launch();
        // The main screen's broadcast reached ResultLoaderScheduleReceiver, which started the reminder.
        List<ServiceController<? extends Service>> started = Background.runStartedServices();
        assertEquals(Arrays.asList("ReminderService"), Background.names(started));
        ReminderService reminder = (ReminderService) started.get(0).get();
        Notification running = shadowOf(reminder).getLastForegroundNotification();
        assertEquals(ReminderService.FOREGROUND_SERVICE_CHANNEL, running.getChannelId());
        assertEquals(reminder.getString(R.string.app_name) + " Notification Is Running", Background.text(running));
        // Its first pass loads at once.
        assertEquals(Arrays.asList("ResultLoaderService", "TrackersNotificationService"), Background.names(Background.runStartedServices()));

        // The one-minute loop loads again only once updateInterval (45 minutes by default) has passed.
        ShadowLooper.idleMainLooper(44, TimeUnit.MINUTES);
        assertEquals(0, Background.runStartedServices().size());
        PreferenceUtility.saveLongPrefrence(reminder, "LAST_UPDATE_TIME", System.currentTimeMillis() - 46 * 60_000L);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(Arrays.asList("ResultLoaderService", "TrackersNotificationService"), Background.names(Background.runStartedServices()));

        // Stop: the action's intent goes back to the service, which leaves the foreground and stops.
        Notification.Action stop = running.actions[0];
        assertEquals("Stop", stop.title.toString());
        Intent stopIntent = shadowOf(stop.actionIntent).getSavedIntent();
        reminder.onStartCommand(stopIntent, 0, 2);
        assertTrue(shadowOf(reminder).isForegroundStopped());
        assertTrue(shadowOf(reminder).isStoppedBySelf());
        started.get(0).destroy();
        PreferenceUtility.saveLongPrefrence(reminder, "LAST_UPDATE_TIME", 1L);
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        assertEquals(0, Background.runStartedServices().size());
    }
}
