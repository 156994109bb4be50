/*
 * Checks each key-number system screen against the generator it mirrors. A test builds a
 * SystemDraws fixture and recomputes the expected list from the 25 newest midday draws, using
 * MostProbableNumberGenerator, TynicNumberGenerator, VpNumberGenerator or DrGenerator. It then
 * starts the screen through SystemDraws.start and compares the rows that shown reads. Beyond the
 * lists it checks headings, the wheeling digits, the VP key-digit dialog, and the hand-off from a
 * sum stats row to StatActivity.
 */
package lottery.gui.activity;

import static lottery.gui.activity.FlashSystemsTest.text;
import static lottery.gui.activity.SystemDraws.rows;
import static lottery.gui.activity.SystemDraws.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.R;
import lottery.gui.utils.generator.DrGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;
import testsupport.AppRunner;

/**
 * The systems built from the 25 latest draws (Limit.skip): the D. R. family, Tynic and VP, with
 * their key row and the sum stats that ViewUtil opens in StatActivity.
 */
@RunWith(AppRunner.class)
public class KeySystemsTest {

    /**
     * Reads the row texts of the list under the platform list id, so any system screen can be
     * compared with a plain list of strings.
     */
    static List<String> shown(android.app.Activity a) {
        return rows((ListView) a.findViewById(android.R.id.list));
    }

    @Test
    public void drSystemsExpandTheMostProbableNumberOfTheLast25Draws() {
        SystemDraws draws = new SystemDraws(PickType.pick3, 60);
        // The midday list is newest first, so indices 0 to 24 are the 25 latest draws the screens
        // work from.
        List<String> last25 = draws.midday.subList(0, 25);
        // Two inputs come from the same draws, used as the assertions below use them: generate(0)
        // for the key row and Money4Life, generate(1) for the expanded lists and Paid4Life.
        String single = new MostProbableNumberGenerator(last25, PickType.pick3).generate(0);
        String doubled = new MostProbableNumberGenerator(last25, PickType.pick3).generate(1);

        // D. R System: the number without its first digit, then each digit 0-9
        DrFullActivity full = start(DrFullActivity.class, draws.pi(DrFullActivity.class));
        List<String> expected = new ArrayList<>();
        // Example: if doubled were 123, the expected rows run 230, 231 and so on up to 239, ten
        // rows in all.
        for (int i = 0; i <= 9; i++) expected.add(doubled.substring(1) + i);
        assertEquals(expected, shown(full));
        assertEquals("D. R System", text(full, R.id.heading));
        assertEquals("Top Key #s", text(full, R.id.title));
        // The key row shows the three digits of single separated by two spaces, and trim drops any
        // padding around them.
        assertEquals(single.charAt(0) + "  " + single.charAt(1) + "  " + single.charAt(2), text(full, R.id.number1).trim());

        // DR Doubles: each remaining digit doubled in front of the others
        DrDoublesSystemActivity doubles = start(DrDoublesSystemActivity.class, draws.pi(DrDoublesSystemActivity.class));
        String rest = doubled.substring(1);
        // With rest 23 the expected order is 223 then 332: the first digit doubled ahead of the
        // second, then the reverse.
        assertEquals(Arrays.asList("" + rest.charAt(0) + rest.charAt(0) + rest.charAt(1),
                "" + rest.charAt(1) + rest.charAt(1) + rest.charAt(0)), shown(doubles));

        Money4LifeActivity money = start(Money4LifeActivity.class, draws.pi(Money4LifeActivity.class));
        assertEquals(new DrGenerator().generateMoneyNumbers(single, PickType.pick3), shown(money));

        Paid4LifeActivity paid = start(Paid4LifeActivity.class, draws.pi(Paid4LifeActivity.class));
        // Compared as sets, so neither the order of the Paid4Life rows nor repeated entries affect
        // the result.
        assertEquals(new HashSet<>(new DrGenerator().generatePaidNumbers(doubled)), new HashSet<>(shown(paid)));
    }

    @Test
    public void tynicAndTynicFilterListTheTynicNumbers() {
        // The extra argument makes 910 the newest midday draw, a number whose digits are not in
        // ascending order.
        SystemDraws draws = new SystemDraws(PickType.pick3, 60, "910");
        ArrayList<String> tynic = new TynicNumberGenerator(draws.midday.subList(0, 25), PickType.pick3).generateTynicNumbers();

        Tynic34SystemActivity t = start(Tynic34SystemActivity.class, draws.pi(Tynic34SystemActivity.class));
        assertEquals(tynic, shown(t));
        // the top keys work on digit-sorted copies; the draws keep their order of digits
        assertEquals("910", text(t, R.id.previousDrawNumber));
        assertEquals("910", draws.midday.get(0));

        // the filter keeps the Tynic numbers that its fixed list of three-digit numbers holds
        TynicFilterActivity f = start(TynicFilterActivity.class, draws.pi(TynicFilterActivity.class));
        List<String> kept = new ArrayList<>();
        // Every FILTER entry is three digits set off by commas or spaces, so String.contains
        // matches a three-digit number only against a whole entry.
        for (String n : tynic) if (FILTER.contains(n)) kept.add(n);
        assertEquals(kept, shown(f));
        assertEquals(View.GONE, f.findViewById(R.id.row_key).getVisibility());
    }

    static final String FILTER = "015, 016, 017,  018,  019,  025,  027,  029,  035, 036,  037,  038, 039, 045, 047,  049,  056,  057,  058, 059,  067, 069, 078, 079, 089, 125, 126, 127, 128, 129, 136, 138, 145, 146, 147, 148, 149, 156, 158, 167, 168, 169,  178,  189, 235, 236, 237, 238, 239, 245, 247, 249, 256, 257, 258, 259, 267, 269, 278, 279, 289, 345, 346, 347, 348, 349, 356, 358, 367, 368, 369, 378,  389, 456, 457, 458, 459, 467, 469,  478, 479, 489,";

    @Test
    public void vpSystemShowsItsNumbersAndWheelingDigitsAndNarrowsByAKeyDigit() {
        SystemDraws draws = new SystemDraws(PickType.pick4, 60);
        ArrayList<String> vp = new VpNumberGenerator(draws.midday.subList(0, 25), PickType.pick4).generateVpNumbers();
        VpSystemActivity a = start(VpSystemActivity.class, draws.pi(VpSystemActivity.class));

        assertEquals(vp, shown(a));
        StringBuilder wheeling = new StringBuilder();
        // Collects, in ascending order, each digit 0 to 9 that appears in at least one VP number;
        // for 1234 and 1567 this gives 1234567.
        for (char d = '0'; d <= '9'; d++)
            for (String n : vp) if (n.indexOf(d) >= 0) { wheeling.append(d); break; }
        assertEquals("Wheeling #s", text(a, R.id.title));
        assertEquals(wheeling.toString(), text(a, R.id.number));

        // the key digit: an empty field is refused, a digit keeps the numbers holding it
        View keyNumber = a.findViewById(R.id.row_key).findViewById(R.id.number);
        // The key number opens an input dialog, and idling the main looper for 60 ms lets it show
        // before it is fetched.
        keyNumber.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with the field left empty must bring up a second dialog that asks for a
        // number.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Please enter a number", ((android.widget.TextView) refused.findViewById(android.R.id.message)).getText().toString());

        keyNumber.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Using the first digit of the first VP number guarantees that at least one number keeps
        // the key.
        String key = vp.get(0).substring(0, 1);
        ((EditText) shadowOf(dialog).getView()).setText(key);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> withKey = new ArrayList<>();
        for (String n : vp) if (n.contains(key)) withKey.add(n);
        assertEquals(withKey, shown(a));
    }

    @Test
    public void vpDoublesHidesTheWheelingRowAndTheSumStatsOpenStatActivity() {
        SystemDraws draws = new SystemDraws(PickType.pick3, 60);
        VpDoublesSystemActivity a = start(VpDoublesSystemActivity.class, draws.pi(VpDoublesSystemActivity.class));
        assertEquals(new VpNumberGenerator(draws.midday.subList(0, 25), PickType.pick3).generateVpDoubleNumbers(), shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.title).getVisibility());

        View straight = a.findViewById(R.id.statStraight);
        assertEquals("Straight", text(straight, R.id.name));
        // The sum stats button inside the Straight row starts StatActivity with a draw count and a
        // data list as extras.
        straight.findViewById(R.id.sumStats).performClick();
        Intent stats = shadowOf(a).getNextStartedActivity();
        assertEquals(StatActivity.class.getName(), stats.getComponent().getClassName());
        // no_of_draws counts the whole midday list, not just the 25 draws the system uses.
        assertEquals(draws.midday.size(), stats.getIntExtra("no_of_draws", -1));

        StatActivity s = start(StatActivity.class, stats);
        // Each item of the data extra becomes one row of the stats list.
        assertEquals(stats.getParcelableArrayListExtra("data").size(), ((ListView) s.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("Group Details", text(s, R.id.name));
    }
}
