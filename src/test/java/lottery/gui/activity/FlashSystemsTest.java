/*
 * Checks the system screens that start from a previous-draw bundle built by SystemDraws.pi, plus
 * the menu rows that launch them. Most tests seed SystemDraws with chosen leading numbers, so the
 * first seed is the previous draw at midday index 0. Each test compares the screen's list rows and
 * red rows, read with rows and redRows, against expectations recomputed here. The common helper
 * counts shared digits with repetition and is also used by DrawTimeSystemsTest. The last test
 * walks the menu's system rows and starts each target screen from the intent the row sent.
 */
package lottery.gui.activity;

import static lottery.gui.activity.SystemDraws.redRows;
import static lottery.gui.activity.SystemDraws.rows;
import static lottery.gui.activity.SystemDraws.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.utils.generator.FiveTimesGenerator;
import lottery.gui.utils.generator.Straight4LifeGenerator;
import lottery.gui.utils.generator.SuperFlashbackSystemGenerator;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The system rows of MenuActivity that work from the previous draw (PI bundle, Midday first). */
@RunWith(AppRunner.class)
public class FlashSystemsTest {

    /**
     * Reads a TextView's text from an activity by id.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView inside a given view, such as a stat box, so ids like name and total that
     * repeat across boxes resolve within that box.
     */
    static String text(View box, int id) {
        return ((TextView) box.findViewById(id)).getText().toString();
    }

    @Test
    public void consecutiveListsTheRunsAndCountsTheDrawsThatAreRuns() {
        // 128 is seeded first, so it is the previous draw. 345 and 789 are straight runs, while
        // 354 and 000 are not.
        SystemDraws draws = new SystemDraws(PickType.pick3, 40, "128", "345", "000", "789", "354");
        ConsecutiveSystemActivity a = start(ConsecutiveSystemActivity.class, draws.pi(ConsecutiveSystemActivity.class));

        assertEquals("Midday", ((Spinner) a.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals("128", text(a, R.id.previousDrawNumber));
        assertEquals(draws.middayDates.get(0), text(a, R.id.previousDrawDate));
        // The list holds every three-digit run up by one, from 012 to 789, eight in all.
        assertEquals(Arrays.asList("012", "123", "234", "345", "456", "567", "678", "789"),
                rows((ListView) a.findViewById(android.R.id.list)));
        // straight: the draws whose digits run up by one (345, 789; 354 only in the box count)
        int runs = 0;
        // The generated draws after the seeds may also contain runs, so the expected count is
        // taken over the whole midday list.
        for (String n : draws.midday)
            if (n.charAt(1) == n.charAt(0) + 1 && n.charAt(2) == n.charAt(1) + 1) runs++;
        View straight = a.findViewById(R.id.statStraight);
        assertEquals("Straight", text(straight, R.id.name));
        // A count of 1 gives "time"; any other count gives "times".
        assertEquals("Appeared " + runs + " time" + (runs == 1 ? "" : "s"), text(straight, R.id.total));
        // The previous draw, 128, is not a run, but the draw after it, 345, is, so the last run
        // was 1 draw ago.
        assertEquals("Last 1 draw ago", text(straight, R.id.lastAppeared));
    }

    @Test
    public void doubleFlashDoublesEachDigitOfTheLastDrawAndCopiesTheRedOnes() {
        SystemDraws draws = new SystemDraws(PickType.pick3, 40, "125");
        DoubleFlashSystemActivity a = start(DoubleFlashSystemActivity.class, draws.pi(DoubleFlashSystemActivity.class));

        List<String> shown = rows((ListView) a.findViewById(android.R.id.list));
        // Each digit of 125 is doubled and joined with one of the other two; for example, 1 gives
        // 112 and 115. Compared as sets, so list order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("112", "115", "122", "225", "155", "255")), new HashSet<>(shown));
        // every flash number shares two digits with 125, so all are red
        a.onOptionsItemSelected(new RoboMenuItem(R.id.red_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // All six are red, so red copy puts six lines on the clipboard.
        assertEquals(6, clipboard.getPrimaryClip().getItemAt(0).getText().toString().split("\n").length);
        assertEquals("Straight", text(a.findViewById(R.id.statStraight), R.id.name));
        assertEquals("Box", text(a.findViewById(R.id.statBox), R.id.name));
    }

    @Test
    public void goldmineStraight4LifeAndSuperFlashbackListTheirGeneratorsNumbers() {
        SystemDraws draws = new SystemDraws(PickType.pick4, 60);
        // The first midday draw is the previous draw the generators start from.
        String last = draws.midday.get(0);

        GoldmineSystemActivity g = start(GoldmineSystemActivity.class, draws.pi(GoldmineSystemActivity.class));
        ArrayList<String> goldmine = FiveTimesGenerator.generateSystemNumbers(draws.midday, PickType.pick4, last);
        // The screen shows a single "No draws." row when the generator returns nothing, so the
        // expectation is padded the same way.
        if (goldmine.isEmpty()) goldmine.add("No draws.");
        assertEquals(goldmine, rows((ListView) g.findViewById(android.R.id.list)));
        assertEquals(getString(R.string.title_activity_goldmine_system), text(g, R.id.heading));

        Straight4LifeActivity s = start(Straight4LifeActivity.class, draws.pi(Straight4LifeActivity.class));
        ArrayList<String> s4l = Straight4LifeGenerator.generateSystemNumbers(draws.midday, PickType.pick4, last);
        if (s4l.isEmpty()) s4l.add("No draws.");
        assertEquals(s4l, rows((ListView) s.findViewById(android.R.id.list)));
        // Straight 4 Life hides its box stat.
        assertEquals(View.GONE, s.findViewById(R.id.statBox).getVisibility());

        SuperFlashbackSystemActivity f = start(SuperFlashbackSystemActivity.class, draws.pi(SuperFlashbackSystemActivity.class));
        // Super Flashback's numbers depend only on the previous draw and the pick type.
        assertEquals(SuperFlashbackSystemGenerator.generateSystemNumbers(last, PickType.pick4),
                rows((ListView) f.findViewById(android.R.id.list)));
        assertEquals("Box", text(f.findViewById(R.id.redBox), R.id.name));
    }

    /** Digits two draws share, each counted as often as both have it. */
    static int common(String a, String b) {
        int n = 0;
        // Working copy of b from which each matched digit is removed, so it can't be matched
        // twice.
        StringBuilder rest = new StringBuilder(b);
        for (char c : a.toCharArray()) {
            int i = rest.indexOf(String.valueOf(c));
            // Each digit of a uses up at most one equal digit of b. For example, common("112",
            // "123") is 2, not 3, because 123 has only one 1.
            if (i >= 0) { n++; rest.deleteCharAt(i); }
        }
        return n;
    }

    @Test
    public void flashCountMarksTheDrawsOfTheChosenStat() {
        // The seeds give two red pairs: 123 shares all three digits with 312, and 907 shares 9 and
        // 0 with 090.
        SystemDraws draws = new SystemDraws(PickType.pick3, 40, "123", "312", "455", "907", "090");
        FlashCountActivity a = start(FlashCountActivity.class, draws.pi(FlashCountActivity.class));
        ListView list = a.findViewById(android.R.id.list);

        // red stats: a draw that shares two digits with the draw before it
        List<String> red = new ArrayList<>();
        // Index i is the newer draw of each adjacent pair. Draw i is red when it shares at least
        // two digits with draw i + 1, and each number is listed only once.
        for (int i = 0; i + 1 < draws.midday.size(); i++)
            if (common(draws.midday.get(i), draws.midday.get(i + 1)) >= 2 && !red.contains(draws.midday.get(i)))
                red.add(draws.midday.get(i));
        // Every draw appears in the list, while red marks only the matches.
        assertEquals(draws.midday, rows(list));
        assertEquals(red, redRows(list));
        assertTrue(red.containsAll(Arrays.asList("123", "907")));
        assertEquals("Single To Double R", text(a.findViewById(R.id.singleToDoubleRView), R.id.name));

        // odd R: the red ones with only odd digits
        a.onOptionsItemSelected(new RoboMenuItem(R.id.oddRView));
        // After the Odd R menu choice, only the red draws whose digits are all odd stay red. The
        // check is in draw order, so 123 and 907 drop out.
        List<String> odd = new ArrayList<>();
        for (String n : red)
            if (n.matches("[13579]+")) odd.add(n);
        assertEquals(odd, redRows((ListView) a.findViewById(android.R.id.list)));
    }

    @Test
    public void oddEvenStatisticsMarksTheDrawsOfThePattern() {
        // 2121 and 4141 fit the pattern even, odd, even, odd; 1357 is all odd.
        SystemDraws draws = new SystemDraws(PickType.pick4, 40, "2121", "1357", "4141");
        OddEvenStatActivity a = start(OddEvenStatActivity.class, draws.pi(OddEvenStatActivity.class));
        ListView list = a.findViewById(android.R.id.list);

        assertEquals("EOEO Statistics", text(a, R.id.heading));
        List<String> eoeo = new ArrayList<>();
        // Every draw matching the pattern is expected red, each number once, in draw order.
        for (String n : draws.midday)
            if (n.matches("[02468][13579][02468][13579]") && !eoeo.contains(n)) eoeo.add(n);
        assertEquals(eoeo, redRows(list));
        assertTrue(eoeo.containsAll(Arrays.asList("2121", "4141")));

        // The stat_6_view entry switches both the heading and the red rows to the OOOO pattern.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.stat_6_view));
        assertEquals("OOOO Statistics", text(a, R.id.heading));
        assertTrue(redRows((ListView) a.findViewById(android.R.id.list)).contains("1357"));
    }

    @Test
    public void theSystemRowsOfTheMenuStartTheirScreens() throws Exception {
        // A draw server with no data is started so the menu can be opened.
        TestApp.startDrawServer(null);
        MenuActivity menu = MenuActivityTest.open("NEW YORK", PickType.pick3);
        int[] rows = {R.id.consecutive_system, R.id.double_flash_system, R.id.dr_doubles_system, R.id.dr_system,
                R.id.flash_count_system, R.id.goldmine_system, R.id.money_4_life, R.id.odd_even_statistics,
                R.id.paid_4_life, R.id.straight_4_life, R.id.super_flash_back_system, R.id.tynic_34_system,
                R.id.tynic_filter_system, R.id.vp_doubles_system, R.id.vp_system};
        Class<?>[] screens = {ConsecutiveSystemActivity.class, DoubleFlashSystemActivity.class, DrDoublesSystemActivity.class,
                DrFullActivity.class, FlashCountActivity.class, GoldmineSystemActivity.class, Money4LifeActivity.class,
                OddEvenStatActivity.class, Paid4LifeActivity.class, Straight4LifeActivity.class,
                SuperFlashbackSystemActivity.class, Tynic34SystemActivity.class, TynicFilterActivity.class,
                VpDoublesSystemActivity.class, VpSystemActivity.class};
        // rows and screens are parallel arrays: the intent from rows[i] must name screens[i].
        for (int i = 0; i < rows.length; i++) {
            Intent intent = MenuActivityTest.click(menu, rows[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked") AppCompatActivity screen = start((Class<AppCompatActivity>) screens[i], intent);
            // Each screen shows the first numbers_midday entry of its intent as the previous draw.
            assertEquals(intent.getStringArrayListExtra("numbers_midday").get(0), text(screen, R.id.previousDrawNumber));
        }

        // the rows of the draw-time dialog start their screen with the chosen draw time's draws
        int[] dtpRows = {R.id.platinum_cash_system, R.id.multi_system_copy, R.id.time_system};
        Class<?>[] dtpScreens = {PlatinumSystemActivity.class, MultiSystemCopyActivity.class, TimeSystemActivity.class};
        for (int i = 0; i < dtpRows.length; i++) {
            // These rows start no screen directly: click returns null and a draw-time dialog opens
            // instead.
            assertEquals(null, MenuActivityTest.click(menu, dtpRows[i]));
            ListView times = MenuActivityTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // Choosing the first entry picks Midday, which the started intent then carries as its
            // drawTime extra.
            times.performItemClick(times.getChildAt(0), 0, 0);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(dtpScreens[i].getName(), intent.getComponent().getClassName());
            assertEquals(DrawTime.midday, intent.getSerializableExtra("drawTime"));
            @SuppressWarnings("unchecked") AppCompatActivity screen = start((Class<AppCompatActivity>) dtpScreens[i], intent);
            assertTrue(text(screen, R.id.title).contains("MID"));
        }
    }

    /**
     * Resolves a string resource from the application, for comparing screen headings.
     */
    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
