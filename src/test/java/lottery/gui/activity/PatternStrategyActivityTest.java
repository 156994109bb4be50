/*
 * Feeds Pattern Strategy a 26-draw midday history and a 25-draw evening history of all 999, then
 * checks the midday skip-pattern list and the two most probable numbers. It clicks the two menu
 * items and builds the pattern screen and the past-draw-match screen from the intents the first
 * screen started, so the extras it hands on are what gets tested downstream. pi assembles the
 * putInformation extras with the evening draws ahead of the midday ones in the combined list, and
 * dates gives each list one label per draw.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Pattern Strategy: skip patterns and most probable numbers of the last 25 draws, then their patterns and matches. */
@RunWith(AppRunner.class)
public class PatternStrategyActivityTest {

    /** MenuActivity.putInformation(intent): the year's draws of both draw times. */
    static Intent pi(Class<?> target, PickType pickType, ArrayList<String> midday, ArrayList<String> evening) {
        new Holder().initializeHolder(RuntimeEnvironment.getApplication()); // as MenuActivity does
        // Copying evening first keeps the caller's evening list unchanged when midday is appended.
        ArrayList<String> both = new ArrayList<>(evening);
        both.addAll(midday);
        return new Intent(RuntimeEnvironment.getApplication(), target)
                .putExtra("pickType", pickType).putExtra("state_id", 0)
                .putStringArrayListExtra("numbers", both).putStringArrayListExtra("dates", dates(both.size()))
                .putStringArrayListExtra("numbers_midday", midday).putStringArrayListExtra("dates_midday", dates(midday.size()))
                .putStringArrayListExtra("numbers_evening", evening).putStringArrayListExtra("dates_evening", dates(evening.size()));
    }

    /**
     * Produces labels "DAY 0" up to "DAY n-1", one for each draw in index order.
     */
    static ArrayList<String> dates(int n) {
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < n; i++) dates.add("DAY " + i);
        return dates;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void buildsSkipPatternsAndMostProbableNumbersThenTheirPatternsAndMatches() {
        // midday, newest first: ten 145, fifteen 123, one 789
        ArrayList<String> midday = new ArrayList<>(Collections.nCopies(10, "145"));
        // Index 0 is the newest draw: indices 0 to 9 are 145, 10 to 24 are 123, and 25 is 789, so
        // 789 falls outside the last 25.
        midday.addAll(Collections.nCopies(15, "123"));
        midday.add("789");
        PatternStrategyActivity activity = Robolectric.buildActivity(PatternStrategyActivity.class,
                pi(PatternStrategyActivity.class, PickType.pick3, midday, new ArrayList<>(Collections.nCopies(25, "999")))).setup().get();
        TestApp.idle();
        assertEquals("PICK3 MIDDAY", text(activity.getWindow().getDecorView(), R.id.info));
        // last 25: 1 ×25, 2 and 3 ×15, 4 and 5 ×10; 25 < 2×15, so no extra top ball
        assertEquals("1  2  3", text(activity.getWindow().getDecorView(), R.id.number1));
        // The double number repeats the top digit 1 ahead of the second, 2.
        assertEquals("1  1  2", text(activity.getWindow().getDecorView(), R.id.number2));
        ListView list = activity.findViewById(R.id.list);
        // There is one row per digit, 0 through 9, so row 4 below is digit 4.
        assertEquals(10, list.getAdapter().getCount());
        // Digit 0 never appears in the 25 draws, so its pattern is a single run of 25 misses.
        assertEquals("25", text(list.getAdapter().getView(0, null, list), R.id.pattern));
        // digit 4: the older run of 15 misses, then ten hits
        assertEquals("15$$$$$$$$$$", text(list.getAdapter().getView(4, null, list), R.id.pattern));

        shadowOf(activity).clickMenuItem(R.id.pattern);
        Intent patterns = shadowOf(activity).getNextStartedActivity();
        // The pattern screen gets both numbers with their spaces removed, under "single" and
        // "double".
        assertEquals("123", patterns.getStringExtra("single"));
        assertEquals("112", patterns.getStringExtra("double"));
        shadowOf(activity).clickMenuItem(R.id.pastDrawInfo);
        Intent matched = shadowOf(activity).getNextStartedActivity();
        // The step equals the 25-draw window, and the midday history is passed on in the same
        // order.
        assertEquals(25, matched.getIntExtra("step", 0));
        assertEquals(midday, matched.getStringArrayListExtra("numbers"));

        // each digit of each number stepped through the nine other values; "Both" first
        MostProableNumberPatternActivity patternScreen = Robolectric.buildActivity(MostProableNumberPatternActivity.class, patterns).setup().get();
        TestApp.idle();
        ListView patternList = patternScreen.findViewById(R.id.list);
        // Two numbers of three digits, each digit moved to 9 other values, gives 2 × 3 × 9 = 54
        // rows.
        assertEquals(54, patternList.getAdapter().getCount());
        // For 123 the first digit runs 2 through 9 and then 0, so row 0 is 223 and row 8 is 023.
        assertEquals("223", patternList.getAdapter().getItem(0));
        assertEquals("023", patternList.getAdapter().getItem(8));
        // Rows from 27 on belong to the double 112, beginning with its first digit moved to 2.
        assertEquals("212", patternList.getAdapter().getItem(27));

        // the newest draw, 145, against the 123 predicted from the 25 draws after it: one digit
        MostProbablePastDrawInfoActivity matches = Robolectric.buildActivity(MostProbablePastDrawInfoActivity.class, matched).setup().get();
        ListView single = matches.findViewById(R.id.singlePastDrawInfo);
        View row = single.getAdapter().getView(0, null, single);
        assertEquals("1 digit Appeared 1 time", text(row, R.id.name) + " " + text(row, R.id.total));
        row = single.getAdapter().getView(1, null, single);
        // 145 and 123 share only the digit 1, so the two-digit row stays at zero.
        assertEquals("2 digits Appeared 0 time", text(row, R.id.name) + " " + text(row, R.id.total));
    }
}
