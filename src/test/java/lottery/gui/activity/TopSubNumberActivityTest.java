/*
 * Robolectric tests for the hot-number screens. Each test starts one screen with a pick-3 intent
 * built by PatternStrategyActivityTest.pi, using a midday list made so the expected numbers can be
 * worked out by hand. It reads the screen's result text, then presses its buttons or menu items
 * and checks the next intent's extras, sometimes building that next activity to check its output
 * too. The helpers start, text and button are shared by all four tests and keep no state between
 * them.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/**
 * The hot-number family: Hot 7, Super Hot (→ Cash System), Top 3 &amp; 4 and Lucky Number
 * (→ Position Strategy, Super Wheels → its result → statistics), each opened with the extras of
 * its MenuActivity row.
 */
@RunWith(AppRunner.class)
public class TopSubNumberActivityTest {

    /**
     * The second list passed to pi is twenty copies of 999, separate from the midday list under
     * test. setup() takes the activity through create, start and resume. TestApp.idle() then lets
     * pending work finish, so the result views are filled before a test reads them.
     */
    static <T extends Activity> T start(Class<T> screen, ArrayList<String> midday) {
        T activity = Robolectric.buildActivity(screen, PatternStrategyActivityTest.pi(screen, PickType.pick3, midday,
                new ArrayList<>(Collections.nCopies(20, "999")))).setup().get();
        TestApp.idle();
        return activity;
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView, so a
     * wrong id fails the test at once rather than comparing empty text.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Button button(Activity activity, String label) {
        // The wanted buttons are sought only among the siblings of the patternStrategy view, so
        // that view must exist in the screen's layout even for screens that never press it.
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.patternStrategy).getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A non-empty wrapping ViewGroup is replaced by its first child, so a button nested
            // one level deep is still found, but only when it is that group's first child.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) child = ((ViewGroup) child).getChildAt(0);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) return (Button) child;
        }
        // Naming the label in the error means a renamed or missing button fails with the text that
        // was searched for.
        throw new AssertionError(label);
    }

    @Test
    public void hot7ListsThePairsOfTopRanksWithTheDigitToChooseAndOpensStatisticsAndPatternStrategy() {
        // every draw 123: ranks 1, 2, 3 are the balls 1, 2, 3, so the rank pairs give 12, 13, 23
        Hot7Activity activity = start(Hot7Activity.class, new ArrayList<>(Collections.nCopies(20, "123")));
        // With every draw equal to 123, the most recent draw shown is 123 whatever order the list
        // is read in.
        assertEquals("123", text(activity, R.id.previousDrawNumber));
        String[] lines = text(activity, R.id.result).split("\n");
        ArrayList<String> numbers = new ArrayList<>();
        // Each line reads like " 1. 12x,", and substring(4) drops the four-character rank prefix "
        // 1. ". Sorting afterwards makes the check independent of the order the rank pairs are
        // listed in.
        for (String line : lines) numbers.add(line.substring(4));
        Collections.sort(numbers);
        assertEquals("[12x,, 13x,, 23x,]", numbers.toString());

        shadowOf(activity).clickMenuItem(R.id.stat);
        Intent stat = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatActivity.class.getName(), stat.getComponent().getClassName());
        // One parcelable row per listed number gives three, and no_of_draws carries the size of
        // the midday list, which is 20.
        assertEquals(3, stat.getParcelableArrayListExtra("data").size());
        assertEquals(20, stat.getIntExtra("no_of_draws", 0));

        activity.findViewById(R.id.patternStrategy).performClick();
        Intent pattern = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatternStrategyActivity.class.getName(), pattern.getComponent().getClassName());
        // Pattern Strategy receives the whole midday list, not only the draws behind the hot
        // numbers.
        assertEquals(20, pattern.getStringArrayListExtra("numbers_midday").size());
    }

    @Test
    public void superHotTurnsTheMostFrequentRankPairIntoOneNumberPerPickAndItsCashSystem() {
        // the rank pair 1-2 comes first; its first rank replaced by 1, 2, 3 gives balls 12, 22, 32
        SuperHotActivity activity = start(SuperHotActivity.class, new ArrayList<>(Collections.nCopies(20, "123")));
        assertEquals(" 1. 12x,\n 2. 22x,\n 3. 32x,\n", text(activity, R.id.result));

        button(activity, "Cash System").performClick();
        Intent cash = shadowOf(activity).getNextStartedActivity();
        // The Cash System intent must carry midday as its draw time, because the screen is built
        // from that intent alone.
        assertEquals(DrawTime.midday, cash.getSerializableExtra("drawTime"));
        CashSystemActivity cashSystem = Robolectric.buildActivity(CashSystemActivity.class, cash).setup().get();
        TestApp.idle();
        ListView list = cashSystem.findViewById(R.id.list);
        // There is one group per super-hot number. Group 1 is the second number, 22, and its ten
        // numbers are 22 followed by each digit from 0 to 9.
        assertEquals(3, list.getAdapter().getCount());
        View group = list.getAdapter().getView(1, null, list);
        assertEquals("2. 22", ((TextView) group.findViewById(R.id.groupTitle)).getText().toString());
        assertEquals("220,\n221,\n222,\n223,\n224,\n225,\n226,\n227,\n228,\n229,\n",
                ((TextView) group.findViewById(R.id.groupNumbers)).getText().toString());
    }

    /** Last ten draws: 7 ten times, 8 eight, 0 seven, 9 five. */
    static ArrayList<String> tenDraws() {
        // The five 789 draws come first, then three 780, then two 700, ten draws in all.
        ArrayList<String> midday = new ArrayList<>(Collections.nCopies(5, "789"));
        midday.addAll(Collections.nCopies(3, "780"));
        midday.addAll(Collections.nCopies(2, "700"));
        return midday;
    }

    @Test
    public void top34ListsTheTopBallsThenTheirPositionsAndSuperWheels() {
        Top34Activity activity = start(Top34Activity.class, tenDraws());
        // Only the top three balls by count are listed: 7 (10), 8 (8) and 0 (7). Ball 9, with 5,
        // is dropped.
        assertEquals(" 1. 7xx,\n 2. 8xx,\n 3. 0xx,\n", text(activity, R.id.result));

        activity.findViewById(R.id.positionStrategy).performClick();
        Intent positions = shadowOf(activity).getNextStartedActivity();
        PositionStrategyActivity positionStrategy = Robolectric.buildActivity(PositionStrategyActivity.class, positions).setup().get();
        TestApp.idle();
        // where 7, 8 and 0 sit in each draw's sorted digits: place 0 ten times, 1 eight, 2 five
        ListView list = positionStrategy.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("0 Appeared 10 times", StraightStrategyActivityTest.row(list, 0));
        assertEquals("1 Appeared 8 times", StraightStrategyActivityTest.row(list, 1));
        assertEquals("2 Appeared 5 times", StraightStrategyActivityTest.row(list, 2));

        activity.findViewById(R.id.superWheels).performClick();
        Intent wheels = shadowOf(activity).getNextStartedActivity();
        SuperWheelsActivity superWheels = Robolectric.buildActivity(SuperWheelsActivity.class, wheels).setup().get();
        // Each top ball is shown as a four-digit wheel number: 7 becomes 7000 and 0 becomes 0000.
        assertEquals("4 Wheels", text(superWheels, R.id.wheelTitle));
        assertEquals("1. 7000\n2. 8000\n3. 0000\n", text(superWheels, R.id.wheelNumbers));
        ((android.widget.EditText) superWheels.findViewById(R.id.wheelSuffix)).setText("00");
        // A two-digit suffix is refused with a toast and starts nothing. The next
        // getNextStartedActivity therefore returns the intent from the accepted three-digit try.
        shadowOf(superWheels).clickMenuItem(R.id.ok);
        assertEquals("Please enter at least 3 digits in the suffix field", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) superWheels.findViewById(R.id.wheelSuffix)).setText("000");
        shadowOf(superWheels).clickMenuItem(R.id.ok);
        Intent result = shadowOf(superWheels).getNextStartedActivity();
        // The result intent carries the three wheel numbers in rank order.
        assertEquals(Arrays.asList("7000", "8000", "0000"), result.getStringArrayListExtra("data"));
        SuperWheelsResultActivity wheelResult = Robolectric.buildActivity(SuperWheelsResultActivity.class, result).setup().get();
        TestApp.idle();
        ListView groups = wheelResult.findViewById(R.id.list);
        assertEquals("1. 7000", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.groupTitle)).getText().toString());
        shadowOf(wheelResult).clickMenuItem(R.id.stat);
        Intent stat = shadowOf(wheelResult).getNextStartedActivity();
        assertEquals(StatActivity.class.getName(), stat.getComponent().getClassName());
        // The statistics opened from the wheel result count the ten draws of tenDraws and one row
        // per wheel number.
        assertEquals(10, stat.getIntExtra("no_of_draws", 0));
        assertEquals(3, stat.getParcelableArrayListExtra("data").size());
    }

    @Test
    public void luckyNumberAppendsEachTopBallsLuckyDigitsAndWheelsWithStatisticsOfAllDraws() {
        // (ball × (place + 7) + 3) mod 100: 7 → 52, 8 → 67, 0 → 03
        // five older draws: the top balls come from the last ten, the statistics from all 15
        ArrayList<String> draws = tenDraws();
        // The 456 draws are appended after the ten, so they are the oldest and cannot change the
        // top three balls.
        draws.addAll(Collections.nCopies(5, "456"));
        LuckyNumberActivity activity = start(LuckyNumberActivity.class, draws);
        assertEquals(" 1. 752,\n 2. 867,\n 3. 003,\n", text(activity, R.id.result));
        assertEquals("Pick 3 Lucky Numbers", text(activity, R.id.listTitle));
        activity.findViewById(R.id.superWheels).performClick();
        // Super Wheels from Lucky Number passes the count of all fifteen draws, not the ten used
        // to choose the balls.
        assertEquals(15, shadowOf(activity).getNextStartedActivity().getIntExtra("no_of_draws", 0));
    }
}
