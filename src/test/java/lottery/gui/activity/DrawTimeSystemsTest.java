/*
 * Checks three system screens started with draw-time-picker extras built by SystemDraws.dtp:
 * Platinum Cash, Multi System Copy and Time System. Each test recomputes the expected numbers by
 * running the same generators directly on the midday draws, or on their first 25. It compares the
 * result with what the screen shows and copies. Platinum Cash also passes its numbers to its
 * filter screen. Time System is driven through its groups dialog, then filter, then combo, and the
 * expected list is built in that same order.
 */
package lottery.gui.activity;

import static lottery.gui.activity.FlashSystemsTest.text;
import static lottery.gui.activity.SystemDraws.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.utils.generator.DrGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;
import testsupport.TestApp;
import testsupport.AppRunner;

/** The system rows of MenuActivity that go through DrawTimePickerDialog (DTP extras, Midday chosen). */
@RunWith(AppRunner.class)
public class DrawTimeSystemsTest {

    /**
     * Reads the first item of the primary clip, where the copy actions put their whole text.
     */
    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void platinumCashShowsAndCopiesTheGeneratorsNumbersAndOpensTheFilter() {
        SystemDraws draws = new SystemDraws(PickType.pick3, 80);
        PlatinumSystemActivity a = start(PlatinumSystemActivity.class, draws.dtp(PlatinumSystemActivity.class));
        // Running the generator on the same midday numbers and dates gives the full and grey lists
        // the screen should show.
        PlatinumGenerator generator = new PlatinumGenerator(a, new ArrayList<>(draws.midday), new ArrayList<>(draws.middayDates), PickType.pick3);
        ArrayList<String> full = generator.getFullNumbers();

        assertTrue(text(a, R.id.title).startsWith("Today's Pick"));
        assertTrue(text(a, R.id.title).endsWith(" MID"));
        // every number, the grey ones set apart with spaces on a highlight
        String data = text(a, R.id.data);
        List<String> shown = new ArrayList<>();
        // Non-breaking spaces around grey numbers become plain spaces and are trimmed, so the
        // shown list compares with getFullNumbers.
        for (String n : data.split(",")) shown.add(n.replace('\u00a0', ' ').trim());
        assertEquals(full, shown);
        // Each grey number must appear wrapped in non-breaking spaces, which is how the text marks
        // it.
        for (String grey : generator.getGreyNumbers()) assertTrue(data.contains("\u00a0" + grey + "\u00a0"));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.copy));
        // Copy writes one number per line, with a trailing newline.
        assertEquals(String.join("\n", full) + "\n", clipboard());

        a.onOptionsItemSelected(new RoboMenuItem(R.id.number_filter));
        Intent filter = shadowOf(a).getNextStartedActivity();
        assertEquals("Platinum Cash Filter", filter.getStringExtra("name"));
        // The filter screen receives its title in name and the full list in system_numbers.
        assertEquals(full, filter.getStringArrayListExtra("system_numbers"));
    }

    @Test
    public void multiSystemCopyShowsFourSystemsAndCopiesTheCheckedOnes() {
        SystemDraws draws = new SystemDraws(PickType.pick3, 60);
        // All four systems work from the first 25 midday draws.
        List<String> last25 = draws.midday.subList(0, 25);
        ArrayList<String> tynic = new TynicNumberGenerator(last25, PickType.pick3).generateTynicNumbers();
        // The money numbers are derived from the most probable number of those 25 draws.
        ArrayList<String> money = new DrGenerator().generateMoneyNumbers(
                new MostProbableNumberGenerator(last25, PickType.pick3).generate(0), PickType.pick3);
        ArrayList<String> vp = new VpNumberGenerator(last25, PickType.pick3).generateVpNumbers();
        ArrayList<String> vpDoubles = new VpNumberGenerator(last25, PickType.pick3).generateVpDoubleNumbers();
        MultiSystemCopyActivity a = start(MultiSystemCopyActivity.class, draws.dtp(MultiSystemCopyActivity.class));

        assertTrue(text(a, R.id.title).endsWith(" MID"));
        assertEquals(String.join("\n", tynic) + "\n", text(a, R.id.data_1));
        assertEquals(String.join("\n", money) + "\n", text(a, R.id.data_2));
        assertEquals(String.join("\n", vp) + "\n", text(a, R.id.data_3));
        assertEquals(String.join("\n", vpDoubles) + "\n", text(a, R.id.data_4));

        ((CheckBox) a.findViewById(R.id.money_4_life)).setChecked(false);
        // Unchecking a system hides its panel. The copy below then holds only the checked systems,
        // in screen order: tynic, VP, VP doubles.
        assertEquals(View.GONE, a.findViewById(R.id.data_2).getVisibility());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.copy));
        assertEquals(String.join("\n", tynic) + "\n" + String.join("\n", vp) + "\n" + String.join("\n", vpDoubles) + "\n", clipboard());
    }

    @Test
    public void timeSystemTakesTheChosenPairsThenCombosThemAndFiltersByTheMostProbableNumber() {
        SystemDraws draws = new SystemDraws(PickType.pick3, 60);
        TimeSystemActivity a = start(TimeSystemActivity.class, draws.dtp(TimeSystemActivity.class));
        // the pairs list of TimesFragment (the screen's own "list" is its List button)
        ListView pairs = a.findViewById(R.id.fragment_container).findViewById(R.id.list);
        ArrayList<String> shown = new ArrayList<>();
        // Reads each pair's number from the fragment list's adapter items.
        for (int i = 0; i < pairs.getAdapter().getCount(); i++) shown.add(((PastDrawInfo) pairs.getAdapter().getItem(i)).number);
        assertTrue(shown.size() > 0);
        // Every entry is a two-digit pair.
        for (String p : shown) assertEquals(2, p.length());

        // the groups dialog's Ok hands the pairs on to the data panel
        a.findViewById(R.id.appearedCountFilter).performClick();
        AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        groups.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the Ok handling fill the data panel before it is read.
        TestApp.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.data_container).getVisibility());
        // The panel lists the pairs in list order, joined by a comma and a space.
        assertEquals(String.join(", ", shown), text(a, R.id.data).trim());

        // filter keeps the pairs that share two digits with the most probable number of the last
        // 25 draws; combo then adds each digit to them
        a.filter();
        // combo extends whatever pairs survived filter. For example, with a top number of 125, the
        // pair 12 shares two digits and becomes 120 through 129, while 13 shares one and is
        // dropped.
        a.combo();
        String top = new MostProbableNumberGenerator(draws.midday.subList(0, 25), PickType.pick3).generate(0);
        List<String> kept = new ArrayList<>();
        for (String p : shown)
            if (FlashSystemsTest.common(p, top) >= 2)
                for (int d = 0; d <= 9; d++) kept.add(p + d);
        // If the filter keeps nothing, the panel shows [EMPTY].
        assertEquals(kept.isEmpty() ? "[EMPTY]" : String.join(", ", kept), text(a, R.id.data).trim());
    }
}
