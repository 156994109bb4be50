package lottery.gui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.database.TrackerDB;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.SumTrack;
import lottery.engine.entity.track.Track;
import lottery.engine.entity.track.TrackAppearance;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.StringUtils;
import lottery.gui.activity.Tynic34SystemActivity;
import lottery.gui.utils.generator.TynicNumberGenerator;
import testsupport.AppRunner;
import testsupport.TestApp;

/** System tracker alerts: TrackersNotificationService loads a year of draws per tracked state and alerts. */
@RunWith(AppRunner.class)
public class TrackersNotificationServiceTest {

    static final int NEW_YORK = Background.state("NEW YORK");

    /** The Tynic rule: draw i hits when its digits make one of the Tynic numbers of the 25 draws before it. */
    static boolean tynicHit(List<String> draws, int i) {
        for (String n : new TynicNumberGenerator(draws.subList(i + 1, i + 26), PickType.pick3).generateTynicNumbers())
            if (StringUtils.sortString(n).equals(StringUtils.sortString(draws.get(i)))) return true;
        return false;
    }

    /** How many draws back the last hit is, counted from draw k. */
    static int lastHit(List<String> draws, int k) {
        int i = k;
        while (!tynicHit(draws, i)) i++;
        return i - k;
    }

    @Test
    public void tynicTrackerAlertsWhenTheLastHitIsTenDrawsAgoAndSuperSumCountsTheLoadedDraws() throws Exception {
        Background.launch();
        // New York pick 3 evening draws, newest first, served from the point where the last hit is 10 draws back.
        List<String> rows = new ArrayList<>(), draws = new ArrayList<>(), midday = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/drawserver/draws.csv"))) {
            if (line.startsWith("NY,pick3,evening,")) { rows.add(line); draws.add(line.split(",")[4]); }
            if (line.startsWith("NY,pick3,midday,")) midday.add(line);
        }
        int k = 0;
        while (lastHit(draws, k) != 10) k++;
        Path data = Files.createTempFile("draws", ".csv");
        List<String> served = new ArrayList<>(rows.subList(k, rows.size()));
        served.addAll(midday);
        Files.write(data, served);
        TestApp.startDrawServer(data);

        // A Tynic tracker for New York, stored as NewTrackActivity stores it, and a midday Super
        // Sum tracker checked in the same pass (made with 40 draws).
        TrackerDB trackerDB = new TrackerDB(Background.app());
        StateTrack state = new StateTrack(0, NEW_YORK, 0, null, new ArrayList<Track>(), new ArrayList<TrackAppearance>());
        trackerDB.insertTracker(new Tracker(0, "Tynic", PickType.pick3, DrawTime.evening, null, Tracker.Type.Tynic, null),
                Arrays.asList(state));
        StateTrack sums = new StateTrack(0, NEW_YORK, 40, null, new ArrayList<Track>(Arrays.asList(new SumTrack(0, "15", "", 0, 0))),
                new ArrayList<TrackAppearance>());
        long sumState = trackerDB.insertTracker(new Tracker(0, "Sums", PickType.pick3, DrawTime.midday, null, Tracker.Type.SuperSum, null),
                Arrays.asList(sums)).get(1);

        // Started as ReminderService starts it: every tracker is checked.
        ServiceController<TrackersNotificationService> service = Robolectric.buildService(TrackersNotificationService.class,
                new Intent(Background.app(), TrackersNotificationService.class)).create().startCommand(0, 1);
        Notification alert = null;
        for (int i = 0; i < 40 && alert == null; i++) {
            TestApp.idle();
            for (Notification n : Background.notifications()) if (Background.text(n).equals("Last 10 draws ago")) alert = n;
        }
        assertEquals("NEW YORK   (PICK 3 - Tynic System )", Background.title(alert));
        Intent open = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(Tynic34SystemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(NEW_YORK, open.getIntExtra("state_id", -1));
        // its own evening draws, whatever the other tracker loads
        assertEquals(draws.subList(k, k + 10), open.getStringArrayListExtra("numbers").subList(0, 10));
        // The Super Sum total is the number of loaded draws.
        for (int i = 0; i < 40 && trackerDB.getStateTracks(sumState, Tracker.Type.SuperSum).getTotal() == 40; i++) TestApp.idle();
        assertEquals(Math.min(365, midday.size()), trackerDB.getStateTracks(sumState, Tracker.Type.SuperSum).getTotal());
        // Done with the state: the track lists are told, and the service stops.
        for (int i = 0; i < 10 && !shadowOf(service.get()).isStoppedBySelf(); i++) TestApp.idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        boolean told = false;
        for (Intent b : shadowOf(Background.app()).getBroadcastIntents())
            told |= TrackersNotificationService.BROADCAST_PROCESSING_DRAWS_STOPPED.equals(b.getAction());
        assertTrue(told);
    }

    @Test
    public void aSuperSumStateWithNoDrawsStillLetsTheServiceStop() throws Exception {
        Background.launch();
        List<String> evening = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/drawserver/draws.csv")))
            if (line.startsWith("NY,pick3,evening,")) evening.add(line);
        Path data = Files.createTempFile("draws", ".csv");
        Files.write(data, evening);
        TestApp.startDrawServer(data);
        StateTrack sums = new StateTrack(0, NEW_YORK, 40, null, new ArrayList<Track>(Arrays.asList(new SumTrack(0, "15", "", 0, 0))),
                new ArrayList<TrackAppearance>());
        new TrackerDB(Background.app()).insertTracker(new Tracker(0, "Sums", PickType.pick3, DrawTime.midday, null, Tracker.Type.SuperSum, null),
                Arrays.asList(sums));

        ServiceController<TrackersNotificationService> service = Robolectric.buildService(TrackersNotificationService.class,
                new Intent(Background.app(), TrackersNotificationService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 40 && !shadowOf(service.get()).isStoppedBySelf(); i++) TestApp.idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
