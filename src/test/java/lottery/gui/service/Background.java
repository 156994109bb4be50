package lottery.gui.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.DrawInfo;
import testsupport.TestApp;

/** What the background-work tests share: the app's start, running started services, posted notifications. */
final class Background {

    private Background() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the launcher as a user would; its main screen starts the background work. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        TestApp.idle();
        return activity;
    }

    /**
     * Runs, as the system would, each service the app has started since the last call: created,
     * then handed its intent. Returns their controllers in start order.
     */
    @SuppressWarnings("unchecked")
    static List<ServiceController<? extends Service>> runStartedServices() throws Exception {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName())) intents.add(intent);
        }
        List<ServiceController<? extends Service>> started = new ArrayList<>();
        for (Intent i : intents) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
            started.add(Robolectric.buildService(service, i).create().startCommand(0, started.size() + 1));
        }
        return started;
    }

    static List<String> names(List<ServiceController<? extends Service>> services) {
        List<String> names = new ArrayList<>();
        for (ServiceController<? extends Service> s : services) names.add(s.get().getClass().getSimpleName());
        return names;
    }

    static int state(String name) {
        return Arrays.asList(DrawInfo.getStateNames()).indexOf(name);
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Waits until at least n notifications are posted (background tasks post through the main looper). */
    static List<Notification> awaitNotifications(int n) {
        for (int i = 0; i < 20 && notifications().size() < n; i++) TestApp.idle();
        return notifications();
    }

    static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
