/*
 * Exercises system trackers of type PlatinumCash and the statistics generators behind their
 * screens. The first test follows one tracker through the list, new-tracker, state-choice,
 * state-list, draw-list, history and refresh screens, then deletes it. next and row are the
 * helpers it relies on: one reads activities started after a short delay, the other builds
 * RecyclerView rows without layout. The second test stores 600 days of Platinum Cash rows and
 * checks that reConstruct rebuilds one continuous history. The third feeds the same draws and days
 * to three generators in both day orders and expects the same newest hit and longest gap.
 */
package lottery.gui.activity.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lottery.engine.database.PlatinumCashDB;
import lottery.engine.database.TrackerDB;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.model.Result;
import lottery.engine.utils.Holder;
import lottery.gui.R;
import lottery.gui.activity.StateListActivity;
import lottery.gui.service.TrackersNotificationService;
import lottery.gui.utils.generator.GreenMoneyStatisticsGenerator;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;
import testsupport.AppRunner;
import testsupport.TestApp;

/** System trackers: create one over chosen states, list it, open its draws and history, refresh, delete. */
@RunWith(AppRunner.class)
public class TrackerActivityTest {

    static final int NEW_YORK = 26;

    /**
     * Advances the main looper by 60 ms of simulated time, so starts posted with a short delay
     * have happened before the next started intent is read.
     */
    static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds and binds a holder by hand for the position, so a row's views can be clicked without
     * the RecyclerView laying anything out.
     */
    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void platinumCashTrackerIsCreatedListedOpenedRefreshedAndDeleted() throws Exception {
        TestApp.startDrawServer(null);
        new Holder().initializeHolder(RuntimeEnvironment.getApplication()); // as the main screen does
        // as the main screen's platinum_cash_tracker row starts it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TrackerActivity.class).putExtra("track_type", "PlatinumCash");
        ActivityController<TrackerActivity> c = Robolectric.buildActivity(TrackerActivity.class, start).setup();
        TrackerActivity trackers = c.get();
        // The title follows the track_type extra.
        assertEquals("Platinum Cash Tracker", trackers.getTitle().toString());
        // The prompt is visible because no tracker of this type exists yet.
        assertEquals(View.VISIBLE, trackers.findViewById(R.id.prompt).getVisibility());

        trackers.onOptionsItemSelected(new RoboMenuItem(R.id.newTracker));
        Intent create = shadowOf(trackers).getNextStartedActivity();
        assertEquals("PlatinumCash", create.getStringExtra("track_type"));
        NewTrackActivity newTrack = Robolectric.buildActivity(NewTrackActivity.class, create).setup().get();
        // The ranks choice is hidden for the PlatinumCash track type.
        assertEquals(View.GONE, newTrack.findViewById(R.id.ranks).getVisibility());
        ((EditText) newTrack.findViewById(R.id.name)).setText("NY cash");
        ((RadioGroup) newTrack.findViewById(R.id.pickType)).check(R.id.pick3);
        ((RadioGroup) newTrack.findViewById(R.id.drawTime)).check(R.id.evening);
        newTrack.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals(0, new TrackerDB(newTrack).getAllTrackerNames(Tracker.Type.PlatinumCash).size());   // no state chosen

        // choose New York on the state list
        newTrack.findViewById(R.id.selectStates).performClick();
        // Same 60 ms idle as next, because the state list is started for a result after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        ShadowActivity.IntentForResult forResult = shadowOf(newTrack).getNextStartedActivityForResult();
        assertEquals(StateListActivity.class.getName(), forResult.intent.getComponent().getClassName());
        StateListActivity states = Robolectric.buildActivity(StateListActivity.class, forResult.intent).setup().get();
        // Selects row NEW_YORK of the state list; the state_name NEW YORK checked further down
        // confirms the chosen state.
        row((RecyclerView) states.findViewById(R.id.rv), NEW_YORK).findViewById(R.id.select).performClick();
        states.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        // The result is delivered by hand with no data, and the count that follows shows the
        // choice reached the new-tracker screen anyway.
        shadowOf(newTrack).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals("1 states selected", ((TextView) newTrack.findViewById(R.id.stateConut)).getText().toString());

        // saving loads the state's draws from the server, then stores the tracker
        newTrack.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Saving loads draws before storing, so this waits up to 200 idles; finishing is the only
        // sign the tracker was stored.
        for (int i = 0; i < 200 && !newTrack.isFinishing(); i++) TestApp.idle();
        assertTrue(newTrack.isFinishing());

        // Pause and resume make the list show the new tracker and hide the prompt.
        c.pause().resume();
        RecyclerView list = trackers.findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, trackers.findViewById(R.id.prompt).getVisibility());
        row(list, 0).findViewById(R.id.parent).performClick();
        Intent stateList = next(trackers);
        assertEquals(StateTrackListActivity.class.getName(), stateList.getComponent().getClassName());
        StateTrackListActivity stateTracks = Robolectric.buildActivity(StateTrackListActivity.class, stateList).setup().get();
        // The header begins with the tracker's name.
        assertTrue(((TextView) stateTracks.findViewById(R.id.name)).getText().toString().startsWith("NY cash"));

        stateTracks.onListItemClicked(0);
        Intent open = shadowOf(stateTracks).getNextStartedActivity();
        assertEquals(PlatinumCashTrackListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("NEW YORK", open.getStringExtra("state_name"));
        ActivityController<PlatinumCashTrackListActivity> pc = Robolectric.buildActivity(PlatinumCashTrackListActivity.class, open).setup();
        // The adapter is set only once the draws are loaded, so up to 20 idles are spent waiting
        // for it.
        for (int i = 0; i < 20 && ((RecyclerView) pc.get().findViewById(R.id.rv)).getAdapter() == null; i++) TestApp.idle();
        RecyclerView draws = pc.get().findViewById(R.id.rv);
        assertTrue(draws.getAdapter().getItemCount() > 2);
        // the newest entry is the state's last evening draw
        List<String> evening = new java.util.ArrayList<>(PlatinumCashTrackListActivity.getSystemNumbers(pc.get(),
                (int) open.getLongExtra("TRACKER_ID", -1), (int) open.getLongExtra("_id", 0)));
        // The intent's TRACKER_ID and _id longs are cast to int to fetch the same system numbers
        // the screen uses; its first row must show the first of them.
        assertEquals("Result - " + evening.get(0), ((TextView) row(draws, 0).findViewById(R.id.result)).getText().toString());

        pc.get().onOptionsItemSelected(new RoboMenuItem(R.id.history));
        Intent history = shadowOf(pc.get()).getNextStartedActivity();
        assertEquals(PlatinumCashTrackHistoryActivity.class.getName(), history.getComponent().getClassName());
        PlatinumCashTrackHistoryActivity historyScreen = Robolectric.buildActivity(PlatinumCashTrackHistoryActivity.class, history).setup().get();
        assertEquals("Platinum Cash History", historyScreen.getTitle().toString());

        // refresh runs the tracker service for this tracker and state
        pc.get().onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        // Refresh starts a service instead of loading in the activity.
        Intent service = shadowOf(pc.get()).getNextStartedService();
        assertEquals(TrackersNotificationService.class.getName(), service.getComponent().getClassName());
        // If STATE_RANK_ID equals the opened _id, the service's TRACKER_ID is compared with the
        // tracker's; otherwise the -3 makes the assertion fail.
        assertEquals(open.getLongExtra("TRACKER_ID", -1), service.getLongExtra("STATE_RANK_ID", -1) == open.getLongExtra("_id", 0)
                ? service.getLongExtra("TRACKER_ID", -2) : -3);
        // Robolectric does not run started services itself, so the service is created and given
        // its intent here.
        Robolectric.buildService(TrackersNotificationService.class, service).create().startCommand(0, 1);
        // The progress view hides when the refresh is done; the loop stops after 200 idles at
        // most.
        for (int i = 0; i < 200 && pc.get().findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++) TestApp.idle();
        assertEquals(View.GONE, pc.get().findViewById(R.id.progress).getVisibility());

        // delete from the tracker's state list
        stateTracks.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        // Confirming the dialog deletes; the idle after it lets the posted deletion and finish
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stateTracks.isFinishing());
        // Both the tracker and its stored Platinum Cash rows for that state are gone.
        assertEquals(0, new TrackerDB(stateTracks).getAllTrackerNames(Tracker.Type.PlatinumCash).size());
        assertEquals(0, new PlatinumCashDB(stateTracks).getPlatinumCash((int) open.getLongExtra("TRACKER_ID", -1),
                (int) open.getLongExtra("_id", 0)).size());
        c.pause().resume();
        // With no tracker left, the prompt shows again.
        assertEquals(View.VISIBLE, trackers.findViewById(R.id.prompt).getVisibility());
    }

    /** A tracker with 600 stored days (each keeping its 362-draw window) rebuilds its whole history. */
    @Test
    public void sixHundredStoredDaysRebuildTheirHistory() {
        PlatinumCashDB db = new PlatinumCashDB(RuntimeEnvironment.getApplication());
        // Days are inserted from 599 down to 0, so day 0 is stored last.
        for (int day = 599; day >= 0; day--) {
            List<String> numbers = new ArrayList<>(), dates = new ArrayList<>();
            // Each day keeps 362 consecutive draws starting at itself: day 5 holds t5 to t366 with
            // numbers 005 to 366.
            for (int d = day; d < day + 362; d++) {
                numbers.add(String.format("%03d", d % 1000));
                dates.add("t" + d);
            }
            PlatinumCash pc = new PlatinumCash();
            pc.GREEN_MONEY_ID = 1;
            pc.STATE_ID = 1;
            pc.DRAW_DATE = "t" + day;
            pc.FULL_NUMBERS = pc.GREEN_NUMBERS = "123";
            pc.PAST_DRAWS = String.join(",", numbers);
            pc.PAST_DRAWS_DATES = String.join(",", dates);
            db.insertPlatinumCash(pc);
        }
        Result result = PlatinumCashTrackListActivity.reConstruct(RuntimeEnvironment.getApplication(), db, PickType.pick3, 1, 1);
        // The windows overlap, so the history runs from t0 to t960 (day 599 plus 361), which is
        // 961 dates.
        assertEquals(961, result.system_dates.size());
        // The rebuilt dates start with the oldest, t0.
        assertEquals("t0", result.system_dates.get(0));
        // One entry per stored day.
        assertEquals(600, result.platinum_cash.size());
    }

    /**
     * Tracker statistics over a history (newest first) whose days' numbers box the draw before
     * them on the days after draws 1 and 4: the newest hit is 1 draw ago, the longest gap 3,
     * whether the days come oldest first (the track lists) or newest first (the analyst screens).
     */
    @Test
    public void statisticsFindTheNewestHitAndTheLongestGapWhicheverOrderTheDaysComeIn() {
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("111", "222", "333", "444", "555", "666"));
        ArrayList<String> dates = new ArrayList<>(Arrays.asList("d0", "d1", "d2", "d3", "d4", "d5"));
        ArrayList<PlatinumCash> platinum = new ArrayList<>();
        ArrayList<GreenMoney> green = new ArrayList<>();
        for (int day = 5; day >= 1; day--) {
            // 789 matches none of the six draws, so only days 2 and 5 count as hits.
            String full = day == 2 ? "222" : day == 5 ? "555" : "789";
            PlatinumCash pc = new PlatinumCash();
            pc.DRAW_DATE = "d" + day;
            pc.FULL_NUMBERS = pc.GREEN_NUMBERS = full;
            platinum.add(pc);
            GreenMoney gm = new GreenMoney();
            gm.DRAW_DATE = "d" + day;
            gm.FULL_NUMBERS = gm.GREEN_NUMBERS = gm.GOLD_NUMBERS = full;
            green.add(gm);
        }
        // Two passes: the lists are built newest first, and the reversal at the end of the first
        // pass makes the second run oldest first.
        for (int order = 0; order < 2; order++) {
            // Context and the last argument are null and the name empty; the three generators get
            // the same draws and dates.
            PlatinumCashStatisticsGenerator pc = new PlatinumCashStatisticsGenerator(null, "", numbers, dates, platinum, PickType.pick3, null);
            pc.setFullSystemStatistics();
            GreenMoneyStatisticsGenerator gm = new GreenMoneyStatisticsGenerator(null, "", numbers, dates, green, PickType.pick3, null);
            gm.setFullSystemStatistics();
            lottery.analyst.lib.generator.GreenMoneyStatisticsGenerator analyst = new lottery.analyst.lib.generator.GreenMoneyStatisticsGenerator(
                    null, "", numbers, dates, green, PickType.pick3, null);
            analyst.setFullSystemStatistics();
            // Every generator must report a newest hit 1 draw ago and a longest gap of 3 in both
            // passes.
            for (int[] found : new int[][]{{pc.lastAppeared, pc.longestGap}, {gm.lastAppeared, gm.longestGap}, {analyst.lastAppeared, analyst.longestGap}}) {
                assertEquals("order " + order, 1, found[0]);
                assertEquals("order " + order, 3, found[1]);
            }
            // Reversed only after the checks, so the first pass sees the order the days were built
            // in.
            Collections.reverse(platinum);
            Collections.reverse(green);
        }
    }
}
