/*
 * Exercises Top Combo on four midday pick 3 draws passed through RankCalculatorActivityTest.dtp.
 * The first test checks the box ranking, the intent the ranks menu starts, and the time tracker
 * menu both with and without a group ticked, reading the stored tracker back from TimeTrackerDB.
 * It then checks the straight spinner and the Pairs and Sums tabs, looking up the list again after
 * each change. The second test follows the time pattern menu into TimesStraightPatternActivity and
 * narrows its pattern to one appearance group. name joins a row's name and total.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.database.TimeTrackerDB;
import lottery.engine.entity.track.TimeTracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Top Combo: the draws' numbers, pairs/triples and sums, most frequent first. */
@RunWith(AppRunner.class)
public class TopComboActivityTest {

    static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.total)).getText();
    }

    @Test
    public void ranksBoxNumbersPairsAndSumsThenOpensRanksAndAddsATimeTracker() {
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("321", "456", "123", "124"));
        TopComboActivity activity = Robolectric.buildActivity(TopComboActivity.class,
                RankCalculatorActivityTest.dtp(TopComboActivity.class, PickType.pick3, numbers)).setup().get();
        TestApp.idle();
        // Numbers tab, box: 321 and 123 are one box number
        ListView list = activity.findViewById(R.id.list);
        // The box rows are 123 (drawn as 321 and 123), 456 and 124.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("1. 123 Appeared 2 times", name(list, 0));

        shadowOf(activity).clickMenuItem(R.id.top_combo_ranks);
        Intent ranks = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopComboRankActivity.class.getName(), ranks.getComponent().getClassName());
        assertEquals(numbers, ranks.getStringArrayListExtra("numbers"));
        // The data carries one entry per box row, three here.
        assertEquals(3, ranks.getParcelableArrayListExtra("data").size());

        // no group ticked: nothing to track
        shadowOf(activity).clickMenuItem(R.id.tracker);
        // The tracker menu refuses to add anything until an appearance group is ticked, and only
        // shows a toast.
        assertEquals("Please select one or more groups", ShadowToast.getTextOfLatestToast());
        // group "2 times" ticked, then Add time tracker
        activity.findViewById(R.id.appearedCountFilter).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Item 2 is the "2 times" group, and 123 is the only box number drawn twice.
        dialog.clickOnItem(2);
        shadowOf(activity).clickMenuItem(R.id.tracker);
        assertEquals("Time Tracker Added", ShadowToast.getTextOfLatestToast());
        // State 0 and pick 3 are the values dtp put in the intent, so the new tracker is stored
        // under them.
        List<TimeTracker> trackers = new TimeTrackerDB(activity).getTimeTrackers(0, PickType.pick3);
        assertEquals(1, trackers.size());
        // The tracker keeps the ticked group's count 2, the midday draw time from the intent, and
        // the three digits of pick 3.
        assertEquals(2, trackers.get(0).getTimeCount());
        assertEquals(DrawTime.midday, trackers.get(0).getDrawTime());
        assertEquals(NumberType.Number, trackers.get(0).getNumberType());
        assertEquals(3, trackers.get(0).getNoOfDigits());

        // straight: 321 and 123 count apart
        ((android.widget.Spinner) activity.findViewById(R.id.straightBoxFilter)).setSelection(0);
        TestApp.idle();
        list = activity.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("1. 321 Appeared 1 time", name(list, 0));

        // Pairs tab: 12 is a pair of 321, 123 and 124
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Pairs", tabs.getTabAt(1).getText().toString());
        tabs.selectTab(tabs.getTabAt(1));
        TestApp.idle();
        list = activity.findViewById(R.id.list);
        // 12 is contained in 321, 123 and 124 but not in 456, giving 3; only the row's beginning
        // is compared.
        assertTrue(name(list, 0), name(list, 0).startsWith("1. 12 Appeared 3 times"));

        // Sums tab: 6 twice (321, 123), then 15 and 7
        tabs.selectTab(tabs.getTabAt(2));
        TestApp.idle();
        list = activity.findViewById(R.id.list);
        // 321 and 123 both sum to 6, 456 sums to 15 and 124 to 7, leaving three distinct sums.
        assertEquals("1. 6 Appeared 2 times", name(list, 0));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void topNumbersOpenTheirTimePatternByAppearanceGroup() {
        // 455 repeats a digit, so it gives the one double in the pattern.
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("321", "455", "123", "124"));
        TopComboActivity activity = Robolectric.buildActivity(TopComboActivity.class,
                RankCalculatorActivityTest.dtp(TopComboActivity.class, PickType.pick3, numbers)).setup().get();
        TestApp.idle();
        shadowOf(activity).clickMenuItem(R.id.timePattern);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimesStraightPatternActivity.class.getName(), intent.getComponent().getClassName());
        TimesStraightPatternActivity pattern = Robolectric.buildActivity(TimesStraightPatternActivity.class, intent).setup().get();
        TestApp.idle();
        // every draw, oldest last: single, double, single, single
        TextView text = pattern.findViewById(R.id.pattern);
        assertEquals("SDSS", text.getText().toString());
        ListView list = pattern.findViewById(R.id.list);
        // 321, 123 and 124 are singles and 455 is the only double.
        assertEquals("Single Appeared 3 times", name(list, 0));
        assertEquals("Double Appeared 1 time", name(list, 1));
        // group "2 times": only 123 (draws 0 and 2)
        ((android.widget.Spinner) pattern.findViewById(R.id.timesCount)).setSelection(2);
        TestApp.idle();
        // Both draws in the group are singles, so the pattern shrinks to two S.
        assertEquals("SS", text.getText().toString());
    }
}
