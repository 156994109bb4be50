/*
 * Checks the Filter menu of VpSystemActivity end to end under Robolectric. It first checks the
 * intent the menu queues for GmPcFilterActivity, then what that activity lists once it is started
 * with the same intent. Expected values are rebuilt from the raw midday draws and the system
 * numbers, and compared as sets through sorted and shown. The steps share one test because each
 * relies on the tab and spinner state left by the step before. The tracker check reads back what
 * the Track menu item stored in TimeTrackerDB.
 */
package lottery.gui.activity;

import static lottery.gui.activity.SystemDraws.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lottery.engine.database.TimeTrackerDB;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.track.TimeTracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The Filter menu of a system screen and the GmPcFilterActivity it opens. */
@RunWith(AppRunner.class)
public class GmPcFilterActivityTest {

    /**
     * Sorts the characters in ascending order, so "472" and "742" both become "247"; the expected
     * box set is kept in this form because the Numbers tab is compared to it directly.
     */
    static String sorted(String n) {
        char[] c = n.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /**
     * Collects the number of each PastDrawInfo in the R.id.list adapter into a set, so comparisons
     * ignore row order and repeated rows.
     */
    static Set<String> shown(GmPcFilterActivity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.list)).getAdapter();
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) numbers.add(((PastDrawInfo) adapter.getItem(i)).number);
        return numbers;
    }

    @Test
    public void theFilterMenuOpensTheFilterWithTheSystemNumbersAndItsTabsKeepTheDrawsTheyHold() {
        SystemDraws draws = new SystemDraws(PickType.pick3, 80);
        VpSystemActivity vp = start(VpSystemActivity.class, draws.pi(VpSystemActivity.class));
        // Robolectric does not launch the next activity; the intent is queued on the shadow and
        // taken back with getNextStartedActivity.
        vp.onOptionsItemSelected(new RoboMenuItem(R.id.number_filter));
        Intent intent = shadowOf(vp).getNextStartedActivity();

        assertEquals(GmPcFilterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(getString(R.string.title_activity_vp_system) + " Filter", intent.getStringExtra("name"));
        List<String> system = intent.getStringArrayListExtra("system_numbers");
        // The system numbers must equal, in the same order, the rows that SystemDraws.rows reads
        // from the system screen's list.
        assertEquals(SystemDraws.rows((ListView) vp.findViewById(android.R.id.list)), system);
        assertEquals(draws.midday, intent.getStringArrayListExtra("numbers"));
        assertEquals(PickType.pick3, intent.getSerializableExtra("pickType"));
        assertEquals(DrawTime.midday, intent.getSerializableExtra("drawTime")); // the spinner's

        GmPcFilterActivity a = start(GmPcFilterActivity.class, intent);
        assertEquals(intent.getStringExtra("name"), a.getSupportActionBar().getTitle());
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(Arrays.asList("Numbers", "Pairs", "Sums"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        // Numbers (box): the draws whose digits all stand in one system number
        Set<String> box = new HashSet<>(), sums = new HashSet<>();
        // A draw is expected when every one of its digits is shared with some system number; break
        // stops at the first such number, so each draw is added once.
        for (String n : draws.midday)
            for (String s : system)
                if (FlashSystemsTest.common(n, s) == n.length()) {
                    box.add(sorted(n));
                    // Char codes minus three times '0' give the digit sum: for "472", 4 + 7 + 2 =
                    // 13, stored as "13".
                    sums.add(String.valueOf(n.charAt(0) + n.charAt(1) + n.charAt(2) - 3 * '0'));
                    break;
                }
        // Without this, an empty filter result would also equal an empty expected set.
        assertTrue(!box.isEmpty());
        assertEquals(box, shown(a));

        // Time pattern gets the draws to search; Track stores the spinner's draw time
        shadowOf(a).clickMenuItem(R.id.timePattern);
        Intent pattern = shadowOf(a).getNextStartedActivity();
        assertEquals(draws.midday, pattern.getStringArrayListExtra("numbers"));
        assertEquals(1, pattern.getIntExtra("filter", 0)); // box
        start(TimesStraightPatternActivity.class, pattern);
        a.findViewById(R.id.appearedCountFilter).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(a).clickMenuItem(R.id.tracker);
        // Exactly one tracker must exist after Track, and its draw time is the system screen's
        // midday, even though the pattern screen and the dialog were used in between.
        List<TimeTracker> trackers = new TimeTrackerDB(a).getTimeTrackers(0, PickType.pick3);
        assertEquals(1, trackers.size());
        assertEquals(DrawTime.midday, trackers.get(0).getDrawTime());

        // Switching to straight keeps the number type filter
        ((Spinner) a.findViewById(R.id.numberTypeFilter)).setSelection(2);
        ((Spinner) a.findViewById(R.id.straightBoxFilter)).setSelection(0);
        // The test expects spinner index 2 to leave only Double numbers, and this must still hold
        // after straight is chosen.
        for (String n : shown(a)) assertEquals(NumberType.Double, NumberType.getNumberType(n));

        tabs.getTabAt(2).select();
        // Idling lets the tab change finish before the adapter is read; the Sums tab must then
        // list exactly the digit sums gathered above.
        TestApp.idle();
        assertEquals(sums, shown(a));
        // Back on Numbers, the restored spinners filter again
        tabs.getTabAt(0).select();
        TestApp.idle();
        for (String n : shown(a)) assertEquals(NumberType.Double, NumberType.getNumberType(n));
    }

    static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
