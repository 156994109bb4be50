/*
 * Drives the per-game tracker screens end to end under Robolectric, from the game's draw lists to
 * each screen's text. withGameDraws loads a year of New York pick 3 draws through HtmlParser and
 * copies them into the extras that start MenuTrackerActivity. The first test then saves a pattern
 * tracker, opens it on PatternActivity, tracks its patterns on PatternTrackerResultActivity, and
 * inserts a time tracker that opens TimeTrackerActivity. Each expected value is recomputed from
 * the same draw lists with up, countOf and a box tally. The second test saves a time tracker into
 * a database file whose stored version is 21 and reads its digit count back.
 */
package lottery.gui.activity.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.database.DatabaseInitializer;
import lottery.engine.database.TimeTrackerDB;
import lottery.engine.entity.track.TimeTracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.gui.R;
import lottery.gui.activity.PatternActivity;
import lottery.gui.fragment.tracker.PatternTrackerFragment;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The per-game Tracker: pattern trackers and time trackers of one state and game. */
@RunWith(AppRunner.class)
public class MenuTrackerActivityTest {

    static final int NEW_YORK = 26;

    /** The extras MenuActivity.putInformation sends: a year of New York pick 3 draws from the stand-in server. */
    static Intent withGameDraws(Intent intent) throws Exception {
        // HtmlParser gets no separate start call and the loop below only waits for afterLoading,
        // so the draw server has to be running before the parser is constructed.
        TestApp.startDrawServer(null);
        // A one-element array lets the anonymous callback set a flag that this method reads, since
        // a captured local must stay effectively final.
        final boolean[] loaded = {false};
        HtmlParser parser = new HtmlParser(NEW_YORK, PickType.pick3, DrawTime.both, Limit.year, new HtmlParser.DataLoaderCallback() {
            public void publishProgress(String state) { }
            public void beforeLoading() { }
            public void afterLoading(List<String> numbers, List<String> dates) { loaded[0] = true; }
            public void onNetworkError() { }
        });
        // Idles the main looper at most 100 times until afterLoading fires; if loading never
        // completes, the loop still ends and the extras are filled from whatever the parser holds,
        // so the size check in the test fails instead of hanging.
        for (int i = 0; i < 100 && !loaded[0]; i++) TestApp.idle();
        intent.putExtra("pickType", parser.getPickType());
        intent.putExtra("state_id", parser.getStateId());
        intent.putStringArrayListExtra("numbers", parser.getNumbers());
        intent.putStringArrayListExtra("dates", parser.getDates());
        // Midday and evening lists travel separately from the combined ones because the result
        // screen starts on midday and the time tracker below reads evening draws.
        intent.putStringArrayListExtra("numbers_midday", parser.getMiddayNumbers());
        intent.putStringArrayListExtra("dates_midday", parser.getMiddayDates());
        intent.putStringArrayListExtra("numbers_evening", parser.getEveningNumbers());
        intent.putStringArrayListExtra("dates_evening", parser.getEveningDates());
        return intent;
    }

    /**
     * Idling first lets pending fragment transactions commit, so the fragment returned is the one
     * the current tab put in fragment_container, not the previous one.
     */
    static Fragment shown(MenuTrackerActivity activity) {
        TestApp.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Adds one to the digit at position and wraps 9 to 0, matching a pattern's +1 part: up("295",
     * 0) is "395", and up("295", 1) turns the 9 into 0, giving "205".
     */
    static String up(String number, int position) {
        char[] c = number.toCharArray();
        c[position] = (char) ('0' + (c[position] - '0' + 1) % 10);
        return new String(c);
    }

    @Test
    public void patternTrackerIsMadeListedShownAndTrackedThenATimeTrackerOpens() throws Exception {
        Intent start = withGameDraws(new Intent(RuntimeEnvironment.getApplication(), MenuTrackerActivity.class));
        ArrayList<String> numbers = start.getStringArrayListExtra("numbers");
        // More than 300 draws shows the helper's bounded wait ended with the year actually loaded.
        assertTrue(numbers.size() > 300);
        ActivityController<MenuTrackerActivity> c = Robolectric.buildActivity(MenuTrackerActivity.class, start).setup();
        MenuTrackerActivity menu = c.get();
        // Tab 0 holds pattern trackers and tab 1 time trackers; tab 1 is selected near the end.
        assertEquals(2, menu.getSupportActionBar().getTabCount());
        PatternTrackerFragment patterns = (PatternTrackerFragment) shown(menu);
        // No pattern tracker exists yet, so the fragment shows its empty view.
        assertEquals(View.VISIBLE, patterns.getView().findViewById(R.id.empty).getVisibility());

        // New pattern tracker: a pattern must have one part per digit
        patterns.onOptionsItemSelected(new RoboMenuItem(R.id.newPattern));
        Intent newPattern = shadowOf(menu).getNextStartedActivity();
        assertEquals(PickType.pick3, newPattern.getSerializableExtra("pickType"));
        NewPatternTrackerActivity create = Robolectric.buildActivity(NewPatternTrackerActivity.class, newPattern).setup().get();
        ((EditText) create.findViewById(R.id.name)).setText("Ups");
        ((EditText) create.findViewById(R.id.pattern)).setText("+1/S/S\n1/1");
        // The second line "1/1" has two parts for a three-digit game, so saving is refused with a
        // toast and the activity does not finish.
        create.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("1/1 is not a Pick 3 pattern", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.pattern)).setText("+1/S/S\n S/+1/S");
        // Each line is one pattern with one part per digit; the leading space before S/+1/S is
        // accepted, and finishing the activity is the sign the save went through.
        create.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertTrue(create.isFinishing());

        // Pausing and resuming the activity, as when coming back from the new-pattern screen, is
        // what makes the list show the saved tracker.
        c.pause().resume();
        ListView list = patterns.getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ups", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The pick type is shown in upper case, PICK3.
        assertEquals("PICK3", ((TextView) row.findViewById(R.id.pickType)).getText().toString());

        // The pattern screen applies each pattern to the last draw
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(PatternActivity.class.getName(), open.getComponent().getClassName());
        PatternActivity pattern = Robolectric.buildActivity(PatternActivity.class, open).setup().get();
        // The lists are newest first, so index 0 is the last draw the pattern screen quotes.
        String last = numbers.get(0);
        assertEquals("Last Draw Result = " + last, ((TextView) pattern.findViewById(R.id.lastNumber)).getText().toString());
        ListView patternList = pattern.findViewById(R.id.list);
        View first = patternList.getAdapter().getView(0, null, patternList);
        assertEquals("+1/S/S", ((TextView) first.findViewById(R.id.pattern)).getText().toString());
        // +1/S/S raises the first digit and keeps the other two, so a last draw of 482 gives 582.
        assertEquals(up(last, 0), ((TextView) first.findViewById(R.id.number)).getText().toString());

        // Track: how often each pattern's number came out in the draws
        pattern.onTrackerClick(null);
        // The track intent carries the name Pattern and both pattern lines in the order they were
        // typed.
        Intent track = shadowOf(pattern).getNextStartedActivity();
        assertEquals("Pattern", track.getStringExtra("name"));
        assertEquals(Arrays.asList("+1/S/S", "S/+1/S"), Arrays.asList(track.getStringArrayExtra("data")));
        PatternTrackerResultActivity result = Robolectric.buildActivity(PatternTrackerResultActivity.class, track).setup().get();
        // Idling lets the result screen finish counting before its list and totals are read.
        TestApp.idle();
        ListView results = result.findViewById(R.id.list);
        assertEquals(2, results.getAdapter().getCount());
        // The draw-time spinner starts on midday: each pattern applied to the last midday draw
        List<String> midday = start.getStringArrayListExtra("numbers_midday");
        // Group total adds, over both patterns, how often each pattern's number appears among
        // midday draws: a newest midday 482 gives 582 and 492, and if these occur once and twice
        // the total is 3.
        int total = countOf(midday, up(midday.get(0), 0)) + countOf(midday, up(midday.get(0), 1));
        assertEquals("Group total = " + total, ((TextView) result.findViewById(R.id.drawTotal)).getText().toString());
        // The statistics window covers every midday draw that was passed in.
        assertEquals("Showing statistics for last " + midday.size() + " draws",
                ((TextView) result.findViewById(R.id.groupCount)).getText().toString());

        // A time tracker as Top Combo saves it: evening box numbers seen twice
        new TimeTrackerDB(menu).insert(new TimeTracker(0L, NEW_YORK, PickType.pick3, DrawTime.evening, 2, NumberType.Number, 3));
        menu.getSupportActionBar().selectTab(menu.getSupportActionBar().getTabAt(1));
        Fragment times = shown(menu);
        ListView timeList = times.getView().findViewById(R.id.list);
        assertEquals(1, timeList.getAdapter().getCount());
        // A null view and an id of 0 are enough to start the next activity; only the started
        // intent is checked.
        timeList.performItemClick(null, 0, 0);
        Intent time = shadowOf(menu).getNextStartedActivity();
        assertEquals(TimeTrackerActivity.class.getName(), time.getComponent().getClassName());
        TimeTrackerActivity timeTracker = Robolectric.buildActivity(TimeTrackerActivity.class, time).setup().get();
        TestApp.idle();
        // The track name shows the count 2 given to the TimeTracker.
        assertEquals("2 times", ((TextView) timeTracker.findViewById(R.id.trackName)).getText().toString());
        // Sorting each evening number's digits gives its box form, so 123, 321 and 213 all tally
        // under 123.
        Map<String, Integer> boxes = new HashMap<>();
        for (String n : start.getStringArrayListExtra("numbers_evening")) {
            char[] d = n.toCharArray();
            Arrays.sort(d);
            boxes.merge(new String(d), 1, Integer::sum);
        }
        int twice = 0;
        // Only box forms seen exactly twice count; a form seen three times is not expected in the
        // list.
        for (int count : boxes.values()) if (count == 2) twice++;
        assertEquals(twice, ((ListView) timeTracker.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aTimeTrackerIsSavedAfterAnUpgradeFromVersion21() {
        Context context = RuntimeEnvironment.getApplication();
        // Creates the databases folder so openOrCreateDatabase can make the file in a fresh test
        // environment.
        context.getDatabasePath(DatabaseInitializer.DATABASE_NAME).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DatabaseInitializer.DATABASE_NAME), null);
        // Storing user version 21 makes TimeTrackerDB find an existing database at that version
        // instead of an empty one.
        old.setVersion(21);
        old.close();
        TimeTrackerDB db = new TimeTrackerDB(context);
        db.insert(new TimeTracker(0L, NEW_YORK, PickType.pick3, DrawTime.evening, 2, NumberType.Number, 3));
        // The last constructor argument, 3, must come back as the digit count after the insert
        // into that database.
        assertEquals(3, db.getTimeTrackers(NEW_YORK, PickType.pick3).get(0).getNoOfDigits());
    }

    /**
     * Counts exact string matches; an empty list or no match gives 0.
     */
    static int countOf(List<String> list, String value) {
        int n = 0;
        for (String s : list) if (s.equals(value)) n++;
        return n;
    }
}
