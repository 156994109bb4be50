/*
 * Checks TrackerService against trackers stored through TrackerDB and a result stored through
 * ResultDB: a Rank hit posts one notification that opens MainActivity, a Tynic hit is recorded on
 * its state track without a notification, and the Number tracker stays silent. The helpers must
 * run in order: track stores each tracker first, then a result is stored, then checkTrackers
 * starts the service and drains the main looper. Running the check again on the same draw posts
 * nothing new, and turning the trackerNotification preference off keeps a later hit silent.
 */
package lottery.gui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lottery.engine.database.ResultDB;
import lottery.engine.database.TrackerDB;
import lottery.engine.entity.track.NumberTrack;
import lottery.engine.entity.track.RankTrack;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Track;
import lottery.engine.entity.track.TrackAppearance;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.activity.MainActivity;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Tracker notifications: TrackerService matches each tracker's values against the newest stored result. */
@RunWith(AppRunner.class)
public class TrackerServiceTest {

    static final int NEW_YORK = Background.state("NEW YORK");

    /** Stores a tracker with one New York state as NewTrackActivity does; returns its state track id. */
    static long track(String name, Tracker.Type type, Track value) {
        List<Track> tracks = new ArrayList<>(Collections.singletonList(value));
        StateTrack state = new StateTrack(0, NEW_YORK, 0, null, tracks, new ArrayList<TrackAppearance>());
        // insertTracker returns a list of ids, and index 1 is taken as the state track id that
        // getStateTracks needs later.
        return new TrackerDB(Background.app()).insertTracker(new Tracker(0, name, PickType.pick3, DrawTime.evening, null, type, null),
                Arrays.asList(state)).get(1);
    }

    /** Starts TrackerService as NotificationServiceReceiver does and lets its task finish. */
    static void checkTrackers() {
        Robolectric.buildService(TrackerService.class, new Intent(Background.app(), TrackerService.class)).create().startCommand(0, 1);
        // The second idle catches work that the service's background task posts after the first
        // idle has returned.
        TestApp.idle();
        TestApp.idle();
    }

    @Test
    public void rankHitNotifiesOnceWhileSystemTrackersAndTheSwitchStaySilent() {
        track("Top ranks", Tracker.Type.Rank, new RankTrack(0, "1-2", null, 0, 0));
        track("Nines", Tracker.Type.Number, new NumberTrack(0, "9", null, 0, 0));
        long tynic = track("Tynic", Tracker.Type.Tynic, new NumberTrack(0, "12", null, 0, 0));
        // Rank 1-2-9 holds the Rank tracker's 1-2, so that tracker hits, while 123 holds no 9, so
        // the Nines tracker does not.
        new ResultDB(Background.app()).updateResult(NEW_YORK, PickType.pick3, DrawTime.evening, "123", "1-2-9");

        checkTrackers();
        List<Notification> posted = Background.awaitNotifications(1);
        assertEquals(1, posted.size());
        assertEquals("Top ranks", Background.title(posted.get(0)));
        assertEquals("Rank 123 appeared in NEW YORK pick3 evening", Background.text(posted.get(0)));
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // The Tynic hit is recorded without a notification.
        StateTrack tynicState = new TrackerDB(Background.app()).getStateTracks(tynic, Tracker.Type.Tynic);
        assertEquals("123", tynicState.getLastResult());
        assertEquals(1, tynicState.getTotal());
        // A last-appeared value of 1 means the Tynic value hit in the newest stored draw.
        assertEquals(1, tynicState.getTrackValues().get(0).getLastAppeared());

        // The same draw is not counted again; with tracker notifications off a new hit stays silent.
        checkTrackers();
        // The preference is written with commit, not apply, so it is stored before the next check
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(Background.app()).edit().putBoolean("trackerNotification", false).commit();
        // Rank 1-2-5 matches 1-2 again, so only the switched-off preference can keep this hit
        // silent.
        new ResultDB(Background.app()).updateResult(NEW_YORK, PickType.pick3, DrawTime.evening, "124", "1-2-5");
        checkTrackers();
        assertEquals(1, Background.notifications().size());
    }
}
